package com.dordazo.websocket.response;

/**
 * An error of the socket layer: a code (0 network, 1 unknown, 2 not initialised, or the
 * dispatcher's own codes), a description, its cause and the data it concerns.
 */
public class ErrorResponse {
    public static final int ERROR_NETWORK = 0;
    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_NO_CONNECT = 2;

    private int mErrorCode;
    private String mDescription;
    private Throwable mCause;
    private Response<?> mResponseData;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Throwable getCause() {
        return mCause;
    }

    public void setCause(Throwable cause) {
        mCause = cause;
    }

    public Response<?> getResponseData() {
        return mResponseData;
    }

    public void setResponseData(Response<?> responseData) {
        mResponseData = responseData;
    }
}
