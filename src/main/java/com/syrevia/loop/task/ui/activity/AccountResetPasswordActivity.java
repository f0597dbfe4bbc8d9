/*
 * Password change screen with an old and a new password field, each with a delete icon shown while
 * it holds text. The submit button checks that each entry has at least six characters after
 * trimming, checking the old one first. It then passes both through MD5Utils.getMD5 into
 * modifyPassword, closing the screen on success and showing a toast on failure.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.MD5Utils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

public class AccountResetPasswordActivity extends BaseActivity {
    private EditText originalPasswordEdit;
    private EditText newPasswordEdit;
    private ImageView deleteOriginalButton;
    private ImageView deleteNewButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        initViews();
    }

    private void initViews() {
        initToolbar(getString(R.string.account_login_modify_password));

        originalPasswordEdit = (EditText) findViewById(R.id.et_original_password);
        // These watchers read deleteOriginalButton and deleteNewButton, which are assigned later
        // in initViews; they run only on later edits, after both fields are set.
        originalPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (deleteOriginalButton.getVisibility() != View.VISIBLE) {
                        deleteOriginalButton.setVisibility(View.VISIBLE);
                    }
                } else if (s.length() == 0) {
                    // Length 0 is the only case left, so this branch always hides the icon;
                    // INVISIBLE keeps its layout slot.
                    deleteOriginalButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (deleteNewButton.getVisibility() != View.VISIBLE) {
                        deleteNewButton.setVisibility(View.VISIBLE);
                    }
                } else if (s.length() == 0) {
                    deleteNewButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        deleteOriginalButton = (ImageView) findViewById(R.id.iv_delete_original_password);
        // The View parameter on these methods exists only to fit OnClickListener; it is never
        // read.
        deleteOriginalButton.setOnClickListener(this::clearOriginalPassword);
        deleteNewButton = (ImageView) findViewById(R.id.iv_delete_new_password);
        deleteNewButton.setOnClickListener(this::clearNewPassword);

        TextView submitBtn = (TextView) findViewById(R.id.tv_submit_btn);
        submitBtn.setOnClickListener(this::onSubmitClick);
    }

    final void clearOriginalPassword(View view) {
        originalPasswordEdit.setText("");
    }

    final void clearNewPassword(View view) {
        newPasswordEdit.setText("");
    }

    final void onSubmitClick(View view) {
        submitPasswordChange();
    }

    private void submitPasswordChange() {
        String oldStr = originalPasswordEdit.getText().toString();
        // The check uses the trimmed length, but the untrimmed text is hashed: "abcdef " trims to
        // 6 and passes, and its hash includes the trailing space, while "  abc  " trims to 3 and
        // is rejected.
        if (TextUtils.isEmpty(oldStr) || oldStr.trim().length() < 6) {
            CustToastUtil.show(getString(R.string.account_old_password_error), false);
        } else {
            // The new password is checked only after the old one passes, so each tap shows at most
            // one validation toast.
            String str = newPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(str) || str.trim().length() < 6) {
                CustToastUtil.show(getString(R.string.account_password_hint), false);
            } else {
                // Both values go through MD5Utils.getMD5 before modifyPassword; the raw text is
                // not passed to it.
                ApiClient.getInstance().modifyPassword(MD5Utils.getMD5(oldStr), MD5Utils.getMD5(str), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        CustToastUtil.show(getString(R.string.account_modify_password_success), true);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable info) {
                        // Failures print the throwable and show the server message; transport
                        // errors go to CustToastUtil.showError instead.
                        info.printStackTrace();
                        CustToastUtil.show(message, false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        CustToastUtil.showError(t);
                    }
                });
            }
        }
    }
}
