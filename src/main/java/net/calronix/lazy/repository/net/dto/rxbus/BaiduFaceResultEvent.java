package net.calronix.lazy.repository.net.dto.rxbus;

/**
 * Result of the face verification: status 1 is passed; errCode 6 is a cancel that is not shown.
 */
public class BaiduFaceResultEvent extends BaseRxbusEvent {
    private int status;
    private int errCode;
    private String msg;

    public BaiduFaceResultEvent(int status, int errCode, String msg) {
        this.status = status;
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
