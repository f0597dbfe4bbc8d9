// Stand-in for the QQ SDK's com.tencent.tauth.IUiListener: how a QQ sign-in, query or share ends.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
