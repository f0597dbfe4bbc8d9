/*
 * Runs a login screen with phone-and-password sign-in and three third-party sign-ins (WeChat, QQ,
 * Weibo). Text watchers on the two fields keep the login button enabled only while the phone has
 * exactly mobileLength characters and the password has at least passwordMinLength. Each
 * third-party flow authorizes with the provider, then fetches the provider's user info, then sends
 * it to ApiClient.thirdPartyLogin. The shared loginInProgress flag blocks a second third-party
 * flow until a failure or cancel calls resetLoginState. WeChat results arrive through an EventBus
 * subscription, and QQ and Weibo results arrive through onActivityResult. Every successful path
 * ends in onLoginSuccess, which saves the session and closes the screen.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.MD5Utils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.NickNameValidator;
import com.syrevia.loop.logiclayer.loginshare.IQQLoginShare;
import com.syrevia.loop.logiclayer.loginshare.IWeiboLoginShare;
import com.syrevia.loop.logiclayer.loginshare.IWeixinLoginShare;
import com.syrevia.loop.logiclayer.loginshare.LoginInformation;
import com.syrevia.loop.logiclayer.loginshare.QQLoginShare;
import com.syrevia.loop.logiclayer.loginshare.ShareExistLogic;
import com.syrevia.loop.logiclayer.loginshare.WeiXinTokenMessage;
import com.syrevia.loop.logiclayer.loginshare.WeiboLoginShare;
import com.syrevia.loop.logiclayer.loginshare.WeixinLoginShare;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AccountLoginActivity";
    private EditText phoneEditText;
    private EditText passwordEditText;
    private ImageView deletePhoneIcon;
    private ImageView deletePasswordIcon;
    private TextView loginButton;
    /**
     * The provider helpers are rebuilt on every attempt, so these fields always hold the latest
     * attempt's object; onActivityResult and the callbacks read them from here.
     */
    private IWeiboLoginShare weiboLoginShare;
    private IQQLoginShare qqLoginShare;
    private IWeixinLoginShare weixinLoginShare;
    /**
     * Both limits are 0 until initListeners loads them from integer resources.
     */
    private int passwordMinLength;
    private int mobileLength;
    private boolean isDebug = true;
    /**
     * Set when a WeChat, QQ or Weibo flow starts and cleared only by resetLoginState; phone login
     * neither reads nor sets it.
     */
    private boolean loginInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        initViews();
        initListeners();
        // Registration lets onReceiveCode receive WeiXinTokenMessage events; onDestroy
        // unregisters, so a WeChat result posted after destruction is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo SSO results are forwarded only when the current Weibo helper exposes an
        // SsoHandler; instanceof is also false when getObject returns null.
        if (weiboLoginShare != null && weiboLoginShare.getObject() instanceof SsoHandler) {
            ((SsoHandler) weiboLoginShare.getObject()).authorizeCallBack(requestCode, resultCode, data);
        }
        // Only results with request code 11101 go to the Tencent SDK, together with the listener
        // of the QQ helper created in loginByQq.
        if (requestCode == 11101 && qqLoginShare != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginShare.getIUiListener());
        }
        // The super call comes after the SDK hand-offs, so every result still reaches the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        initToolbar(getString(R.string.login));
        phoneEditText = (EditText) findViewById(R.id.et_phone_number);
        passwordEditText = (EditText) findViewById(R.id.et_password);
        deletePhoneIcon = (ImageView) findViewById(R.id.iv_delete_phone);
        deletePasswordIcon = (ImageView) findViewById(R.id.iv_delete_password);

        deletePhoneIcon.setOnClickListener(this);
        deletePasswordIcon.setOnClickListener(this);

        loginButton = (TextView) findViewById(R.id.tv_login_button);
        loginButton.setOnClickListener(this);

        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_password).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_sina).setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
    }

    private void initListeners() {
        // The limits must be loaded before the watchers are attached, because the watchers compare
        // against them on every keystroke.
        passwordMinLength = getResources().getInteger(R.integer.password_min_length);
        mobileLength = getResources().getInteger(R.integer.mobile_length);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /** Show the delete icon only while the phone field has text */
                if (s.length() > 0) {
                    // The visibility checks avoid calling setVisibility again when the icon is
                    // already in the right state.
                    if (deletePhoneIcon.getVisibility() == View.INVISIBLE) {
                        deletePhoneIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (deletePhoneIcon.getVisibility() == View.VISIBLE) {
                        deletePhoneIcon.setVisibility(View.INVISIBLE);
                    }
                }

                /** Enable the login button only when phone and password lengths are valid */
                if (s.length() == mobileLength && !loginButton.isEnabled() && passwordEditText.getText().length() >= passwordMinLength) {
                    // Worked example with mobileLength 11 and passwordMinLength 6: an 11-digit
                    // phone plus a 6-character password enables the button; deleting one digit (10
                    // < 11) takes the else branch and disables it.
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.login_btn_selector);
                } else if ((s.length() < mobileLength || passwordEditText.getText().length() < passwordMinLength) && loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.color.green_btn_unclickable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            // previousText is the password as it was before the current edit. selfChange marks the
            // nested callback that the restoring setText below triggers.
            private String previousText;
            private boolean selfChange = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // During the restore the snapshot is not retaken, so previousText keeps the text
                // from before the multi-character insert.
                if (!selfChange) {
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (deletePasswordIcon.getVisibility() == View.INVISIBLE) {
                        deletePasswordIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (deletePasswordIcon.getVisibility() == View.VISIBLE) {
                        deletePasswordIcon.setVisibility(View.INVISIBLE);
                    }
                }
                /** Enable the login button only when phone and password lengths are valid */
                if (s.length() >= passwordMinLength && phoneEditText.getText().length() == mobileLength && !loginButton.isEnabled()) {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.login_btn_selector);
                } else if ((s.length() < passwordMinLength || phoneEditText.getText().length() < mobileLength) && loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.color.green_btn_unclickable);
                }

                // Reject inserting several characters at once (e.g. pasting) by restoring the previous text
                if (!selfChange) {
                    // count is the number of characters just inserted. Typing "a" gives 1 and is
                    // kept; pasting "abc" gives 3, and the field is reset to previousText.
                    if (count >= 2) {
                        // setText re-enters this watcher synchronously. Setting the flag first
                        // makes that nested call take the else branch and clear it, instead of
                        // reverting again.
                        selfChange = true;
                        passwordEditText.setText(previousText);
                        CharSequence text = passwordEditText.getText();
                        if (text != null) {
                            // The text of an EditText is editable, which is why the cast to
                            // Spannable is made before moving the caret.
                            Spannable spanText = (Spannable) text;
                            // After setText the caret moves to the end of the restored password.
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                } else {
                    selfChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All clickable views set up in initViews share this one listener, told apart by view id.
        switch (v.getId()) {
            case R.id.tv_login_register: {
                startActivity(new Intent(this, AccountRegisterActivity.class));
                break;
            }
            case R.id.tv_login_forget_password: {
                startActivity(new Intent(this, AccountGetSMSCodeActivity.class));
                break;
            }
            case R.id.iv_delete_password:
                // Clearing a field runs its watcher, which hides the delete icon and may disable
                // the login button.
                passwordEditText.setText("");
                break;
            case R.id.iv_delete_phone:
                phoneEditText.setText("");
                break;
            case R.id.tv_login_button:
                // The soft keyboard is hidden whether or not the input passes validation.
                loginByPhone(phoneEditText.getText().toString(), passwordEditText.getText().toString());
                KeyBoardUtils.hideSoftKeyBoard(this);
                break;
            case R.id.iv_login_wechat:
                loginByWechat();
                break;
            case R.id.iv_login_qq:
                loginByQq();
                break;
            case R.id.iv_login_sina:
                loginByWeibo();
                break;
        }
    }

    private void loginByWechat() {
        // A third-party flow that is already running makes this a no-op.
        if (loginInProgress) return;
        // When WeChat is unavailable the method returns before setting the flag, so later attempts
        // are not blocked.
        if (!ShareExistLogic.checkWeixinAvilible()) {
            return;
        }
        loginInProgress = true;
        // The authorization outcome does not come back through this object; it arrives later as a
        // WeiXinTokenMessage in onReceiveCode.
        weixinLoginShare = new WeixinLoginShare("weixin_login");
        weixinLoginShare.login();
    }

    private void loginByPhone(String phone, String pwd) {
        // Input the validator rejects means no request is sent.
        if (NickNameValidator.isLoginInputValid(this, phone, pwd)) {
            ApiClient.getInstance()
                    .login(getApplicationContext(), phone, MD5Utils.getMD5(pwd), new ResponseCallback<RespLoginEntity>() {
                                @Override
                                public void onSuccess(RespLoginEntity response, String msg) {
                                    onLoginSuccess(response, "login_by_phone");
                                }

                                @Override
                                public void onFailure(int code, String msg, Throwable error) {
                                    CustToastUtil.show(msg, false);
                                }


                                @Override
                                public void onError(Throwable error) {
                                    CustToastUtil.showError(error);
                                }
                            }
                    );
        }
    }

    private void loginByQq() {
        if (loginInProgress) return;
        loginInProgress = true;
        // A fresh helper is made for each attempt; onActivityResult passes the Tencent result to
        // this helper's UI listener.
        qqLoginShare = new QQLoginShare();
        qqLoginShare.login(this, new IQQLoginShare.onLoginListener() {
            @Override
            public void onComplete(HashMap<String, String> map) {
                // The map of authorization values is not used here; a successful authorization
                // only starts the user-info fetch, which reports to qqUserInfoListener.
                qqLoginShare.getUserInfo(getApplicationContext(), qqUserInfoListener);
            }

            @Override
            public void onError(String error) {
                resetLoginState();
                LogDebugUtil.d(isDebug, TAG, "授权失败");
            }

            @Override
            public void onCancel() {
                resetLoginState();
                LogDebugUtil.d(isDebug, TAG, "用户取消授权");
            }
        });
    }

    /**
     * Kept as a field so every QQ attempt reports user info to the same listener; each failure or
     * cancel path clears loginInProgress.
     */
    private IQQLoginShare.onGetUserInfoListener qqUserInfoListener = new IQQLoginShare.onGetUserInfoListener() {
        @Override
        public void onComplete(Object object) {
            // Only a ReqThirdPartyUserInfoEntity leads to a server login; any other object type
            // sends no request.
            if (object instanceof ReqThirdPartyUserInfoEntity) {
                ReqThirdPartyUserInfoEntity userInfo = (ReqThirdPartyUserInfoEntity) object;
                LogDebugUtil.d(isDebug, TAG, userInfo.toString());
                ApiClient.getInstance()
                        .thirdPartyLogin(AccountLoginActivity.this, "qq", userInfo.getUnionid(), userInfo, new ResponseCallback<RespLoginEntity>() {
                            @Override
                            public void onSuccess(RespLoginEntity userInfo, String msg) {
                                onLoginSuccess(userInfo, "login_by_qq");
                            }

                            @Override
                            public void onFailure(int code, String msg, Throwable error) {
                                resetLoginState();
                                // The server's failure message is replaced by the generic
                                // login_failed string.
                                CustToastUtil.show(getString(R.string.login_failed), false);
                            }

                            @Override
                            public void onError(Throwable error) {
                                resetLoginState();
                                CustToastUtil.showError(error);
                            }
                        });
            }
        }

        @Override
        public void onError(String error) {
            resetLoginState();
            LogDebugUtil.d(isDebug, TAG, "获取qq用户信息失败-->>" + error);
        }

        @Override
        public void onCancel() {
            resetLoginState();
            LogDebugUtil.d(isDebug, TAG, "qq用户取消信息获取");
        }
    };

    /**
     * Receives WeChat authorization results from the EventBus registration in onCreate, and relies
     * on weixinLoginShare from loginByWechat to exchange the code.
     */
    @Subscribe
    public void onReceiveCode(WeiXinTokenMessage weiXinTokenMessage) {
        LogDebugUtil.d(isDebug, TAG, "code=" + weiXinTokenMessage.getCode());
        String code = weiXinTokenMessage.getCode();
        // State 1 is taken as a successful authorization; any other state only clears
        // loginInProgress.
        if (weiXinTokenMessage.getState() == 1) {
            //授权成功
            weixinLoginShare.getUserInfo(code, new IWeixinLoginShare.WeixinUserInfoListener() {
                @Override
                public void onComplete(ReqThirdPartyUserInfoEntity weixinUserInfo) {
                    LogDebugUtil.d(isDebug, TAG, "weixinInfo=" + weixinUserInfo);
                    ApiClient.getInstance()
                            .thirdPartyLogin(AccountLoginActivity.this, "weixin", weixinUserInfo.getUnionid(), weixinUserInfo, new ResponseCallback<RespLoginEntity>() {
                                @Override
                                public void onSuccess(RespLoginEntity userInfo, String msg) {
                                    onLoginSuccess(userInfo, "login_by_wechat");
                                }

                                @Override
                                public void onFailure(int code, String msg, Throwable error) {
                                    resetLoginState();
                                    CustToastUtil.show(getString(R.string.login_failed), false);
                                }

                                @Override
                                public void onError(Throwable error) {
                                    resetLoginState();
                                    CustToastUtil.showError(error);
                                }
                            });
                }

                @Override
                public void onError(String error) {
                    resetLoginState();
                    LogDebugUtil.d(isDebug, TAG, error);
                }
            });
        } else {
            //授权失败
            resetLoginState();
        }
    }

    private void loginByWeibo() {
        if (loginInProgress) return;
        loginInProgress = true;
        // The helper is bound to this activity; its SsoHandler, if any, gets results through
        // onActivityResult.
        weiboLoginShare = new WeiboLoginShare(this, "weibo_login");
        weiboLoginShare.login(new IWeiboLoginShare.onLoginListener() {
            @Override
            public void onComplete(HashMap<String, String> map) {
                // The map of authorization values is not used; completion only starts the
                // user-info fetch handled by weiboUserInfoListener.
                weiboLoginShare.getUserInfo(AccountLoginActivity.this, weiboUserInfoListener);
            }

            @Override
            public void onError(String error) {
                resetLoginState();
            }

            @Override
            public void onCancel() {
                resetLoginState();
            }
        });
    }

    /**
     * Shared by every Weibo attempt; each failure or cancel clears loginInProgress so the user can
     * try again.
     */
    private IWeiboLoginShare.onGetUserInfoListener weiboUserInfoListener = new IWeiboLoginShare.onGetUserInfoListener() {
        @Override
        public void onComplete(ReqThirdPartyUserInfoEntity userInfo) {
            ApiClient.getInstance()
                    .thirdPartyLogin(AccountLoginActivity.this, "sina", userInfo.getUnionid(), userInfo, new ResponseCallback<RespLoginEntity>() {
                        @Override
                        public void onSuccess(RespLoginEntity userInfo, String msg) {
                            onLoginSuccess(userInfo, "login_by_weibo");
                        }

                        @Override
                        public void onFailure(int code, String msg, Throwable error) {
                            resetLoginState();
                            CustToastUtil.show(getString(R.string.login_failed),  false);
                        }

                        @Override
                        public void onError(Throwable error) {
                            resetLoginState();
                            CustToastUtil.showError(error);
                        }
                    });
        }

        @Override
        public void onError(String error) {
            resetLoginState();
            LogDebugUtil.d(isDebug, TAG, "onError");
        }

        @Override
        public void onCancel() {
            resetLoginState();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a fade-out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity here; the keyboard is hidden only
        // while some view holds focus.
        if (getCurrentFocus() != null) {
            KeyBoardUtils.hideSoftKeyBoard(this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The only place loginInProgress is cleared; success paths never call it.
     */
    private void resetLoginState() {
        loginInProgress = false;
    }

    /**
     * Every login path ends here. The login entity and the login type tag are saved before
     * navigation, so the next screen can read them.
     */
    private void onLoginSuccess(RespLoginEntity userInfo, String loginType) {
        AchievementStore.saveLoginEntity(this, userInfo);
        LoginInformation.saveLoginType(this, loginType);
        ActivityNavigator.navigateAfterLogin((Context) getActivity());
        // The toast is shown after finish using the string read from this activity.
        finish();
        CustToastUtil.show(getString(R.string.login_successful),  true);
    }
}
