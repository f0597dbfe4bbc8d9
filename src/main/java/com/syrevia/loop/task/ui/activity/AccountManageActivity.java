/*
 * Shows the signed-in account's login type and a list of linked third-party accounts, and lets the
 * user bind or unbind each row or log out. onCreate loads the login type and the stored login
 * entity, and bindJudge posts an isBindAlisport check on a worker thread, sets
 * LoginHelper.aliSportBound from the reply code, and then calls loadBindList, which refills the
 * list that the adapter shows. A row click records selectedPosition, and every later bind or
 * unbind reply, whether from ApiClient callbacks, the zhifubao Handler path or the EventBus
 * events, updates the row at that index. Logout sends a request and also schedules a 500 ms
 * fallback, and whichever of the two reaches navigateToLogin first leaves the screen.
 */
package com.syrevia.loop.task.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;
import com.bradetro.frame.moudle.bean.RespBindListEntity;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.LoginHelper;
import com.syrevia.loop.logiclayer.loginshare.ALiAuthResult;
import com.syrevia.loop.logiclayer.loginshare.Http;
import com.syrevia.loop.logiclayer.loginshare.IQQLoginShare;
import com.syrevia.loop.logiclayer.loginshare.IWeiboLoginShare;
import com.syrevia.loop.logiclayer.loginshare.IWeixinLoginShare;
import com.syrevia.loop.logiclayer.loginshare.LoginInformation;
import com.syrevia.loop.logiclayer.loginshare.QQLoginShare;
import com.syrevia.loop.logiclayer.loginshare.ShareExistLogic;
import com.syrevia.loop.logiclayer.loginshare.WeiXinTokenMessage;
import com.syrevia.loop.logiclayer.loginshare.WeiboLoginShare;
import com.syrevia.loop.logiclayer.loginshare.WeixinLoginShare;
import com.syrevia.loop.task.bean.AccountBindInfo;
import com.syrevia.loop.task.event.BindMobileEvent;
import com.syrevia.loop.task.ui.adapter.AccountBindAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the "get_sms_code" extra when an unbound phone row opens AccountGetSMSCodeActivity.
     */
    public static final String BIND_ACCOUNT = "bind_account";
    /**
     * Read once in onCreate; it picks the header in updateLoginTypeView and is passed to
     * LoginHelper.buildBindList.
     */
    private String loginType;
    private ListView listView;
    /**
     * The same instance is handed to the adapter in initViews, so loadBindList clears and refills
     * it in place rather than assigning a new list.
     */
    private List<AccountBindInfo> accountBindList;
    private AccountBindAdapter accountAdapter;
    /**
     * Set on each row click and never reset; bindThirdParty, unbindAccount, onBindMobile and the
     * zhifubao replies all write to the row at this index, so a second click before a reply
     * arrives moves where that reply lands.
     */
    private int selectedPosition;
    /**
     * Snapshot of the static Http.code taken on the bindJudge thread right after its POST.
     */
    private int bindStatusCode;
    /**
     * Set to true by the logout reply callbacks so that the 500 ms fallback in logout does not
     * navigate a second time.
     */
    private boolean loggingOut;
    private static String TAG = "AccountManageActivity";
    private static final int MSG_AUTH_RESULT = 2;
    /**
     * Public and static, assigned in onCreate and read by the worker threads here; uploadALi reads
     * MainActivity.userInfo instead of this field.
     */
    public static RespLoginEntity userInfo;


    /**
     * The three login wrappers are created fresh on each attempt and kept in fields because
     * replies arrive later, through onActivityResult, the user-info listeners or onReceiveCode.
     */
    private IWeiboLoginShare weiboLoginShare;
    private IQQLoginShare qqLoginShare;
    private IWeixinLoginShare weixinLoginShare;



    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_RESULT: {
                    // The map returned by authTask.authV2, wrapped so that the status and result
                    // code can be read.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    final ALiAuthResult authResult = new ALiAuthResult(result, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {

                        Log.d(TAG,"参数uid："+userInfo.getUid());
                        // Count of 1: the POST thread counts it down once, which releases the
                        // thread that waits to show the reply.
                        final CountDownLatch countDownLatch = new CountDownLatch(1);
                        for (int i = 0; i < 1; i++) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The JSON is built by string concatenation, so the auth
                                        // code and uid go in verbatim with no escaping.
                                        String info = "{\"auth_code\":\"" + authResult.getAuthCode() + "\",\"uid\":\"" + userInfo.getUid() + "\"}";
                                        Log.d(TAG,"参数uid："+userInfo.getUid());
                                        // The response body is ignored; the outcome is read
                                        // afterwards from the static Http.code.
                                        Http.sendJsonPost(info, Http.url("oauth"));

                                        Log.d(TAG,"参数code："+ Http.code);

                                        // After the POST the latch is held for one more second,
                                        // and countDown sits after the catch so that it still runs
                                        // if this sleep is interrupted.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    countDownLatch.countDown();
                                }
                            };
                            new Thread(runnable).start();
                        }

                        // the reply is awaited off the main thread, and shown on it
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Blocks this helper thread, not the UI thread, until the POST
                                    // thread has finished.
                                    countDownLatch.await();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG,"参数code1："+ Http.code);
                                        // Only the exact value 159 counts as failure and leaves
                                        // the row unchanged; any other code, for example 200,
                                        // shows success and marks the row at selectedPosition as
                                        // bound.
                                        if (Http.code == 159) {
                                            CustToastUtil.show(getString(R.string.account_bind_failure), false);
                                        } else {
                                            CustToastUtil.show(getString(R.string.account_bind_success), true);
                                            accountBindList.get(selectedPosition).setHasBound(true);
                                            accountAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }).start();

                    } else {
                        // 其他状态值则为授权失败
                        CustToastUtil.show(getString(R.string.auth_failed), false);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        loginType = LoginInformation.getLoginType(this);
        // This must be set before bindJudge runs, because its thread dereferences
        // userInfo.getUid().
        userInfo = AchievementStore.getLoginEntity(this);

        // Starts the network check on its own thread; the list is loaded from inside that thread
        // once the reply code is known.
        bindJudge();



        // Creates accountBindList and the adapter that loadBindList's callback fills, and sets up
        // the header from loginType and userInfo.
        initViews();
        // Registration lets onReceiveCode and onBindMobile receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
    }


    /**
     * Passes activity results to the SDK that started them: to the Weibo SsoHandler when the
     * wrapper exposes one, and, for request code 11101 with a QQ wrapper present, to Tencent
     * together with that wrapper's listener.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboLoginShare != null) {
            if (weiboLoginShare.getObject() instanceof SsoHandler) {
                SsoHandler sso = (SsoHandler) weiboLoginShare.getObject();
                sso.authorizeCallBack(requestCode, resultCode, data);
            }
        }
        if (requestCode == 11101 && qqLoginShare != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginShare.getIUiListener());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on a new thread because both getPost and authV2 block. getPost fills Http.infoStr,
     * authV2 uses it as the auth request, and the returned map goes to handler as MSG_AUTH_RESULT.
     * If getPost throws, the error is printed and authV2 still runs with whatever Http.infoStr
     * already holds.
     */
    public void bindByZhifubao () throws Exception
    {
        // 调授权接口，获取AuthCode
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(AccountManageActivity.this);
                Http fl = new Http();
                try {
                    fl.getPost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> result = authTask.authV2(Http.infoStr, true);
                Message msg = new Message();
                msg.what = MSG_AUTH_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    /**
     * Checks on a worker thread whether the uid is already bound on the service, records the
     * answer in LoginHelper.aliSportBound, and then loads the bind list.
     */
    public void bindJudge()
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String info = "{\"uid\":\"" + userInfo.getUid() + "\"}";
                Log.d(TAG,"参数uid："+ info);
                Http.sendJsonPost(info, Http.url("isBindAlisport"));
                // Read on the same thread right after sendJsonPost returns, since that call
                // reports its status only through the static Http.code.
                bindStatusCode = Http.code;
                Log.d(TAG,"参数返回号："+ bindStatusCode);
                // Both branches call loadBindList, so the list loads whatever the status is. A
                // code of 200 sets aliSportBound to true; any other value, for example 404, sets
                // it to false.
                if(bindStatusCode == 200)
                {

                    LoginHelper.aliSportBound = true;
                    Log.d(TAG,"参数5："+ LoginHelper.aliSportBound);
                    loadBindList();

                }
                else
                {
                    LoginHelper.aliSportBound = false;
                    Log.d(TAG,"参数6："+ LoginHelper.aliSportBound);

                    loadBindList();

                }
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Static fire-and-forget sync: it posts the uid from MainActivity.userInfo with mobileOS "1"
     * to dataSync on a new thread and ignores the reply.
     */
    public static void uploadALi()
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"nice");
                String info = "{\"uid\":\"" + MainActivity.userInfo.getUid() + "\",\"mobileOS\":\"1\"}";
                Log.d(TAG,"参数uid和手机码："+info);
                Http.sendJsonPost(info, Http.url("dataSync"));

            }
        };
        new Thread(runnable).start();

    }


    private void initViews() {
        initToolbar(getString(R.string.account_management_title));
        listView = (ListView) findViewById(R.id.list_view_am_bind);
        accountBindList = new ArrayList<>();
        accountAdapter = new AccountBindAdapter(this, accountBindList);
        listView.setAdapter(accountAdapter);
        setListeners();
        findViewById(R.id.tv_am_logout).setOnClickListener(this);
        // Reads loginType and userInfo, so it depends on onCreate having set both before
        // initViews.
        updateLoginTypeView();
    }


    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before branching so that asynchronous replies know which row to update.
                selectedPosition = position;
                AccountBindInfo accountInfo = accountBindList.get(position);
                String type = accountInfo.getAccountType();
                // Switching on a String compares with equals; a type outside these five cases does
                // nothing.
                switch (type) {
                    case "login_by_phone":
                        // A bound phone row is unbound with an empty unionId. An unbound one opens
                        // the SMS flow, and its success comes back as a BindMobileEvent handled in
                        // onBindMobile.
                        if (accountInfo.isHasBound()) {
                            unbindAccount("mobile", "");
                        } else {
                            Intent intent = new Intent(AccountManageActivity.this, AccountGetSMSCodeActivity.class);
                            intent.putExtra("get_sms_code", BIND_ACCOUNT);
                            startActivity(intent);
                        }
                        break;
                    case "login_by_wechat":
                        // A bound row still goes to loginWithWeixin when checkWeixinAvilible
                        // returns false, and that method does nothing in that case, so the click
                        // then has no effect.
                        if (!accountInfo.isHasBound() || !ShareExistLogic.checkWeixinAvilible()) {
                            loginWithWeixin();
                        } else {
                            unbindAccount("weixin", accountInfo.getUnionId());
                        }
                        break;
                    case "login_by_weibo":
                        if (!accountInfo.isHasBound()) {
                            loginWithWeibo();
                        } else {
                            unbindAccount("sina", accountInfo.getUnionId());
                        }
                        break;
                    case "login_by_qq":
                        if (!accountInfo.isHasBound()) {
                            loginWithQq();
                        } else {
                            unbindAccount("qq", accountInfo.getUnionId());
                        }
                        break;
                    case "login_by_zhifubao":
                        if (!accountInfo.isHasBound()) {
                            try {
                                bindByZhifubao();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A bound zhifubao row is unbound through a direct Http POST to
                            // "unbind" on its own thread, not through ApiClient.
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    String info = "{\"uid\":\"" + userInfo.getUid() + "\"}";
                                    // the service's reply decides, shown on the main thread
                                    final boolean unbound = !TextUtils.isEmpty(Http.sendJsonPost(info, Http.url("unbind"))) && Http.code == 200;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!unbound) {
                                                CustToastUtil.show(getString(R.string.tip_e_business), false);
                                                return;
                                            }
                                            CustToastUtil.show(getString(R.string.account_unbind_success), true);
                                            accountBindList.get(selectedPosition).setHasBound(false);
                                            accountAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            };
                            new Thread(runnable).start();
                        }
                        break;
                }

            }
        });
    }

    /**
     * Fills the header from loginType. An unrecognised type leaves the login-type text empty, and
     * a null loginType makes the String switch throw NullPointerException.
     */
    private void updateLoginTypeView() {
        String loginTypeContent = "";
        TextView loginTypeView = (TextView) findViewById(R.id.tv_am_login_type);
        ImageTtfTextView loginTypeIcon = (ImageTtfTextView) findViewById(R.id.iv_am_login_type);
        TextView nicknameView = (TextView) findViewById(R.id.tv_am_nickname);
        TextView resetPasswordView = (TextView) findViewById(R.id.tv_am_modify_password);
        switch (loginType) {
            case "login_by_phone":
                loginTypeContent = getString(R.string.account_login_by_phone_text);
                loginTypeIcon.setText(R.string.icon_login_ico_user);
                loginTypeIcon.setTextColor(ContextCompat.getColor(this, R.color.account_phone_color));
                // Only a phone login shows the formatted mobile number and the password-reset
                // entry; the other types show the nickname.
                nicknameView.setText(LoginHelper.formatMobile(userInfo.getMobile()));

                resetPasswordView.setVisibility(View.VISIBLE);
                resetPasswordView.setOnClickListener(this);
                break;
            case "login_by_qq":
                loginTypeContent = getString(R.string.account_login_by_qq_text);
                loginTypeIcon.setText(getString(R.string.icon_share_btn_qq));
                loginTypeIcon.setTextColor(ContextCompat.getColor(this, R.color.account_qq_color));
                nicknameView.setText(userInfo.getNickname());

                // The forward arrow is hidden for third-party logins, which have no password to
                // reset.
                findViewById(R.id.iv_am_forward_icon1).setVisibility(View.INVISIBLE);
                break;
            case "login_by_wechat":
                loginTypeContent = getString(R.string.account_login_by_wechat_text);
                loginTypeIcon.setText(getString(R.string.icon_share_btn_wechat));
                loginTypeIcon.setTextColor(ContextCompat.getColor(this, R.color.account_wechat_color));
                nicknameView.setText(userInfo.getNickname());

                findViewById(R.id.iv_am_forward_icon1).setVisibility(View.INVISIBLE);
                break;
            case "login_by_weibo":
                loginTypeContent = getString(R.string.account_login_by_weibo_text);
                loginTypeIcon.setText(getString(R.string.icon_share_btn_weibo));
                loginTypeIcon.setTextColor(ContextCompat.getColor(this, R.color.account_weibo_color));
                nicknameView.setText(userInfo.getNickname());

                findViewById(R.id.iv_am_forward_icon1).setVisibility(View.INVISIBLE);
                break;
            case "login_by_zhifubao":
                loginTypeContent = getString(R.string.account_login_by_zhifubao_text);
                loginTypeIcon.setText(getString(R.string.icon_share_btn_weibo));
                loginTypeIcon.setTextColor(ContextCompat.getColor(this, R.color.account_zhifubao_color));
                nicknameView.setText(userInfo.getNickname());

                findViewById(R.id.iv_am_forward_icon1).setVisibility(View.INVISIBLE);
                break;
        }
        loginTypeView.setText(loginTypeContent);
    }

    @Override
    public void onClick(View v) {
        // Only the password-reset and logout views use this activity as their click listener.
        switch (v.getId()) {
            case R.id.tv_am_modify_password:
                startActivity(new Intent(this, AccountResetPasswordActivity.class));
                break;
            case R.id.tv_am_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.account_logout_hint));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });

        builder.show();
    }

    /**
     * Sends the logout request and also schedules a fallback 500 ms later, so the user still
     * leaves if no reply arrives. If the reply comes after the fallback, navigateToLogin returns
     * early because the activity is already finishing.
     */
    private void logout() {
        requestLogout();
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When loggingOut is true, a reply callback has already navigated.
                if (!loggingOut) {
                    navigateToLogin();
                }
            }
        }, 500);
    }

    private void navigateToLogin() {
        // the logout's reply and the 500 ms fallback both come here: the first one leaves
        if (isFinishing()) {
            return;
        }
        // The stored user is cleared and the main and settings screens are popped before the login
        // screen starts, so back navigation cannot reach the signed-in screens.
        CurrentUserHelper.clearUser(this);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(MainActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(SettingActivity.class);
        startActivity(new Intent(AccountManageActivity.this, AccountLoginActivity.class));
        finish();
    }

    /**
     * LoginHelper.buildBindList combines loginType with the server reply to build the rows. On a
     * failure the reply is only logged and the current rows stay; an error shows a toast.
     */
    private void loadBindList() {
        ApiClient.getInstance().getBindList(this, new ResponseCallback<RespBindListEntity>() {
            @Override
            public void onSuccess(RespBindListEntity respBindListEntity, String msg) {
                List<AccountBindInfo> accountBindInfos = LoginHelper.buildBindList(loginType, respBindListEntity);
                // Refilled in place so that the adapter, which holds this same list, sees the new
                // rows once notifyDataSetChanged runs.
                if (accountBindList.size() > 0) {
                    accountBindList.clear();
                }
                accountBindList.addAll(accountBindInfos);
                accountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                LogDebugUtil.d(TAG, "onLogicFailure msg=" + msg + " ; t=" + t);
            }

            @Override
            public void onError(Throwable t) {
                CustToastUtil.showError(t);
            }
        });
    }

    /**
     * Called once a platform's user info has been fetched. On success it stores the unionid on the
     * selected row, so that a later unbindAccount sends it, and marks the row bound; onError only
     * reports the throwable and shows nothing.
     */
    private void bindThirdParty(final String memberType, final ReqThirdPartyUserInfoEntity userInfoEntity) {
        ApiClient.getInstance().bindThirdParty(memberType, userInfoEntity.getUnionid(), userInfoEntity, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                CustToastUtil.show(getString(R.string.account_bind_success), true);
                accountBindList.get(selectedPosition).setUnionId(userInfoEntity.getUnionid());
                accountBindList.get(selectedPosition).setHasBound(true);
                accountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                CustToastUtil.show(getString(R.string.account_bind_failed), false);
            }

            @Override
            public void onError(Throwable t) {
                ErrorReporter.report(t);
            }
        });
    }

    /**
     * Removes the link for the member type and unionId; a failure shows the server's message as
     * the toast text.
     */
    private void unbindAccount(String memberType, String unionId) {
        ApiClient.getInstance().unbindThirdParty(memberType, unionId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                CustToastUtil.show(getString(R.string.account_unbind_success), true);
                accountBindList.get(selectedPosition).setHasBound(false);
                accountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                CustToastUtil.show(msg, false);
            }

            @Override
            public void onError(Throwable t) {
                ErrorReporter.report(t);
            }
        });
    }


    /**
     * Two steps: login, then getUserInfo, whose result goes through qqUserInfoListener to
     * bindThirdParty with "qq". The login result returns through onActivityResult and
     * Tencent.onActivityResultData.
     */
    private void loginWithQq() {
        qqLoginShare = new QQLoginShare();
        qqLoginShare.login(AccountManageActivity.this, new IQQLoginShare.onLoginListener() {
            @Override
            public void onComplete(HashMap<String, String> map) {
                qqLoginShare.getUserInfo(AccountManageActivity.this, qqUserInfoListener);
            }

            @Override
            public void onError(String e) {
                LogDebugUtil.d(TAG, "授权失败");
            }

            @Override
            public void onCancel() {

                LogDebugUtil.d(TAG, "用户取消授权");
            }
        });
    }

    /**
     * No listener is passed; the result arrives later as a WeiXinTokenMessage on EventBus and is
     * handled in onReceiveCode.
     */
    private void loginWithWeixin() {
        if (ShareExistLogic.checkWeixinAvilible()) {
            weixinLoginShare = new WeixinLoginShare("weixin_login");
            weixinLoginShare.login();
        }
    }

    /**
     * The SSO result reaches this wrapper through onActivityResult. On completion the user info is
     * fetched and weiboUserInfoListener binds it as "sina"; an error or a cancel is ignored.
     */
    private void loginWithWeibo() {
        weiboLoginShare = new WeiboLoginShare(this, "weibo_login");
        weiboLoginShare.login(new IWeiboLoginShare.onLoginListener() {
            @Override
            public void onComplete(HashMap<String, String> map) {
                weiboLoginShare.getUserInfo(AccountManageActivity.this, weiboUserInfoListener);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe
    public void onReceiveCode(WeiXinTokenMessage tokenMessage) {
        LogDebugUtil.d(TAG, "code=" + tokenMessage.getCode());
        if (tokenMessage.getState() == 1) {
            final String code = tokenMessage.getCode();
            weixinLoginShare.getUserInfo(code, new IWeixinLoginShare.WeixinUserInfoListener() {
                @Override
                public void onComplete(ReqThirdPartyUserInfoEntity reqThirdPartyUserInfoEntity) {
                    bindThirdParty("weixin", reqThirdPartyUserInfoEntity);
                }

                @Override
                public void onError(String e) {
                    LogDebugUtil.d(TAG, e);
                }
            });
        }
    }

    private IWeiboLoginShare.onGetUserInfoListener weiboUserInfoListener = new IWeiboLoginShare.onGetUserInfoListener() {
        @Override
        public void onComplete(ReqThirdPartyUserInfoEntity userInfoEntity) {
            bindThirdParty("sina", userInfoEntity);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String e) {
            LogDebugUtil.d(TAG, "onError");
        }
    };

    /**
     * Results that are not a ReqThirdPartyUserInfoEntity are dropped without any message.
     */
    private IQQLoginShare.onGetUserInfoListener qqUserInfoListener = new IQQLoginShare.onGetUserInfoListener() {
        @Override
        public void onComplete(Object obj) {
            if (obj instanceof ReqThirdPartyUserInfoEntity) {
                ReqThirdPartyUserInfoEntity userInfoEntity = (ReqThirdPartyUserInfoEntity) obj;
                bindThirdParty("qq", userInfoEntity);
            }
        }

        @Override
        public void onError(String e) {
            LogDebugUtil.d(TAG, "获取qq用户信息失败-->>" + e);
        }

        @Override
        public void onCancel() {
            LogDebugUtil.d(TAG, "qq用户取消信息获取");
        }
    };

    @Subscribe
    public void onBindMobile(BindMobileEvent event) {
        accountBindList.get(selectedPosition).setHasBound(true);
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * The stored token is cleared only on success. A failure still marks loggingOut and navigates,
     * while onError does nothing, which leaves leaving the screen to the 500 ms fallback in
     * logout.
     */
    private void requestLogout() {
        String token = AchievementStore.getToken(this);
        ApiClient.getInstance().logout(token, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                AchievementStore.setToken(AccountManageActivity.this, "");
                loggingOut = true;
                navigateToLogin();
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                loggingOut = true;
                navigateToLogin();
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the base class helper instead of the default finish.
        backPressedInSchemeActivity();
    }


}
