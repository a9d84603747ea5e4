/*
 * Request body with user name, password and code strings, each null until its setter runs.
 */
package net.calronix.lazy.repository.net.params;

public class UntyingDeviceParam extends BaseParam {
    private String uname;
    private String pwd;
    private String code;

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
