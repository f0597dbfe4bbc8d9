/*
 * Registration screen that takes a phone number to request an SMS code and also offers QQ, WeChat
 * and Weibo sign-in. Input in the phone field controls the delete icon and the get-code button. A
 * number that passes validation goes to sendSmsCode, and on success the code-entry screen opens.
 * Each third-party path authorizes, fetches the platform profile, then calls thirdPartyLogin with
 * its unionid; on success it stores the login entity and type, navigates on and finishes. The
 * loginInProgress flag is shared by all three paths, and QQ and Weibo results return through
 * onActivityResult while WeChat's code arrives over EventBus between onCreate and onDestroy.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.ToastUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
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

public class AccountRegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountRegisterActivity";
    private EditText phoneEdit;
    private ImageView deletePhoneButton;
    private TextView loginButton;
    /**
     * Set when any third-party login starts and cleared only by resetLoginState on error, failure
     * or cancel; on success it stays set because the activity finishes.
     */
    private boolean loginInProgress;
    /**
     * Created anew on each QQ attempt and null until the first one; onActivityResult checks it
     * before forwarding the QQ result.
     */
    private IQQLoginShare qqLoginShare;
    private IQQLoginShare.onGetUserInfoListener qqUserInfoListener;
    private IWeixinLoginShare weixinLoginShare;
    private IWeiboLoginShare weiboLoginShare;
    private IWeiboLoginShare.onGetUserInfoListener weiboUserInfoListener;
    /**
     * Passed as the first argument to every LogDebugUtil.d call; never changed here.
     */
    private boolean debugEnabled = true;

    public AccountRegisterActivity() {
        // The QQ and Weibo profile listeners are built once in the constructor and reused for
        // every attempt; they reach the activity through AccountRegisterActivity.this.
        qqUserInfoListener = new IQQLoginShare.onGetUserInfoListener() {
            @Override
            public void onComplete(Object o) {
                // A result that is not a ReqThirdPartyUserInfoEntity is ignored and
                // loginInProgress is left as it was.
                if (o instanceof ReqThirdPartyUserInfoEntity) {
                    ReqThirdPartyUserInfoEntity entity = (ReqThirdPartyUserInfoEntity) o;
                    LogDebugUtil.d(debugEnabled, TAG, entity.toString());
                    // Sends the provider key qq, the entity's unionid and the whole entity to the
                    // server login.
                    ApiClient.getInstance().thirdPartyLogin(AccountRegisterActivity.this, "qq", entity.getUnionid(), entity, new ResponseCallback<RespLoginEntity>() {
                        @Override
                        public void onSuccess(RespLoginEntity o, String message) {
                            // The login entity and login type are saved before navigateAfterLogin,
                            // and finish is called before the success toast is shown.
                            AchievementStore.saveLoginEntity(AccountRegisterActivity.this, o);
                            LoginInformation.saveLoginType(AccountRegisterActivity.this, "login_by_qq");
                            ActivityNavigator.navigateAfterLogin(getActivity());
                            finish();
                            CustToastUtil.show(getString(R.string.login_successful), true);
                        }

                        @Override
                        public void onFailure(int code, String message, Throwable throwable) {
                            // Clearing the guard lets the user tap another login option; nothing
                            // is shown to the user on this path, it is only logged.
                            resetLoginState();
                            LogDebugUtil.d(debugEnabled, TAG, "qq登录失败 onLogicFailure= " + throwable);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            resetLoginState();
                            LogDebugUtil.d(debugEnabled, TAG, "qq登录失败 onHttpFailre= " + throwable.toString());
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                resetLoginState();
                LogDebugUtil.d(debugEnabled, TAG, "获取qq用户信息失败-->>" + msg);
            }

            @Override
            public void onCancel() {
                resetLoginState();
                LogDebugUtil.d(debugEnabled, TAG, "qq用户取消信息获取");
            }
        };
        // Weibo delivers a typed entity, so unlike the QQ listener there is no instanceof check;
        // it logs in under the provider key sina.
        weiboUserInfoListener = new IWeiboLoginShare.onGetUserInfoListener() {
            @Override
            public void onComplete(ReqThirdPartyUserInfoEntity weiboInfo) {
                ApiClient.getInstance().thirdPartyLogin(AccountRegisterActivity.this, "sina", weiboInfo.getUnionid(), weiboInfo, new ResponseCallback<RespLoginEntity>() {
                    @Override
                    public void onSuccess(RespLoginEntity o, String message) {
                        AchievementStore.saveLoginEntity(AccountRegisterActivity.this, o);
                        LoginInformation.saveLoginType(AccountRegisterActivity.this, "login_by_weibo");
                        ActivityNavigator.navigateAfterLogin(getActivity());
                        finish();
                        CustToastUtil.show(getString(R.string.login_successful), true);
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable throwable) {
                        LogDebugUtil.d(debugEnabled, TAG, "微博登录失败 onLogicFailure= " + throwable);
                        resetLoginState();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogDebugUtil.d(debugEnabled, TAG, "微博登录失败 onHttpFailre= " + throwable.toString());
                        resetLoginState();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                resetLoginState();
                Log.i(TAG, "onError");
            }

            @Override
            public void onCancel() {
                resetLoginState();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration is paired with unregister in onDestroy; only between the two can
        // onReceiveCode get WeChat token messages.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        initPhoneWatcher();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO needs its handler to see the result; a null weiboLoginShare, meaning no Weibo
        // attempt yet, or a non-SsoHandler object skips this.
        if (weiboLoginShare != null) {
            if (weiboLoginShare.getObject() instanceof SsoHandler) {
                ((SsoHandler) weiboLoginShare.getObject()).authorizeCallBack(requestCode, resultCode, data);
            }
        }
        // 11101: QQ登录授权的请求码
        if (requestCode == 11101 && null != qqLoginShare) {
            // Hands the result to the IUiListener of the current qqLoginShare, which fires the
            // onLoginListener set up in loginWithQq.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginShare.getIUiListener());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Relabels the other-ways text and the main button for registration, and routes every
     * clickable view to onClick.
     */
    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_other_login_ways);
        textView.setText(R.string.other_register_ways);
        initToolbar(getString(R.string.register));
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        deletePhoneButton = (ImageView) findViewById(R.id.iv_delete_phone);
        deletePhoneButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.tv_login_button);
        loginButton.setText(getString(R.string.get_sms_code));
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
        findViewById(R.id.iv_login_sina).setOnClickListener(this);
        findViewById(R.id.tv_register_service_terms).setOnClickListener(this);
        findViewById(R.id.tv_register_privacy_policy).setOnClickListener(this);
    }

    private void initPhoneWatcher() {
        // Read once from resources; the watcher compares the raw input length against it, with no
        // trimming.
        final int mobileLength = getResources().getInteger(R.integer.mobile_length);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility switches only between VISIBLE and INVISIBLE, and only when it
                // differs, so the icon keeps its layout slot while hidden.
                if (s.length() > 0) {
                    if (deletePhoneButton.getVisibility() == View.INVISIBLE) {
                        deletePhoneButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (deletePhoneButton.getVisibility() == View.VISIBLE) {
                        deletePhoneButton.setVisibility(View.INVISIBLE);
                    }
                }
                // Reaching exactly mobileLength enables the button and applies the selector
                // background; dropping below it disables the button with the unclickable colour.
                // Lengths above mobileLength match neither branch, so the button keeps its current
                // state.
                if (s.length() == mobileLength && !loginButton.isEnabled()) {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.login_btn_selector);
                } else if (loginButton.isEnabled() && s.length() < mobileLength) {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.color.green_btn_unclickable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_service_terms:
                // Both statement links open AccountStatementActivity and differ only in the type
                // extra, which picks the title and page there.
                Intent intent = new Intent(this, AccountStatementActivity.class);
                intent.putExtra(AccountStatementActivity.LOOP_STATEMENT_TYPE, AccountStatementActivity.SERVICE_POLICY);
                startActivity(intent);
                break;
            case R.id.tv_register_privacy_policy:
                intent = new Intent(this, AccountStatementActivity.class);
                intent.putExtra(AccountStatementActivity.LOOP_STATEMENT_TYPE, AccountStatementActivity.PRIVACY_POLICY);
                startActivity(intent);
                break;
            case R.id.iv_delete_phone:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // get-code button.
                phoneEdit.setText("");
                break;
            case R.id.tv_login_button:
                // The keyboard is hidden right after the request is issued, without waiting for
                // its callback.
                requestSmsCode(phoneEdit.getText().toString());
                KeyBoardUtils.hideSoftKeyBoard(this);
                break;
            case R.id.iv_login_wechat:
                loginWithWeixin();
                break;
            case R.id.iv_login_qq:
                loginWithQq();
                break;
            case R.id.iv_login_sina:
                loginWithWeibo();
                break;
        }
    }

    private void requestSmsCode(final String phone) {
        // When NickNameValidator.check returns false, no request is sent from here.
        if (NickNameValidator.check(this, phone)) {
            ApiClient.getInstance().sendSmsCode(phone, 1, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    // The number goes to AccountSubmitSMSCodeActivity under the extra key phone;
                    // clearing the field afterwards also disables the button through the watcher.
                    Intent intent = new Intent(AccountRegisterActivity.this, AccountSubmitSMSCodeActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    phoneEdit.setText("");
                }

                @Override
                public void onFailure(int code, String message, Throwable throwable) {
                    // Server-side failures show the server's message, while transport errors go to
                    // ErrorReporter with no toast from here.
                    CustToastUtil.show(message, false);
                }

                @Override
                public void onError(Throwable throwable) {
                    ErrorReporter.report(throwable);
                }
            });
        }
    }

    private void loginWithWeixin() {
        // Returns without setting the flag if a login is already running or ShareExistLogic
        // reports WeChat unavailable.
        if (loginInProgress || !ShareExistLogic.checkWeixinAvilible()) {
            return;
        }
        loginInProgress = true;
        // Its result comes back later as a WeiXinTokenMessage on EventBus, handled in
        // onReceiveCode, not through a listener passed here.
        weixinLoginShare = new WeixinLoginShare("weixin_login");
        weixinLoginShare.login();
    }

    private void loginWithQq() {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        // A fresh QQLoginShare per attempt; its IUiListener is the one onActivityResult forwards
        // the QQ request result to.
        qqLoginShare = new QQLoginShare();
        qqLoginShare.login(this, new IQQLoginShare.onLoginListener() {
            @Override
            public void onComplete(HashMap<String, String> values) {
                // Authorization only yields token values; the profile is fetched next and handed
                // to qqUserInfoListener, which makes the server login call.
                qqLoginShare.getUserInfo(AccountRegisterActivity.this, qqUserInfoListener);
            }

            @Override
            public void onError(String msg) {
                LogDebugUtil.d(debugEnabled, TAG, "授权失败");
                resetLoginState();
            }

            @Override
            public void onCancel() {
                LogDebugUtil.d(debugEnabled, TAG, "用户取消授权");
                resetLoginState();
            }
        });
    }

    @Subscribe
    public void onReceiveCode(WeiXinTokenMessage message) {
        LogDebugUtil.d(debugEnabled, TAG, "code=" + message.getCode());
        if (message.getState() == 1) {
            String code = message.getCode();
            weixinLoginShare.getUserInfo(code, new IWeixinLoginShare.WeixinUserInfoListener() {

                @Override
                public void onComplete(ReqThirdPartyUserInfoEntity weixinInfo) {
                    LogDebugUtil.d(debugEnabled, TAG, "weixinInfo=" + weixinInfo);
                    ApiClient.getInstance().thirdPartyLogin(AccountRegisterActivity.this, "weixin", weixinInfo.getUnionid(), weixinInfo, new ResponseCallback<RespLoginEntity>() {
                        @Override
                        public void onSuccess(RespLoginEntity o, String message) {
                            AchievementStore.saveLoginEntity(AccountRegisterActivity.this, o);
                            LoginInformation.saveLoginType(AccountRegisterActivity.this, "login_by_wechat");
                            ActivityNavigator.navigateAfterLogin(getActivity());
                            finish();
                            CustToastUtil.show(getString(R.string.login_successful), true);
                        }

                        @Override
                        public void onFailure(int code, String message, Throwable throwable) {
                            resetLoginState();

                            // Of all the third-party paths, only this WeChat failure shows a
                            // toast; the others just log.
                            ToastUtils.show(AccountRegisterActivity.this, "微信登录失败", Toast.LENGTH_SHORT);
                            LogDebugUtil.d(debugEnabled, TAG, "微信登录失败 onLogicFailure= " + throwable);
                        }

                        @Override
                        public void onError(Throwable t) {
                            resetLoginState();
                            LogDebugUtil.d(debugEnabled, TAG, "微信登录失败 onHttpFailre= " + t.toString());
                        }
                    });
                    loginInProgress = true;
                }

                @Override
                public void onError(String msg) {
                    resetLoginState();
                    LogDebugUtil.d(debugEnabled, TAG, msg);
                }
            });
        } else {
            resetLoginState();
        }
    }

    private void loginWithWeibo() {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        // Built with the activity so SSO can start from it; onActivityResult later passes the
        // result to its SsoHandler.
        weiboLoginShare = new WeiboLoginShare(this, "weibo_login");
        weiboLoginShare.login(new IWeiboLoginShare.onLoginListener() {
            @Override
            public void onComplete(HashMap<String, String> values) {
                LogDebugUtil.d(debugEnabled, TAG, "登录成功");
                // After authorization, the shared weiboUserInfoListener fetches the profile and
                // runs the sina server login.
                weiboLoginShare.getUserInfo(AccountRegisterActivity.this, weiboUserInfoListener);
            }

            @Override
            public void onError(String msg) {
                resetLoginState();
                LogDebugUtil.d(debugEnabled, TAG, "微博授权登陆出错:" + msg);
            }

            @Override
            public void onCancel() {
                resetLoginState();
                LogDebugUtil.d(debugEnabled, TAG, "用户取消微博授权登陆");
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            KeyBoardUtils.hideSoftKeyBoard(this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The only place the guard is cleared; every error, failure and cancel callback of the three
     * login paths calls it.
     */
    private void resetLoginState() {
        loginInProgress = false;
    }
}
