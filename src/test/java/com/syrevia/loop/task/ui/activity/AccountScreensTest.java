/*
 * Runs each account job through the real screens with Robolectric, typing into fields and clicking
 * buttons, against a local HTTP server. A flow moves from screen to screen through started(),
 * which waits for the next intent Robolectric recorded, checks its target and hands it back so the
 * next screen can be built from it; intents are consumed in the order the screens started them.
 * Accounts made by registerAndLogin skip the screens, and their login entity is stored where a
 * screen needs the user. Two tests hold the server's monitor to make a reply arrive late.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.MD5Utils;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.loginshare.Http;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs through their screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest extends ServerTestBase {
    /**
     * The tests rely on a login through the screen, typed this plain text, reaching the account
     * that registerAndLogin made with its MD5.
     */
    private static final String PASSWORD = "secret1";

    @Test
    public void registerWithTheIssuedCodeLogsIn() throws Exception {
        AccountRegisterActivity register = Robolectric.setupActivity(AccountRegisterActivity.class);
        // Each test uses a phone number of its own, so no test finds its number already registered
        // by another of these tests.
        type(register, R.id.et_phone_number, "13800000001");
        register.findViewById(R.id.tv_login_button).performClick();
        Intent submitIntent = started(AccountSubmitSMSCodeActivity.class);
        AccountSubmitSMSCodeActivity submit = Robolectric.buildActivity(AccountSubmitSMSCodeActivity.class, submitIntent).setup().get();
        // printedSmsCode gives the code the server issued for this number when the register screen
        // asked for one.
        type(submit, R.id.et_sms_code, printedSmsCode("13800000001"));
        type(submit, R.id.et_password, PASSWORD);
        submit.findViewById(R.id.tv_login_button).performClick();
        // After the submit the login and then the main screen are started; started() consumes them
        // in that order, so swapping these two lines fails.
        started(AccountLoginActivity.class);
        started(MainActivity.class);
        assertEquals("13800000001", AchievementStore.getLoginEntity(submit).getMobile());
        assertFalse(AchievementStore.getToken(submit).isEmpty());
    }

    @Test
    public void loginWithPhoneAndPasswordOpensMain() throws Exception {
        registerAndLogin("13800000002", MD5Utils.getMD5(PASSWORD));
        // Clearing the stored token makes the assertions below prove that the screen's login
        // stored a new one.
        AchievementStore.setToken(application(), "");
        loginWith("13800000002", PASSWORD);
        assertEquals("13800000002", AchievementStore.getLoginEntity(application()).getMobile());
        assertFalse(AchievementStore.getToken(application()).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        registerAndLogin("13800000003", MD5Utils.getMD5(PASSWORD));
        AccountLoginActivity login = Robolectric.setupActivity(AccountLoginActivity.class);
        type(login, R.id.et_phone_number, "13800000003");
        type(login, R.id.et_password, "wrong12");
        login.findViewById(R.id.tv_login_button).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the server's message word for word.
        assertEquals("wrong phone number or password", toastText());
        // Nothing was started, so the user stays on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void resetPasswordWithACode() throws Exception {
        registerAndLogin("13800000004", MD5Utils.getMD5(PASSWORD));
        AccountLoginActivity login = Robolectric.setupActivity(AccountLoginActivity.class);
        // The forgotten password link leads to the code request; the code screen after it sets the
        // new password.
        login.findViewById(R.id.tv_login_forget_password).performClick();
        AccountGetSMSCodeActivity getCode = Robolectric.buildActivity(AccountGetSMSCodeActivity.class,
                started(AccountGetSMSCodeActivity.class)).setup().get();
        type(getCode, R.id.et_phone_number, "13800000004");
        getCode.findViewById(R.id.tv_login_button).performClick();
        AccountSubmitSMSCodeActivity submit = Robolectric.buildActivity(AccountSubmitSMSCodeActivity.class,
                started(AccountSubmitSMSCodeActivity.class)).setup().get();
        type(submit, R.id.et_sms_code, printedSmsCode("13800000004"));
        type(submit, R.id.et_password, "newpass2");
        submit.findViewById(R.id.tv_login_button).performClick();
        started(AccountLoginActivity.class);
        // The code screen closes once it has started the login.
        assertTrue(submit.isFinishing());
        loginWith("13800000004", "newpass2");
    }

    @Test
    public void changePassword() throws Exception {
        registerAndLogin("13800000005", MD5Utils.getMD5(PASSWORD));
        AccountResetPasswordActivity change = Robolectric.setupActivity(AccountResetPasswordActivity.class);
        type(change, R.id.et_original_password, PASSWORD);
        type(change, R.id.et_new_password, "changed3");
        change.findViewById(R.id.tv_submit_btn).performClick();
        await(change::isFinishing);
        assertEquals(change.getString(R.string.account_modify_password_success), toastText());
        loginWith("13800000005", "changed3");
    }

    @Test
    public void bindingsList() throws Exception {
        ListView list = openAccountScreen("13800000006");
        assertEquals("WeChat", rowText(list, 0, R.id.tv_bind_name));
        assertEquals("Not bound", rowText(list, 0, R.id.tv_bind_state));
        assertEquals("Alipay", rowText(list, 3, R.id.tv_bind_name));
        // The nickname is the phone number with its middle masked: 13800000006 keeps 138 and 0006,
        // and the four digits between become stars.
        assertEquals("138****0006", ((TextView) ((Activity) list.getContext()).findViewById(R.id.tv_am_nickname)).getText().toString());
    }

    @Test
    public void alipayBindingEndsWithoutAlipay() throws Exception {
        ListView list = openAccountScreen("13800000007");
        // The Alipay SDK on a phone without Alipay answers 4000.
        list.performItemClick(list.getChildAt(3), 3, 3);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(list.getContext().getString(R.string.auth_failed), toastText());
    }

    @Test
    public void logout() throws Exception {
        ListView list = openAccountScreen("13800000008");
        ((Activity) list.getContext()).findViewById(R.id.tv_am_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog logs out, opens the login and leaves an empty token in the store.
        started(AccountLoginActivity.class);
        assertEquals("", AchievementStore.getToken(application()));
    }

    @Test
    public void aLogoutAnsweredAfterItsFallbackOpensTheLoginOnce() throws Exception {
        ListView list = openAccountScreen("13800000009");
        ((Activity) list.getContext()).findViewById(R.id.tv_am_logout).performClick();
        // the server answers only after the screen's 500 ms fallback
        synchronized (server) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // idle() runs what the click posted; idleFor then moves the paused main looper clock
            // on by 500 ms, so the fallback fires while the reply is still held back.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Leaving the block lets the reply go; by then the fallback must have opened the login.
        started(AccountLoginActivity.class);
        // The real sleeps let the late reply arrive on its own thread, and each idle() runs what
        // it posted; no second start may be recorded after that.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(application()).peekNextStartedActivity());
    }

    @Test
    public void anAlipayUnbindingThatFailsLeavesItBound() throws Exception {
        openAccountScreen("13800000010");
        // Binds Alipay by posting the oauth request straight to the server, since the Alipay SDK
        // refuses here, as alipayBindingEndsWithoutAlipay shows.
        Http.sendJsonPost("{\"auth_code\":\"1\",\"uid\":\"" + AccountManageActivity.userInfo.getUid() + "\"}", Http.url("oauth"));
        // A new account screen loads the bindings again, now with Alipay bound.
        ListView list = accountScreen();
        assertEquals(application().getString(R.string.account_bound), rowText(list, 3, R.id.tv_bind_state));
        // With the server down the unbind request fails, so the row must keep its bound state.
        server.down = true;
        list.performItemClick(list.getChildAt(3), 3, 3);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(application().getString(R.string.tip_e_business), toastText());
        assertEquals(application().getString(R.string.account_bound), rowText(list, 3, R.id.tv_bind_state));
    }

    @Test
    public void thirdPartyLoginEndsWithoutTheApps() throws Exception {
        AccountLoginActivity login = Robolectric.setupActivity(AccountLoginActivity.class);
        login.findViewById(R.id.iv_login_wechat).performClick();
        // The toast is read with no await, so the WeChat button must show it within the click.
        assertEquals(login.getString(R.string.tips_install_weixin), toastText());
        // QQ and Weibo report that their apps are absent; the screen stays, ready for another try.
        login.findViewById(R.id.iv_login_qq).performClick();
        login.findViewById(R.id.iv_login_sina).performClick();
        // Runs anything the QQ and Weibo clicks posted before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** The account screen of a user logged in by phone, its bindings loaded and laid out. */
    private ListView openAccountScreen(String mobile) throws Exception {
        // Storing the login entity is what lets the account screen find the user.
        AchievementStore.saveLoginEntity(application(), registerAndLogin(mobile, MD5Utils.getMD5(PASSWORD)));
        return accountScreen();
    }

    private static ListView accountScreen() throws Exception {
        AccountManageActivity manage = Robolectric.setupActivity(AccountManageActivity.class);
        ListView list = manage.findViewById(R.id.list_view_am_bind);
        await(() -> list.getAdapter().getCount() == 4);
        // A ListView makes child views only when laid out, so without measure and layout
        // getChildAt would return null; measure(0, 0) passes unspecified specs, and laying out
        // from the top makes child index equal row position, which rowText relies on.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns only once the main screen is started; another screen started first fails the check
     * in started().
     */
    private static void loginWith(String mobile, String password) throws Exception {
        AccountLoginActivity login = Robolectric.setupActivity(AccountLoginActivity.class);
        type(login, R.id.et_phone_number, mobile);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login_button).performClick();
        started(MainActivity.class);
    }

    /** Types as a user does, one character at a time. */
    private static void type(Activity activity, int id, String text) {
        // Appending each character fires the field's text watchers once per character, as typing
        // on a device would.
        EditText edit = activity.findViewById(id);
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    /** Waits for the next started activity, which must be of the type, and hands back its intent. */
    private static Intent started(Class<? extends Activity> type) throws Exception {
        // Peeking waits without consuming; getNextStartedActivity then removes the intent, so the
        // next call sees the screen started after it.
        await(() -> shadowOf(application()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(application()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    private static String toastText() {
        // The text is read from the toast's view by R.id.toast_text, not from a message of the
        // toast.
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
