/*
 * Walks the account screens through StartExample: click() clicks a view on the current activity
 * and idles the main looper, next() waits for the activity a step opens, await() runs the looper
 * until a condition holds, and screen() records a named screen. While the tour runs, System.out is
 * teed into a buffer so smsCode() can read the codes the server prints. run() restores the stream
 * in finally, even if a step throws. Each step assumes the screen and the account state the
 * previous steps left, such as the changed password, so the steps cannot be reordered.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.output.TeeOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account, from the guide pages: sign up with the SMS code the server sends, see the bindings
 * (the "me" tab's settings link), change the password, log out; a wrong password, the third parties
 * on a phone without their apps, a password reset with a code, and a log-in with it. It leaves the
 * main screen on screen.
 */
public class AccountTour implements StartExample.Tour {
    private static final String PHONE = "13912345678";
    /**
     * Holds everything printed during the tour; smsCode() searches it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        PrintStream out = System.out;
        // Output goes to both the real stdout and the buffer; autoflush is on, so text reaches the
        // buffer as soon as it is printed.
        System.setOut(new PrintStream(new TeeOutputStream(out, printed), true));
        try {
            tour();
        } finally {
            System.setOut(out);
        }
    }

    private void tour() throws Exception {
        // The system screens asked for before (the splash screen's location permission) are not
        // this tour's: each next() here waits for the screen the tour's own step opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        click(R.id.tv_guide_register);
        start.next();
        type(R.id.et_phone_number, PHONE);
        start.screen("register");
        click(R.id.tv_login_button);
        start.next();
        type(R.id.et_sms_code, smsCode());
        type(R.id.et_password, "jump2024");
        start.screen("register-sms-code");
        click(R.id.tv_login_button);
        start.next(); // the log-in screen, which the sign-up's own log-in closes
        // The main screen, opened once the sign-up has logged in.
        start.next();
        toast();
        start.screen("main-signed-up");

        click(R.id.layout_tabbuttom_4);
        click(R.id.iv_me_setting);
        Activity manage = start.next();
        ListView bindings = manage.findViewById(R.id.list_view_am_bind);
        // The bindings load after the screen opens, so the tour waits until the list has rows
        // before recording it.
        start.await(() -> bindings.getCount() > 0);
        start.screen("account-bindings");

        click(R.id.tv_am_modify_password);
        start.next();
        type(R.id.et_original_password, "jump2024");
        type(R.id.et_new_password, "loop2026");
        start.screen("change-password");
        click(R.id.tv_submit_btn);
        // A successful submit finishes the change-password screen, which is what the tour waits
        // for.
        start.await(() -> start.current().isFinishing());
        toast();

        // Back on the account screen: log out.
        manage.findViewById(R.id.tv_am_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.next();
        type(R.id.et_phone_number, PHONE);
        type(R.id.et_password, "jump2024");
        click(R.id.tv_login_button);
        // The old password is now wrong, so no screen opens and only a toast appears; the tour
        // waits for that toast.
        start.await(() -> ShadowToast.getLatestToast() != null);
        toast();
        start.screen("login-wrong-password");
        // WeChat, QQ and Weibo on a phone without their apps.
        for (int id : new int[]{R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_sina}) {
            // Each icon shows its own toast, which is printed and reset before the next click.
            click(id);
            toast();
        }

        click(R.id.tv_login_forget_password);
        start.next();
        type(R.id.et_phone_number, PHONE);
        start.screen("reset-password-phone");
        click(R.id.tv_login_button);
        start.next();
        // smsCode() keeps the last match, so this is the reset code and not the one sent at
        // sign-up.
        type(R.id.et_sms_code, smsCode());
        type(R.id.et_password, "rope2025");
        start.screen("reset-password-code");
        click(R.id.tv_login_button);
        start.next();
        toast();
        type(R.id.et_phone_number, PHONE);
        type(R.id.et_password, "rope2025");
        start.screen("login");
        click(R.id.tv_login_button);
        start.next();
        toast();
        start.screen("main-logged-in");
    }

    private void click(int id) {
        start.current().findViewById(id).performClick();
        // Idling lets work the click posted run before the next step looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types as a user does, one character at a time. */
    private void type(int id, String text) {
        EditText edit = start.current().findViewById(id);
        for (char c : text.toCharArray()) {
            // Appending one character at a time lets any text listener see each keystroke, rather
            // than one replacement of the whole text.
            edit.append(String.valueOf(c));
        }
    }

    /** The last code the server printed for the phone, as the phone would receive it. */
    private String smsCode() {
        // Only lines for PHONE match; the group captures the digits of the code.
        Matcher m = Pattern.compile("SMS code for " + PHONE + ": (\\d+)").matcher(printed.toString());
        String code = null;
        // Looping keeps the last match; if the server printed no code, the result is null.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Prints the toast shown since the last one printed, if any. */
    private static void toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("   toast: " + ((TextView) toast.getView().findViewById(R.id.toast_text)).getText());
            // Reset so the next call prints only a toast shown after this one.
            ShadowToast.reset();
        }
    }
}
