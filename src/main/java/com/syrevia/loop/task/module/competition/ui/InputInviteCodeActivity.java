/*
 * Runs the invite-code screen. The user types into a PasswordView, and when the last character is
 * entered the code is handled in one of two ways. If the intent's INPUT_CODE_KEY equals
 * FROM_COMPETITION_MAIN, the code is compared locally with the INVITE_CODE extra. Otherwise it is
 * sent to the server with ApiManager. Both successful paths end in openCompetition, which
 * navigates, hides the keyboard and finishes. The intent extras must be read in onCreate before
 * initViews, because the completion listener reads those fields.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespRandomJoinEntity;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.competition.ui.customview.PasswordView;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

public class InputInviteCodeActivity extends BaseActivity {
    public static final String COMPETITION_ID = "competition_id";
    public static final String INPUT_CODE_KEY = "input_code_key";
    public static final String INVITE_CODE = "invite_code";
    public static final String FROM_COMPETITION_MAIN="from_competition_main";

    /**
     * getStringExtra returns null when an extra is absent, so these "" defaults are replaced by
     * null in that case.
     */
    String inputCodeKey = "";//输入邀请码页面跳转标示
    String inviteCode = "";
    String competitionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_code);
        inputCodeKey = getIntent().getStringExtra(INPUT_CODE_KEY);
        inviteCode = getIntent().getStringExtra(INVITE_CODE);
        competitionId = getIntent().getStringExtra(COMPETITION_ID);
        initViews();
    }

    private void initViews() {
        initToolbar(getString(R.string.compt_invite_code));

        final PasswordView passwordView = (PasswordView) findViewById(R.id.password_view);
        passwordView.requestFocus();

        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only hardware Enter key events. A soft-keyboard action arrives with a
                // null event, so it returns false and gets default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        passwordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete() {
                // The constant is the receiver of equals, so a null or unknown key does not throw
                // and falls through to the server join.
                if (FROM_COMPETITION_MAIN.equals(inputCodeKey)) {
                    verifyInviteCode(passwordView.getPassword());
                }else {
                    joinByInviteCode(passwordView.getPassword());
                }
            }
        });
        KeyBoardUtils.openKeybord(passwordView, this); // 打开键盘
    }

    @Override
    public void onBackPressed() {
        KeyBoardUtils.hideSoftKeyBoard(this); // 隐藏键盘
        super.onBackPressed();
    }

    /**
     * 通过邀请码加入比赛
     */
    private void joinByInviteCode(String code) {
        // The server decides which competition to open: on success the id comes from the response,
        // not from the intent. On failure the server's message is shown as a toast, and exceptions
        // go to ErrorReporter.
        ApiManager.getInstance().joinByInviteCode(code, new ResponseCallback<RespRandomJoinEntity>() {
            @Override
            public void onSuccess(RespRandomJoinEntity data, String msg) {
                openCompetition(data.getCompetition_id());
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {
                CustToastUtil.show(msg,false);
            }

            @Override
            public void onError(Throwable e) {
               ErrorReporter.report(e);
            }
        });
    }

    private void verifyInviteCode(String code) {
        // The typed code is upper-cased before an exact comparison, so "ab12cd" matches an
        // expected "AB12CD". A null inviteCode never matches, so the wrong-code toast is shown.
        if (code.toUpperCase().equals(inviteCode)) { // 邀请码正确，打开比赛
            openCompetition(competitionId);
        } else {
            CustToastUtil.show(getString(R.string.compt_wrong_invite_code),false);
        }
    }

    /**
     * The keyboard is hidden before finish so it does not stay open over the next screen.
     */
    private void openCompetition(String competitionId){
        ActivityNavigator.openCompetition(this, competitionId);
        KeyBoardUtils.hideSoftKeyBoard(InputInviteCodeActivity.this); // 收起键盘
        finish();
    }
}
