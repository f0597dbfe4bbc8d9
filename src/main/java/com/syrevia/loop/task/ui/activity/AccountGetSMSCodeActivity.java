/*
 * Asks the server for an SMS code for a phone number and, on success, opens
 * AccountSubmitSMSCodeActivity with the phone and a code-type string. The type is "bind_mobile"
 * when started with the BIND_ACCOUNT extra and "rest_password" otherwise; it is chosen once in
 * onCreate and read when the request succeeds.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.NickNameValidator;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

/**
 * 输入手机号获取验证码: for resetting the password (from login), or, with the get_sms_code extra
 * {@link AccountManageActivity#BIND_ACCOUNT}, for binding the phone; the code and password are
 * then entered in {@link AccountSubmitSMSCodeActivity}.
 */
public class AccountGetSMSCodeActivity extends BaseActivity {
    private EditText phoneEdit;
    private String smsCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_sms_code);
        // The constant is compared first, so a missing get_sms_code extra is simply not equal and
        // leads to the reset-password branch.
        if (AccountManageActivity.BIND_ACCOUNT.equals(getIntent().getStringExtra("get_sms_code"))) {
            smsCodeType = "bind_mobile";
            initToolbar(getString(R.string.account_bind_mobile));
        } else {
            // Passed on unchanged to the next screen, which reads it under the same get_sms_code
            // key.
            smsCodeType = "rest_password";
            initToolbar(getString(R.string.reset_password));
        }
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        // The request is started before the keyboard is hidden; its answer arrives later through
        // the callback.
        findViewById(R.id.tv_login_button).setOnClickListener(v -> {
            requestSmsCode(phoneEdit.getText().toString());
            KeyBoardUtils.hideSoftKeyBoard(this);
        });
    }

    private void requestSmsCode(final String phone) {
        // No request is sent unless NickNameValidator.check accepts the phone.
        if (NickNameValidator.check(this, phone)) {
            // The same request, with the same fixed argument 1, is sent for both purposes; only
            // the next screen is told which purpose applies.
            ApiClient.getInstance().sendSmsCode(phone, 1, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    // Built on success only, carrying the phone that was actually sent rather than
                    // the field's current text.
                    Intent intent = new Intent(AccountGetSMSCodeActivity.this, AccountSubmitSMSCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("get_sms_code", smsCodeType);
                    startActivity(intent);
                }

                @Override
                public void onFailure(int code, String message, Throwable throwable) {
                    // A server failure shows its message as a toast and stays on this screen.
                    CustToastUtil.show(message, false);
                }

                @Override
                public void onError(Throwable throwable) {
                    // A transport error goes to ErrorReporter.
                    ErrorReporter.report(throwable);
                }
            });
        }
    }
}
