package net.calronix.lazy.repository.net.params;

/**
 * Request body sent as JSON; RequestInterceptor reads the isEncode key, and treats it as true when absent.
 */
public class BaseParam {
    private String act;
    private boolean isEncode = true;

    public void setAct(String act) {
        this.act = act;
    }

    public void setEncode(boolean encode) {
        this.isEncode = encode;
    }
}
