/*
 * Drives the group screens against a live server and checks the outcome both on screen and through
 * the server's own replies. Each test logs in with its own mobile number, prepares state through
 * direct API calls where the screen is not the subject, and then taps the real widgets. The
 * logged-in user is shared state: login, as and joinedMember all change it, and api, the screens
 * and the server checks always act as whoever is stored last. await polls until a condition holds,
 * and layout forces a measure pass so RecyclerView rows exist to count.
 */
package com.syrevia.loop.task.module.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.task.ui.activity.ScreenTestBase;


import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The group jobs through their screens, against the stand-in server: an administrator and a
 * second user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupScreensTest extends ScreenTestBase {

    @Test
    public void aGroupAppliedForIsCreatedWhenTheServerApprovesIt() throws Exception {
        // A fresh applicant with the form filled through the screen itself, so the pickers and the
        // submit path are exercised too.
        login("13600001201");
        CreateGroupActivity screen = fillCreateForm("Morning Jumpers");
        screen.findViewById(R.id.tv_group_create).performClick();
        await(screen::isFinishing);
        // assertEquals compares objects, so the reply's data must be the string "1", not a number:
        // one application is pending right after submitting.
        assertEquals("1", api("group/apply_count"));
        // Gives the server time to approve the pending application; newGroup relies on the same
        // wait.
        Thread.sleep(2100);
        assertEquals("Morning Jumpers", ((JSONArray) api("group/my_list")).getJSONObject(0).getString("name"));
        // Approval consumes the application, so the pending count falls back to zero.
        assertEquals("0", api("group/apply_count"));
    }

    @Test
    public void aBlankGroupNameIsRefused() throws Exception {
        login("13600001202");
        CreateGroupActivity screen = fillCreateForm("   ");
        // Every other field is filled, so whitespace in the name alone is what keeps the create
        // button disabled.
        assertFalse(screen.findViewById(R.id.tv_group_create).isEnabled());
        ((TextView) screen.findViewById(R.id.edit_group_name)).setText("Jumpers");
        assertTrue(screen.findViewById(R.id.tv_group_create).isEnabled());
    }

    @Test
    public void aSecondUserFindsTheGroupByName() throws Exception {
        login("13600001203");
        // The group belongs to the first user; the search then runs as the second, who is not a
        // member.
        newGroup("Morning Jumpers");
        login("13600001204");
        SearchGroupActivity screen = Robolectric.setupActivity(SearchGroupActivity.class);
        ((SearchView) screen.findViewById(R.id.search_view_group)).setQuery("Morning", false);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // RecyclerView adds child views only after a layout, so each poll lays the screen out
        // again before counting; layout always returns true, so only the count decides.
        await(() -> layout(screen) && list.getChildCount() == 1);
        assertTrue(textOf(list).contains("Morning Jumpers"));
    }

    @Test
    public void anApplicationWithAMessageIsAcceptedByTheAdministrator() throws Exception {
        RespLoginEntity admin = login("13600001205");
        // The administrator creates the group, then the second login makes the application as a
        // different user.
        String groupId = newGroup("Morning Jumpers");
        RespLoginEntity second = login("13600001206");
        ApplyJoinGroupActivity apply = Robolectric.buildActivity(ApplyJoinGroupActivity.class,
                new Intent().putExtra("groupId", groupId)).setup().get();
        ((TextView) apply.findViewById(R.id.edit_apply_desc)).setText("May I join?");
        apply.findViewById(R.id.tv_group_submit).performClick();
        await(apply::isFinishing);

        // The answer screen has to run as the administrator, because the stored login decides
        // whose token the screen sends.
        as(admin);
        NewApplyDetailActivity answer = Robolectric.buildActivity(NewApplyDetailActivity.class,
                new Intent().putExtra("group_id", groupId).putExtra("group_name", "Morning Jumpers")).setup().get();
        // Waits until the detail has loaded and shows the applicant's message before consenting,
        // so the tap acts on a loaded application.
        await(() -> "May I join?".contentEquals(((TextView) answer.findViewById(R.id.tv_group_apply_content)).getText()));
        answer.findViewById(R.id.tv_group_consent).performClick();
        await(answer::isFinishing);
        assertTrue(memberList(groupId).contains(second.getUid()));
    }

    @Test
    public void theInviteCodeLetsAUserIn() throws Exception {
        login("13600001207");
        String groupId = newGroup("Evening Jumpers");
        // The invite code is read while the administrator is still logged in, before the login
        // switches to the joiner.
        String code = ((JSONObject) api("group/info", "group_id", groupId)).getString("invite_code");
        RespLoginEntity second = login("13600001208");
        InputInviteCode7GroupActivity screen = Robolectric.buildActivity(InputInviteCode7GroupActivity.class,
                new Intent().putExtra("group_id", groupId)).setup().get();
        ((EditText) screen.findViewById(R.id.password_view)).setText(code);
        await(screen::isFinishing);
        assertTrue(memberList(groupId).contains(second.getUid()));
    }

    @Test
    public void theAdministratorRenamesAMember() throws Exception {
        RespLoginEntity admin = login("13600001209");
        String groupId = newGroup("Morning Jumpers");
        // joinedMember leaves the new member logged in, so the next line switches back to the
        // administrator.
        RespLoginEntity second = joinedMember(groupId, "13600001210");
        as(admin);
        EditMemberNicknameActivity screen = Robolectric.buildActivity(EditMemberNicknameActivity.class, new Intent()
                .putExtra(EditMemberNicknameActivity.EXTRA_TYPE, EditMemberNicknameActivity.TYPE_OTHER)
                .putExtra(EditMemberNicknameActivity.EXTRA_UID, second.getUid())
                .putExtra(EditMemberNicknameActivity.EXTRA_GROUP_ID, groupId)).setup().get();
        ((TextView) screen.findViewById(R.id.edit_group_nickname)).setText("EarlyBird");
        // The toolbar's right icon is the save action for the nickname.
        screen.findViewById(R.id.iv_toolbar_right).performClick();
        await(screen::isFinishing);
        // memberList is the raw JSON text, so the new nickname only has to appear somewhere in the
        // list.
        assertTrue(memberList(groupId).contains("EarlyBird"));
    }

    @Test
    public void theMemberListShowsEachMember() throws Exception {
        RespLoginEntity admin = login("13600001211");
        String groupId = newGroup("Morning Jumpers");
        joinedMember(groupId, "13600001212");
        as(admin);
        MemberManageActivity screen = Robolectric.buildActivity(MemberManageActivity.class, new Intent()
                .putExtra(MemberManageActivity.EXTRA_GROUP_ID, groupId).putExtra(MemberManageActivity.EXTRA_GROUP_USER_COUNT, 2)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> layout(screen) && list.getChildCount() == 2);
        // The joined member's row shows the mobile it registered with.
        assertTrue(textOf(list).contains("13600001212"));
        assertEquals("2 members", ((TextView) screen.findViewById(R.id.tv_member_count)).getText().toString());
    }

    @Test
    public void theStatisticsAndBoardsComeFromTheMembersSessions() throws Exception {
        RespLoginEntity admin = login("13600001213");
        String groupId = newGroup("Morning Jumpers");
        // upload runs as whoever is logged in: 300 is recorded for the administrator, and after
        // joinedMember, 500 for the second member.
        upload(300, null);
        joinedMember(groupId, "13600001214");
        upload(500, null);
        as(admin);
        // The group's add_time is passed on to both screens, as they expect it in their extras.
        String addTime = ((JSONObject) api("group/detail", "group_id", groupId)).getString("add_time");
        Activity statistics = Robolectric.buildActivity(GroupTrainStatisticActivity.class,
                new Intent().putExtra("group_id", groupId).putExtra("add_time", addTime)).setup().get();
        // The count view may not exist until the statistics have loaded, hence the null check
        // before reading it; "2" is one session from each member.
        await(() -> layout(statistics) && statistics.findViewById(R.id.tv_train_count) != null
                && "2".contentEquals(((TextView) statistics.findViewById(R.id.tv_train_count)).getText()));
        Activity boards = Robolectric.buildActivity(GroupBoardActivity.class,
                new Intent().putExtra("group_id", groupId).putExtra("add_time", addTime)).setup().get();
        await(() -> layout(boards) && ((RecyclerView) boards.findViewById(R.id.recyclerview_group_board)).getChildCount() == 2);
        // The first row holds the higher score first: 500 from the second member, then 300 from
        // the administrator.
        View turns = ((RecyclerView) boards.findViewById(R.id.recyclerview_group_board)).getChildAt(0);
        assertEquals("13600001214", ((TextView) turns.findViewById(R.id.tv_group_board_nickname1)).getText().toString());
        assertEquals("500", ((TextView) turns.findViewById(R.id.tv_group_board_score1)).getText().toString());
        assertEquals("300", ((TextView) turns.findViewById(R.id.tv_group_board_score2)).getText().toString());
    }

    @Test
    public void theAdministratorEditsTheIntro() throws Exception {
        login("13600001215");
        String groupId = newGroup("Morning Jumpers");
        EditGroupProfileActivity screen = Robolectric.buildActivity(EditGroupProfileActivity.class, new Intent()
                .putExtra("group_id", groupId).putExtra("group_name", "Morning Jumpers").putExtra("group_description", "Old")).setup().get();
        ((TextView) screen.findViewById(R.id.et_group_intro)).setText("Every weekday at seven");
        screen.findViewById(R.id.tv_group_profile_submit).performClick();
        await(screen::isFinishing);
        assertEquals("Every weekday at seven", ((JSONObject) api("group/detail", "group_id", groupId)).getString("desc"));
    }

    @Test
    public void aMemberQuitsTheGroup() throws Exception {
        login("13600001216");
        String groupId = newGroup("Morning Jumpers");
        joinedMember(groupId, "13600001217");
        GroupDetailActivity screen = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("loop://app/group_detail?group_id=" + groupId))).setup().get();
        // The toolbar menu icon turns visible only after the detail loads; clicking it earlier
        // would open nothing.
        await(() -> screen.findViewById(R.id.iv_toolbar_right).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.iv_toolbar_right).performClick();
        menuTap(screen.getString(R.string.group_exit));
        // After joinedMember the second member is still logged in, so it is the member, not the
        // administrator, who confirms leaving.
        dialogOk();
        await(screen::isFinishing);
        // my_list is asked for as the member who left, so an empty list means the membership is
        // gone.
        assertTrue(((JSONArray) api("group/my_list")).isEmpty());
    }

    @Test
    public void theAdministratorDissolvesTheGroup() throws Exception {
        login("13600001218");
        String groupId = newGroup("Morning Jumpers");
        GroupManageActivity screen = Robolectric.buildActivity(GroupManageActivity.class,
                new Intent().putExtra(GroupManageActivity.EXTRA_GROUP_ID, groupId)).setup().get();
        // Only the administrator has been logged in here, so the dissolve request goes out with
        // the owner's token.
        screen.findViewById(R.id.tv_dissolve).performClick();
        dialogOk();
        await(screen::isFinishing);
        assertTrue(((JSONArray) api("group/my_list")).isEmpty());
    }

    /** The application form with every field filled, the name as given. */
    private CreateGroupActivity fillCreateForm(String name) throws Exception {
        CreateGroupActivity screen = Robolectric.setupActivity(CreateGroupActivity.class);
        // Waits until the form container is visible, which the screen only does once it is ready
        // to be filled.
        await(() -> screen.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        ((TextView) screen.findViewById(R.id.edit_group_name)).setText(name);
        ((TextView) screen.findViewById(R.id.edit_group_intro)).setText("We jump before work.");
        ((TextView) screen.findViewById(R.id.edit_creator_name)).setText("Coach Lin");
        ((TextView) screen.findViewById(R.id.edit_creator_phone)).setText("13800001111");
        // Each of the three picker rows opens a popup; the loop confirms it with whatever it
        // preselects.
        for (int row : new int[]{R.id.view_group_location, R.id.view_group_size, R.id.view_group_type}) {
            screen.findViewById(row).performClick();
            // Runs the pending main-looper work so the popup is showing before its confirm button
            // is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        }
        // Flushes the last confirm so every picked value is in place before the caller checks the
        // button or submits.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A group of the logged-in user, approved by the stand-in: its id. */
    private String newGroup(String name) throws Exception {
        // Skips the form and applies directly through the API, using the same fields the form
        // sends.
        api("group/create", "group", new JSONObject().fluentPut("name", name).fluentPut("province_id", "44").fluentPut("city_id", "4403")
                .fluentPut("type", "3").fluentPut("size", "50").fluentPut("desc", "Jumping").fluentPut("create_name", "Coach Lin")
                .fluentPut("create_mobile", "13800001111"));
        Thread.sleep(2100);
        // Takes the first entry of my_list, which is the new group as long as the user has no
        // other group.
        return ((JSONArray) api("group/my_list")).getJSONObject(0).getString("group_id");
    }

    /** A new user who joined the group with its invite code; the user stays logged in. */
    private RespLoginEntity joinedMember(String groupId, String mobile) throws Exception {
        // Read under the current login, which must be allowed to see the group's invite code.
        String code = ((JSONObject) api("group/info", "group_id", groupId)).getString("invite_code");
        RespLoginEntity user = login(mobile);
        api("group/join", "group_id", groupId, "invite_code", code);
        return user;
    }

    /** The members' ids and names, as the server holds them. */
    private String memberList(String groupId) throws Exception {
        // The size of 100 fetches the whole member list in one page; toString lets the tests
        // search it for uids or nicknames.
        return api("group/members", "group_id", groupId, "size", 100).toString();
    }

    private static void as(RespLoginEntity user) {
        // Replaces the stored login, and with it the token that api and every screen built
        // afterwards send.
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
    }

    /** A request of the logged-in user straight to the server, for what the test sets up or checks: the reply's data. */
    private static Object api(String path, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(JumpApplication.getInstance().getString(R.string.base_url) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Sends the token of whoever is stored as logged in, so as and login decide which user the
        // request is for.
        connection.setRequestProperty("token", AchievementStore.getToken(JumpApplication.getInstance()));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, failing the test before the body is
        // read.
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Any code other than 0 fails the test, with the server's msg as the failure text.
            assertEquals(reply.getString("msg"), 0, reply.getIntValue("code"));
            // data comes back untyped, so callers cast it to JSONObject or JSONArray, or compare
            // it as a plain value.
            return reply.get("data");
        }
    }

    private static void menuTap(String text) {
        // The popup's content view wraps a single group whose children are the menu rows.
        ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf((Application) JumpApplication.getInstance()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose text matches is clicked; the loop does not stop at the first match.
            if (text.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    private static void dialogOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Forces an exact 720 by 1280 measure and layout on the decor view, which Robolectric does
        // not do unasked.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return true;
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            // EditText is a TextView too, so typed text is included; each piece ends with a
            // newline so adjacent texts do not run together.
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // Walks the children depth first; a view that is neither a TextView nor a group adds
        // nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
