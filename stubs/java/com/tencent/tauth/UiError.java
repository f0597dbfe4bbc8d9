// Stand-in for the QQ SDK's com.tencent.tauth.UiError: why a QQ call failed.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    /**
     * Takes no error detail, unlike the SDK's UiError.
     */
    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError " + errorCode + ": " + errorMessage;
    }
}
