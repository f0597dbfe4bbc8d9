/*
 * A screen where the user types the SMS code sent to the phone number from the intent, plus a
 * password, and submits them for one of three flows chosen by the "get_sms_code" extra:
 * "rest_password" resets the password, "bind_mobile" binds the number, and anything else
 * registers. While the screen is visible, a Handler counts down 60 seconds once per second. At
 * zero, the send hint gives way to a "no code" text that opens a resend dialog, and a successful
 * resend restarts the countdown. Two text watchers share one rule for enabling the submit button.
 * Each flow sends the MD5 of the password and the numeric code; registration then logs in with the
 * same credentials and stores the result.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.MD5Utils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.NickNameValidator;
import com.syrevia.loop.logiclayer.loginshare.LoginInformation;
import com.syrevia.loop.task.event.BindMobileEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AccountSubmitSMSCodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AccountSubmitSMSCodeActivity";
    /**
     * Comes from the "phone" intent extra; it is shown on screen and sent with every request,
     * including the resend.
     */
    String phone;
    private EditText passwordInput;
    private EditText smsCodeInput;

    private ImageView deleteCodeButton, deletePasswordButton;

    private LinearLayout sendHintLayout;
    private TextView loginButton, noCodeText;
    private TextView sendTimeText;

    private Handler handler;
    /**
     * Seconds left before resending is offered; set to 60 in onCreate and again after a successful
     * resend, and lowered by one on each tick of countdownRunnable.
     */
    private int countdown;
    /**
     * Read from integer resources in setupTextWatchers, before either watcher is attached, so both
     * watchers always compare against loaded values.
     */
    private int passwordMinLength, smsCodeLength;
    /**
     * Compared only with equals on a literal, so a missing extra (null) selects the registration
     * flow.
     */
    private String smsCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_registration);

        phone = getIntent().getStringExtra("phone");
        smsCodeType = getIntent().getStringExtra("get_sms_code");

        // Set before initViews because initViews shows this value in sendTimeText.
        countdown = 60;
        initViews();
        // Must follow initViews: the watchers use the fields that initViews fills with
        // findViewById.
        setupTextWatchers();
    }

    private void initViews() {
        if ("rest_password".equals(smsCodeType)) {
            initToolbar(getString(R.string.reset_password));// 重置密码流程
        } else if ("bind_mobile".equals(smsCodeType)) {
            initToolbar(getString(R.string.account_bind_mobile));
        } else {// 注册流程
            initToolbar(getString(R.string.register));
        }

        TextView phoneText = (TextView) findViewById(R.id.tv_submit_phone);
        phoneText.setText(phone);

        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordInput.setHint(getString(R.string.submit_password_hint));
        deleteCodeButton = (ImageView) findViewById(R.id.iv_delete_code);
        deleteCodeButton.setOnClickListener(this);
        deletePasswordButton = (ImageView) findViewById(R.id.iv_delete_password);
        deletePasswordButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.tv_login_button);
        loginButton.setText(getString(R.string.submit_btn_text));
        loginButton.setOnClickListener(this);

        sendHintLayout = (LinearLayout) findViewById(R.id.layout_submit_send_hint);
        sendTimeText = (TextView) findViewById(R.id.tv_submit_send_time);
        sendTimeText.setText(String.valueOf(countdown));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Callbacks are tied to the Handler that posted them, so the pending tick has to be
        // removed through the old instance before it is replaced; otherwise a second resume would
        // leave two tick chains running.
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        handler = new Handler();
        // The first tick comes one second after resume, so the displayed 60 stays for a full
        // second.
        handler.postDelayed(countdownRunnable, 1000);
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting at 60, the first tick shows 59 and the sixtieth tick shows 0, where the
            // chain stops.
            countdown = countdown - 1;
            sendTimeText.setText(String.valueOf(countdown));
            if (countdown > 0) {
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                // This branch posts no new tick, so the count stays at 0 until a resend succeeds
                // and posts again.
                handler.removeCallbacks(countdownRunnable);

                sendHintLayout.setVisibility(View.GONE);
                // noCodeText is looked up only here, so it stays null until the countdown first
                // ends; onResendConfirm uses it, but it can only be reached by clicking this view.
                noCodeText = (TextView) findViewById(R.id.tv_submit_no_code);
                noCodeText.setVisibility(View.VISIBLE);
                noCodeText.setOnClickListener(AccountSubmitSMSCodeActivity.this);
            }
        }
    };

    private void setupTextWatchers() {
        passwordMinLength = getResources().getInteger(R.integer.password_min_length);
        smsCodeLength = getResources().getInteger(R.integer.sms_code_length);

        smsCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is toggled only when the field moves between empty and
                // non-empty, not on every keystroke.
                if (s.length() > 0 && deleteCodeButton.getVisibility() == View.INVISIBLE) {
                    deleteCodeButton.setVisibility(View.VISIBLE);
                } else if (s.length() == 0 && deleteCodeButton.getVisibility() == View.VISIBLE) {
                    deleteCodeButton.setVisibility(View.INVISIBLE);
                }

                // The button is enabled only when the password has at least passwordMinLength
                // characters and the code has exactly smsCodeLength; with values such as 6 and 4,
                // "abcdef" plus "1234" enables it. The disable branch below tests for a short code
                // with <, so a code longer than smsCodeLength leaves the button as it was.
                if (!loginButton.isEnabled() && passwordInput.getText().length() >= passwordMinLength
                        && s.length() == smsCodeLength) {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.login_btn_selector);
                } else if (loginButton.isEnabled() && (passwordInput.getText().length() < passwordMinLength
                        || s.length() < smsCodeLength)) {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.color.green_btn_unclickable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            // Set just before this watcher changes the text itself, so the nested callback that
            // setText fires is recognised and skipped.
            private boolean ignoreChange = false;
            // Captured in beforeTextChanged, which still sees the text before the current edit.
            private String previousText;// 记录前一次内容

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (deletePasswordButton.getVisibility() == View.INVISIBLE) {
                        deletePasswordButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (deletePasswordButton.getVisibility() == View.VISIBLE) {
                        deletePasswordButton.setVisibility(View.INVISIBLE);
                    }
                }

                // Mirrors the rule in the code watcher so that typing in either field updates the
                // button.
                if (s.length() >= passwordMinLength
                        && smsCodeInput.getText().length() == smsCodeLength) {
                    if (!loginButton.isEnabled()) {
                        loginButton.setEnabled(true);
                        loginButton.setBackgroundResource(R.drawable.login_btn_selector);
                    }
                } else if ((s.length() < passwordMinLength || smsCodeInput.getText().length() < smsCodeLength)
                        && loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.color.green_btn_unclickable);
                }

                // A count of 2 or more means several characters arrived in one edit, such as a
                // paste. The text is put back to previousText. That setText runs this watcher
                // again with ignoreChange true, so beforeTextChanged keeps previousText and the
                // else branch clears the flag, instead of the restore being treated as another
                // multi-character insert.
                if (!ignoreChange) {
                    if (count >= 2) {// 一次输入两个及以上字符时，恢复为输入前的内容
                        ignoreChange = true;
                        passwordInput.setText(previousText);
                        Editable editableText = passwordInput.getText();
                        CharSequence charSequence = editableText;
                        if (charSequence != null) {
                            // The cast holds because an EditText's text is an Editable, which is a
                            // Spannable; it places the cursor after the restored text.
                            Spannable spanText = (Spannable) charSequence;
                            Selection.setSelection(spanText, charSequence.length());
                        }
                    }
                } else {
                    ignoreChange = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    previousText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_submit_no_code gets this listener only once the countdown has reached zero.
        switch (v.getId()) {
            case R.id.tv_submit_no_code:// 重发验证码
                showResendDialog();
                break;
            case R.id.iv_delete_password:
                passwordInput.setText("");
                break;
            case R.id.iv_delete_code:
                smsCodeInput.setText("");
                break;
            case R.id.tv_login_button:
                if ("rest_password".equals(smsCodeType)) {// 重置密码流程
                    submitResetPassword();
                } else if ("bind_mobile".equals(smsCodeType)) {//绑定手机
                    submitBindMobile();
                } else {// 注册流程
                    submitRegister();
                }
                // Runs after any submit attempt, including one the validator rejects.
                KeyBoardUtils.hideSoftKeyBoard(this);
                break;
        }
    }

    private void submitRegister() {
        // Final because the success callback passes it to loginAfterRegister.
        final String password = passwordInput.getText().toString();
        String smscode = smsCodeInput.getText().toString();
        // A request is sent only when the validator returns true; otherwise nothing else happens
        // apart from hiding the keyboard.
        if (NickNameValidator.checkPasswordAndSmsCode(this, password, smscode)) {
            // The password goes out as its MD5 hash and the code as an Integer parsed from the
            // field text.
            ApiClient.getInstance().register(phone, MD5Utils.getMD5(password), Integer.valueOf(smscode),
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response, String tips) {
                            // 注册成功后用手机号和密码自动登录
                            loginAfterRegister(phone, password);
                            startActivity(new Intent(AccountSubmitSMSCodeActivity.this, AccountLoginActivity.class));
                            finish();
                        }

                        @Override
                        public void onFailure(int responeCode, String msg, Throwable th) {
                            CustToastUtil.show(msg, false);
                        }

                        @Override
                        public void onError(Throwable th) {
                            CustToastUtil.showError(th);
                        }
                    });
        }
    }

    private void submitResetPassword() {
        String password = passwordInput.getText().toString();
        String smscode = smsCodeInput.getText().toString();
        if (NickNameValidator.checkPasswordAndSmsCode(this, password, smscode)) {
            ApiClient.getInstance().resetPassword(phone, MD5Utils.getMD5(password), Integer.valueOf(smscode),
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response, String tips) {
                            // Shows the tips text returned with the response, not a local string.
                            CustToastUtil.show(tips, true);
                            startActivity(new Intent(AccountSubmitSMSCodeActivity.this, AccountLoginActivity.class));
                            finish();
                        }

                        @Override
                        public void onFailure(int responeCode, String msg, Throwable th) {
                            CustToastUtil.show(msg, false);
                        }

                        @Override
                        public void onError(Throwable th) {
                            CustToastUtil.showError(th);
                        }
                    });
        }
    }

    private void submitBindMobile() {
        String password = passwordInput.getText().toString();
        String smscode = smsCodeInput.getText().toString();
        if (NickNameValidator.checkPasswordAndSmsCode(this, password, smscode)) {
            ApiClient.getInstance().bindMobile(phone, MD5Utils.getMD5(password), Integer.valueOf(smscode),
                    new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response, String tips) {
                            CustToastUtil.show(getString(R.string.account_bind_success), true);
                            // Notifies EventBus subscribers that binding succeeded; unlike the
                            // other flows, this activity calls no finish here after opening
                            // AccountManageActivity.
                            EventBus.getDefault().post(new BindMobileEvent(true));
                            startActivity(new Intent(AccountSubmitSMSCodeActivity.this, AccountManageActivity.class));
                        }

                        @Override
                        public void onFailure(int responeCode, String msg, Throwable th) {
                            LogDebugUtil.e(TAG, "onLogicFailure msg=" + msg + " ;t=" + th);
                            CustToastUtil.show(msg, false);
                        }

                        @Override
                        public void onError(Throwable th) {
                            CustToastUtil.showError(th);
                        }
                    });
        }
    }

    /**
     * Back never leaves directly; leaving goes through the confirmation dialog's positive button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.smscode_delay_hint));
        // The negative button only closes the dialog, so the countdown keeps running.
        builder.setNegativeButton(getString(R.string.wait), AccountSubmitSMSCodeActivity::dismissExitDialog);
        builder.setPositiveButton(getString(R.string.go_back), this::onExitConfirm);
        builder.show();
    }

    static void dismissExitDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stops pending ticks before finishing, so no countdown update runs against the finishing
     * screen.
     */
    final void onExitConfirm(DialogInterface dialog, int which) {
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        finish();
    }

    private void showResendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.send_code_again));
        builder.setNegativeButton(getString(R.string.cancel), AccountSubmitSMSCodeActivity::dismissResendDialog);
        builder.setPositiveButton(getString(R.string.confirm), this::onResendConfirm);
        builder.show();
    }

    static void dismissResendDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Asks the server to send a new code to the same phone, passing 1 as given; the dialog closes
     * whatever the outcome.
     */
    final void onResendConfirm(DialogInterface dialog, int which) {
        ApiClient.getInstance().sendSmsCode(phone, 1, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response, String tips) {
                noCodeText.setVisibility(View.GONE);
                countdown = 60;
                sendTimeText.setText(String.valueOf(countdown));
                sendHintLayout.setVisibility(View.VISIBLE);
                // Posts on the handler created in onResume, with the count reset to 60 just above,
                // so the cycle repeats exactly as at start.
                handler.postDelayed(countdownRunnable, 1000);
            }

            // Failure and error are ignored: no message is shown, and the "no code" text stays
            // visible so the user can try again.
            @Override
            public void onFailure(int responeCode, String msg, Throwable th) {
            }

            @Override
            public void onError(Throwable th) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for touches no child view consumed, so tapping empty space hides the keyboard
        // while a field has focus.
        if (getCurrentFocus() != null)
            KeyBoardUtils.hideSoftKeyBoard(this);

        return super.onTouchEvent(event);
    }

    /**
     * 注册成功后用手机号和密码自动登录
     */
    private void loginAfterRegister(String phone, String password) {
        // Uses the same MD5 hashing as registration, so the stored credentials match.
        ApiClient.getInstance().login(getApplicationContext(), phone, MD5Utils.getMD5(password),
                new ResponseCallback<RespLoginEntity>() {
                    @Override
                    public void onSuccess(RespLoginEntity response, String tips) {
                        onRegisterSuccess(response, "login_by_phone");
                    }

                    @Override
                    public void onFailure(int responeCode, String msg, Throwable th) {
                        CustToastUtil.show(msg, false);
                    }

                    @Override
                    public void onError(Throwable th) {
                        CustToastUtil.showError(th);
                    }
                });
    }

    private void onRegisterSuccess(RespLoginEntity response, String loginType) {
        // The login entity and the "login_by_phone" type are stored before navigation. The
        // activity then finishes and removes AccountGetSMSCodeActivity and AccountLoginActivity
        // from the managed stack, so the earlier registration screens do not remain behind.
        AchievementStore.saveLoginEntity(this, response);
        LoginInformation.saveLoginType(this, loginType);
        ActivityNavigator.navigateAfterLogin(getActivity());
        finish();
        ActivitiesManager.getActivitiesManager().popSpecialActivity(AccountGetSMSCodeActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(AccountLoginActivity.class);
        CustToastUtil.show(getString(R.string.register_successful), true);
    }

}
