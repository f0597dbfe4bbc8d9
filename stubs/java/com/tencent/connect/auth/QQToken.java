// Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken: the signed-in user's open id and
// access token (with its lifetime in seconds, as a QQ sign-in reply gives it).
package com.tencent.connect.auth;

public class QQToken {
    private String openId;
    private String accessToken;
    private String expiresIn;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Stores expiresIn as given, where the SDK computes an expiry time.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
