/*
 * Drives the app's group screens end to end under Robolectric as a StartExample.Tour, whose run
 * gets the shared StartExample that holds the current activity, records screens and waits. run
 * switches between two logged-in users by rewriting AchievementStore's login entity and token
 * through as, so every screen acts for whoever as set last. Screen steps go through the current
 * activity's views with tap, type, row, menuTap and popupTap, each of which idles the main looper.
 * Server-side setup and checks skip the screens and use post, a raw HTTP POST to the app's
 * base_url. settle and fixed sleeps give the background network replies time to land before the
 * next step reads the screen.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.bean.CreateGroupBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.StartExample.Reply;
import com.syrevia.loop.task.ui.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups, from the main screen's trend tab, "groups" page: the user applies to create a group (an
 * empty name is refused) and the server approves it; a second user (another phone) finds it by
 * name and applies with a message, which the administrator accepts; the second user joins another
 * group with its invite code; the administrator renames the member, sees the members, the
 * statistics and the boards of the members' sessions, edits the intro; the second user quits the
 * other group, and the administrator dissolves the first. It leaves the main screen on screen.
 */
public class GroupTour implements StartExample.Tour {
    /**
     * Used both to find the row in the groups list and, through the query "Morning", on the search
     * screen, so that query must stay a substring of this name.
     */
    private static final String NAME = "Morning Jumpers";
    /**
     * Set first thing in run; every helper reads the current activity through it, so no helper can
     * be called before run has started.
     */
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        // Both values are read before anything else because later steps log in as the second user
        // through as, and the administrator is restored from exactly these two values.
        RespLoginEntity admin = AchievementStore.getLoginEntity(app());
        String adminToken = AchievementStore.getToken(app());
        groupsPage();
        start.screen("groups-none");

        // The application to create a group; a name of blanks leaves the button off.
        tap(R.id.tv_apply_view);
        start.next();
        settle();
        // Blanks only, so the create button's enabled state can be printed for a name that has no
        // real characters.
        type(R.id.edit_group_name, "   ");
        type(R.id.edit_group_intro, "We jump before work, every weekday at seven.");
        type(R.id.edit_creator_name, "Coach Lin");
        type(R.id.edit_creator_phone, "13800001111");
        // Each picker opens a popup, and popupTap confirms whatever it shows first, so every field
        // is filled when the button's state is printed.
        tap(R.id.view_group_location);
        popupTap(R.id.btn_confirm);
        tap(R.id.view_group_size);
        popupTap(R.id.btn_confirm);
        tap(R.id.view_group_type);
        popupTap(R.id.btn_confirm);
        System.out.println("   create with a blank name enabled: " + start.current().findViewById(R.id.tv_group_create).isEnabled());
        type(R.id.edit_group_name, NAME);
        System.out.println("   create with a name enabled: " + start.current().findViewById(R.id.tv_group_create).isEnabled());
        start.screen("group-create");
        tap(R.id.tv_group_create);
        // The create screen finishes itself once the server accepts; waiting on isFinishing rather
        // than a fixed time makes sure the toast is read after that answer.
        start.await(() -> start.current().isFinishing());
        toast();
        start.back();
        settle();
        // Applying again while the application is pending; whatever toast this tap raises is
        // printed.
        tap(R.id.tv_apply_view);
        toast();

        // The stand-in reviews the application after two seconds; the user comes back to the page.
        Thread.sleep(2100);
        // Restarting MainActivity reloads the group list, which was loaded before the approval.
        mainAgain();
        groupsPage();
        start.screen("groups-approved");
        row(NAME).performClick();
        start.next();
        settle();
        start.screen("group-detail-admin");
        tap(R.id.iv_toolbar_right);
        start.next();
        settle();
        start.screen("group-manage");
        // The id comes from the manage screen's intent extra and the invite code from its label;
        // both are reused later, after the user has been switched.
        String groupId = ((Activity) start.current()).getIntent().getStringExtra("extra_group_id");
        String inviteCode = text(R.id.tv_invite_code);

        // A second group, made on the first user's other phone the same way, for the invite code.
        String[] other = createGroup("Evening Jumpers");
        // Two backs leave the manage screen and the detail screen.
        start.back();
        start.back();

        // The second user, on another phone: a session today, the search, and a written application.
        JSONObject second = signUp("13900002222", "jump2025");
        as(second.toJavaObject(RespLoginEntity.class), second.getString("token"));
        // 600 turns over 420 s, ending now, so the group's statistics have a session of a member
        // for today.
        uploadSession(5200, 600, 420);
        mainAgain();
        groupsPage();
        tap(R.id.search_click_view);
        start.next();
        ((SearchView) start.current().findViewById(R.id.search_view_group)).setQuery("Morning", false);
        // setQuery is called without submitting; the wait ends only once the result list has at
        // least one row.
        start.await(() -> ((RecyclerView) start.current().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        settle();
        start.screen("group-search");
        row(NAME).performClick();
        start.next();
        settle();
        start.screen("group-detail-visitor");
        tap(R.id.tv_apply_group);
        // The menu row is matched by the string resource, so the tap follows whatever language the
        // resources resolve to.
        menuTap(start.current().getString(R.string.group_input_apply));
        start.idleFor(300);
        start.next();
        type(R.id.edit_apply_desc, "I jump every morning too. May I join?");
        start.screen("group-apply");
        tap(R.id.tv_group_submit);
        start.await(() -> start.current().isFinishing());
        toast();
        start.back();

        // The other group, with its invite code.
        joinWithCode(other[0], other[1]);

        // The administrator accepts the application.
        as(admin, adminToken);
        // Opened by link, because the detail screen is not reachable from the current screen.
        openGroup(groupId);
        tap(R.id.iv_toolbar_right);
        start.next();
        settle();
        start.screen("group-manage-application");
        tap(R.id.group_apply_view);
        start.next();
        settle();
        start.screen("group-application");
        // Consenting finishes the application screen; the wait makes sure the server's answer and
        // its toast come before back.
        tap(R.id.tv_group_consent);
        start.await(() -> start.current().isFinishing());
        toast();
        start.back();
        settle();

        // The members: the administrator renames the new member.
        tap(R.id.group_member_view);
        start.next();
        settle();
        // row climbs from the text to the list's item, so the nickname button found below is the
        // one in this member's row and no other's.
        View member = row("13900002222");
        member.findViewById(R.id.tv_set_nickname).performClick();
        start.next();
        type(R.id.edit_group_nickname, "EarlyBird");
        start.screen("group-member-nickname");
        tap(R.id.iv_toolbar_right);
        start.await(() -> start.current().isFinishing());
        // Once the nickname screen has finished, back moves to the member list, and settle lets
        // the list reload before the toast is printed.
        start.back();
        settle();
        toast();
        start.screen("group-members");
        start.back();

        // The statistics of the members' sessions, and the boards.
        tap(R.id.group_train_view);
        start.next();
        settle();
        start.screen("group-statistics-day");
        // Two backs go from the statistics screen through the manage screen to the group's detail
        // screen.
        start.back();
        start.back();
        settle();
        start.screen("group-detail-trained");
        tap(R.id.view_group_rank);
        start.next();
        settle();
        start.screen("group-boards");
        ((RecyclerView) start.current().findViewById(R.id.recyclerview_group_board)).getChildAt(0).performClick();
        start.next();
        settle();
        start.screen("group-board-turns");
        tap(R.id.iv_toolbar_right);
        start.next();
        start.screen("group-board-share");
        // Three backs leave the share screen, the turns screen and the boards screen, landing on
        // the detail screen.
        start.back();
        start.back();
        start.back();

        // The intro.
        tap(R.id.iv_toolbar_right);
        start.next();
        settle();
        tap(R.id.group_edit_view);
        start.next();
        type(R.id.et_group_intro, "We jump before work, every weekday at seven. New: Saturday at nine.");
        start.screen("group-edit");
        tap(R.id.tv_group_profile_submit);
        start.await(() -> start.current().isFinishing());
        // The first back leaves the finished edit screen, the second the manage screen, so the
        // detail screen shows the new intro.
        start.back();
        start.back();
        settle();
        start.screen("group-detail-edited");
        start.back();

        // The second user quits the other group.
        as(second.toJavaObject(RespLoginEntity.class), second.getString("token"));
        openGroup(other[0]);
        tap(R.id.iv_toolbar_right);
        // The exit row of the toolbar menu raises a confirmation, which dialogOk accepts.
        menuTap(start.current().getString(R.string.group_exit));
        dialogOk();
        start.await(() -> start.current().isFinishing());
        start.back();
        // myGroups reads the list with whatever token is stored, so this is the second user's
        // list.
        System.out.println("   the second user's groups after quitting: " + myGroups());

        // The administrator dissolves the first group.
        as(admin, adminToken);
        openGroup(groupId);
        tap(R.id.iv_toolbar_right);
        start.next();
        settle();
        tap(R.id.tv_dissolve);
        dialogOk();
        start.await(() -> start.current().isFinishing());
        start.back();
        settle();
        System.out.println("   the administrator's groups after dissolving: " + myGroups());
        // Leaves the main screen current for the tour that follows.
        mainAgain();
    }

    /**
     * Opens the group by link and applies with its invite code; no submit is tapped, because the
     * code screen is awaited to finish after the text alone is set.
     */
    private void joinWithCode(String groupId, String code) throws Exception {
        openGroup(groupId);
        tap(R.id.tv_apply_group);
        menuTap(start.current().getString(R.string.competition_invite_code));
        start.idleFor(300);
        start.next();
        ((EditText) start.current().findViewById(R.id.password_view)).setText(code);
        start.await(() -> start.current().isFinishing());
        start.back();
        settle();
        start.screen("group-joined-with-code");
        start.back();
    }

    /** The group's page, as a link to it opens it. */
    private void openGroup(String groupId) throws Exception {
        start.current().startActivity(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("loop://app/group_detail?group_id=" + groupId)).setClassName(app(),
                "com.syrevia.loop.task.module.group.ui.GroupDetailActivity"));
        start.next();
        settle();
    }

    /** The main screen's trend tab, "groups" page. */
    private void groupsPage() throws InterruptedException {
        // Index 1 of the trend tab's pager is the groups page; the pager exists only after the
        // tab's click has been idled.
        tap(R.id.layout_tabbuttom_3);
        ((ViewPager) start.current().findViewById(R.id.view_pager_find)).setCurrentItem(1);
        settle();
    }

    /**
     * Used to reload lists after a change made on the server side or as another user.
     */
    private void mainAgain() throws Exception {
        start.current().startActivity(new Intent(start.current(), MainActivity.class));
        start.next();
        settle();
    }

    /** Makes a group through the screens' own client, then lets the stand-in approve it: its id and invite code. */
    private String[] createGroup(String name) throws Exception {
        // The field values are fixed; name is the only one that varies, and it is what the lookup
        // below matches on.
        CreateGroupBean bean = new CreateGroupBean();
        bean.setName(name);
        bean.setProvince_id("44");
        bean.setCity_id("4403");
        bean.setType("3");
        bean.setSize("50");
        bean.setDesc("Jumping after work.");
        bean.setCreate_name("Coach Lin");
        bean.setCreate_mobile("13800001111");
        // A one-element array, so the anonymous callback can set a flag the await lambda reads.
        boolean[] done = new boolean[1];
        GroupHttpApi.getInstance().createGroup(bean, new ActivityBoundCallback<String>(null) {
            @Override
            public void onSuccess(String id, String msg) {
                done[0] = true;
            }
        });
        start.await(() -> done[0]);
        Thread.sleep(2100);
        // Lists the current user's groups and takes the first named exactly name; with no match,
        // get throws NoSuchElementException, and with duplicates the first one wins.
        JSONObject group = JSON.parseArray(post("group/my_list", "{}", AchievementStore.getToken(app()))
                .getString("data")).stream().map(o -> (JSONObject) o).filter(g -> name.equals(g.getString("name"))).findFirst().get();
        return new String[]{group.getString("group_id"), group.getString("invite_code")};
    }

    private String myGroups() throws Exception {
        // Maps group/my_list's data to its names and prints them as a List's string, for example
        // [Evening Jumpers].
        return post("group/my_list", "{}", AchievementStore.getToken(app())).getJSONArray("data").stream()
                .map(g -> ((JSONObject) g).getString("name")).collect(java.util.stream.Collectors.toList()).toString();
    }

    private void uploadSession(int calorie, int turns, int seconds) throws InterruptedException {
        // end is now in whole seconds and the start is end - seconds, so 420 s gives a record
        // spanning the last seven minutes.
        long end = System.currentTimeMillis() / 1000;
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(
                new ReqRopeRecord("mobile_fn", calorie, end - seconds, end, turns, seconds, "[]")), uploaded);
        // Called before returning, so the steps after it follow the upload's reply.
        uploaded.get(start);
    }

    /** A user signing up on another phone: the login reply. */
    private JSONObject signUp(String mobile, String password) throws Exception {
        // System.out is swapped for a buffer so the SMS code printed while the request runs can be
        // read back; finally restores it even when post throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            post("account/sms_code", "{\"mobile\":\"" + mobile + "\"}", null);
        } finally {
            System.setOut(out);
        }
        // The digits after "SMS code for <mobile>: "; group(1) is valid only if find matched,
        // otherwise it throws IllegalStateException.
        Matcher code = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(printed.toString());
        code.find();
        // The code goes into the JSON as a number through parseInt, not as a string.
        post("account/register", "{\"mobile\":\"" + mobile + "\",\"code\":" + Integer.parseInt(code.group(1))
                + ",\"password\":\"" + password + "\"}", null);
        return post("account/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}", null).getJSONObject("data");
    }

    private JSONObject post(String path, String body, String token) throws Exception {
        // The path is appended straight to base_url, so base_url must end where a path can follow.
        HttpURLConnection connection = (HttpURLConnection) new URL(app().getString(R.string.base_url) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // Sign-up calls pass null and send no token header; every other call sends the stored
        // token.
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        // The body is written and its stream closed before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException from getInputStream for error statuses, so a
        // failed call ends the tour instead of returning JSON.
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The app as the given user has it after logging in. */
    private static void as(RespLoginEntity user, String token) {
        // Both the entity and the token are replaced, so the screens' following requests act for
        // this user.
        AchievementStore.saveLoginEntity(app(), user);
        AchievementStore.setToken(app(), token);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Idling the main looper runs the work the click posted before the next step reads the screen.
     */
    private void tap(int id) {
        start.current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) start.current().findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) start.current().findViewById(id)).getText().toString();
    }

    /** Taps a view of the picker on screen. */
    private void popupTap(int id) {
        // Takes the application's latest popup, so it must be called right after the tap that
        // opened the picker.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        start.idleFor(500);
    }

    /** Taps the row of the bottom menu on screen with this text. */
    private void menuTap(String text) {
        // The rows sit in the content view's first child and are each TextViews; every row whose
        // text matches is clicked.
        ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dialogOk() throws InterruptedException {
        // Waits until the latest dialog is a showing AlertDialog before pressing its positive
        // button.
        start.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list on screen that shows this text. */
    private View row(String text) {
        // Finds the first shown TextView that contains text, then climbs until the parent is a
        // RecyclerView, returning the list item; null when no shown text matches.
        View row = find(start.current().getWindow().getDecorView(), text);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View find(View view, String text) {
        // contains, so a part of a name matches; isShown skips views that are hidden or sit under
        // a hidden parent.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the toast shown since the last one printed, if any. */
    private static void toast() {
        // A toast with its own view is printed from that view's first TextView, otherwise from its
        // plain text; reset clears it so the next call sees only newer toasts.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("   toast: " + (toast.getView() == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView())));
            ShadowToast.reset();
        }
    }

    /**
     * Depth-first: the first TextView found wins; null when the tree holds none.
     */
    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Gives the server half a second to answer. */
    private void settle() throws InterruptedException {
        // Twenty real 25 ms sleeps make half a second of wall time for network threads, with the
        // main looper idled after each so posted replies are handled, then a further
        // idleFor(1000).
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        start.idleFor(1000);
    }
}
