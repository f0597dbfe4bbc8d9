/*
 * Drives a scripted Robolectric walk through the competition screens and switches between users
 * only by rewriting the stored login, so the activity stack stays in place while the acting user
 * changes. Server calls made straight through the API clients hand back their results in
 * StartExample.Reply objects, and get(start) blocks until each one arrives. Screen steps tap views
 * and then idle the main looper, or call settle when a server answer must come back first. While
 * run is active, everything printed to System.out is also copied into a buffer, and signUp
 * searches that buffer for the SMS codes the server prints. Every helper acts on start.current(),
 * so each step works on whichever activity start.next() or start.back() last brought up.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.frame.moudle.bean.CreateCptBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespRandomJoinEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.brinotia.pickerview.LoopView;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.StartExample.Reply;
import com.syrevia.loop.task.module.competition.ui.CompetitionActivity;
import com.syrevia.loop.task.module.competition.ui.CompetitionMainActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.syrevia.loop.widget.cust.GroupView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.output.TeeOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The competitions, from the arena's banner on the main screen's course tab (a link,
 * loop://app/competition, that the manifest gives the arena). The user creates a team count
 * competition (two a side, 100 turns, an invite code) and joins the red team; Bo, on his phone,
 * first types a wrong invite code (the server's message shows), then the right one, and joins the
 * blue team; the creator invites Cai (found by a search) and Dan (from the recommended jumpers);
 * Cai enters the code his invite brought and joins red, Dan joins blue, quits and joins again.
 * The creator starts it; "go jump" opens the rope's count competition screen (the four results
 * are uploaded as its result screen uploads
 * them) and the standings show the results. Two days later the creator sees the history, the team
 * records and the solo records (a solo competition Bo made earlier in the week, which the creator
 * won). It leaves the main screen on screen.
 */
public class CompetitionTour implements StartExample.Tour {
    /**
     * Used as the new competition's name and as the text row() looks for in the arena.
     */
    private static final String CUP = "Sunday rope cup";
    /**
     * Sent unchanged to both register and login for every user signUp creates.
     */
    private static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";
    private StartExample start;
    private Application app;
    /**
     * Gathers all standard output while run is active and is never cleared, so older text stays in
     * it and signUp keeps the last match it finds.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        app = RuntimeEnvironment.getApplication();
        PrintStream out = System.out;
        // Autoflush is on, so each println reaches the buffer at once. The tee still writes to the
        // console.
        System.setOut(new PrintStream(new TeeOutputStream(out, printed), true));
        try {
            tour();
        } finally {
            // Restored in finally, so the original stream comes back even when a step of the tour
            // throws.
            System.setOut(out);
        }
    }

    private void tour() throws Exception {
        // The login the app already holds when the tour begins; login(me) later switches back to
        // it.
        RespLoginEntity me = AchievementStore.getLoginEntity(app);
        RespLoginEntity bo = signUp("13900000131", "Bo");
        RespLoginEntity cai = signUp("13900000132", "Cai");
        RespLoginEntity dan = signUp("13900000133", "Dan");
        // Built entirely through API calls before any screen step, and it changes the stored login
        // along the way. That is why login(me) follows straight after.
        String soloId = soloCompetitionEarlier(me, bo);
        login(me);

        // The arena, from the course tab's banner.
        if (!(start.current() instanceof MainActivity)) {
            open(new Intent(start.current(), MainActivity.class));
        }
        tap(R.id.layout_tabbuttom_1);
        start.idleFor(500);
        start.screen("course-tab-arena-banner");
        View banner = start.current().findViewById(R.id.view_pager_banner);
        // A down and an up at the banner's centre make a tap. The activity the banner starts is
        // only recorded, not launched, and followLink resolves it from that record.
        touch(banner, MotionEvent.ACTION_DOWN);
        touch(banner, MotionEvent.ACTION_UP);
        followLink();
        settle();
        start.screen("arena");

        // A team count competition.
        tap(R.id.tv_cpt_create_contest);
        Activity create = start.next();
        start.screen("create");
        // The first item option opens a dialog, and the latest dialog holds the turn count field.
        choose(R.id.gv_item, 0);
        Dialog turns = ShadowDialog.getLatestDialog();
        ((EditText) turns.findViewById(R.id.edit_turn_count)).setText("100");
        turns.findViewById(R.id.tv_picker_confirm).performClick();
        choose(R.id.gv_type, 1);
        View teamSize = popup();
        // the picker opens on 4 a side; two rows up is 2 a side
        LoopView sizes = teamSize.findViewById(R.id.picker_number);
        // The drag covers two fifths of the wheel's height, so a 500 px wheel is dragged 200 px.
        drag(sizes, sizes.getHeight() / 5f * 2);
        teamSize.findViewById(R.id.btn_confirm).performClick();
        start.idleFor(300);
        choose(R.id.gv_number, 0);
        ((EditText) create.findViewById(R.id.edit_cpt_name)).setText(CUP);
        tap(R.id.tv_cpt_confirm);
        // Each gv_time option opens a picker dialog that pickTime fills in: the first with day
        // index 1 and hour 9, the second with day index 0 and hour 9.
        choose(R.id.gv_time, 0);
        pickTime(1, 9);
        choose(R.id.gv_time, 1);
        pickTime(0, 9);
        choose(R.id.gv_invite, 1);
        tap(R.id.gv_reward);
        create.findViewById(R.id.select_view).performClick();
        start.idleFor(600);
        start.screen("create-filled");
        tap(R.id.tv_cpt_create);
        start.next();
        settle();
        start.screen("competition-created");
        // Kept for the four uploads below and for the closing printout.
        String competitionId = ((CompetitionActivity) start.current()).getCompetitionId();
        go();
        chooseTeam(R.id.tv_red_team);
        start.screen("creator-joined-red");

        // Invites: Cai by a search of his id, Dan from the recommended jumpers.
        menu(app.getString(R.string.competition_invite_str));
        Activity invite = start.next();
        settle();
        start.screen("invite");
        // The invite screen shows the code as the last word of its label, and code() cuts that
        // word out.
        String code = code(((TextView) invite.findViewById(R.id.tv_cpt_invite_number)).getText().toString());
        SearchView search = invite.findViewById(R.id.search_view_cpt_invite);
        // Passing false sets the query without submitting it, so only the search button below runs
        // the search.
        search.setQuery(cai.getUid(), false);
        tap(R.id.tv_cpt_search);
        settle();
        start.screen("invite-search");
        RecyclerView found = invite.findViewById(R.id.recycler_view_search_user);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        toast();
        start.back();
        menu(app.getString(R.string.competition_invite_str));
        invite = start.next();
        settle();
        RecyclerView recommended = invite.findViewById(R.id.recycler_view);
        // Position 0 is never checked. Every row named Dan is clicked, because the loop does not
        // stop at the first match.
        for (int i = 1; i < recommended.getAdapter().getItemCount(); i++) {
            View row = recommended.findViewHolderForAdapterPosition(i).itemView;
            if ("Dan".contentEquals(((TextView) row.findViewById(R.id.tv_user_name)).getText())) {
                row.performClick();
            }
        }
        settle();
        toast();
        start.back();

        // Bo, on his phone: a wrong invite code, then the right one, and the blue team.
        login(bo);
        arena();
        tap(R.id.tv_cpt_fast_join);
        tapText(popup(), app.getString(R.string.compt_join_by_invite_code));
        Activity codeScreen = start.next();
        // No confirm button is tapped. After the right code, start.next() expects the code screen
        // to open the competition by itself.
        type(R.id.password_view, "ZZZZ99");
        settle();
        start.screen("wrong-invite-code");
        toast();
        ((EditText) codeScreen.findViewById(R.id.password_view)).setText("");
        // The code is entered in lower case here, while the other joiners enter it exactly as
        // shown.
        type(R.id.password_view, code.toLowerCase());
        start.next();
        settle();
        go();
        chooseTeam(R.id.tv_blue_team);
        start.screen("bo-joined-blue");

        // Cai: the invitation in the arena, locked by the code his invite message brought.
        login(cai);
        arena();
        start.screen("cai-invited");
        row(CUP);
        start.next();
        type(R.id.password_view, code);
        start.next();
        settle();
        go();
        chooseTeam(R.id.tv_red_team);

        // Dan joins blue, quits, and joins again.
        login(dan);
        arena();
        row(CUP);
        start.next();
        type(R.id.password_view, code);
        start.next();
        settle();
        go();
        chooseTeam(R.id.tv_blue_team);
        menu(app.getString(R.string.competition_exit_cpt_str));
        settle();
        // the competition screen closed itself; the arena under it shows the invitation again
        start.back();
        settle();
        start.screen("dan-quit");
        row(CUP);
        start.next();
        type(R.id.password_view, code);
        start.next();
        settle();
        go();
        chooseTeam(R.id.tv_blue_team);

        // The creator starts it; the rope's screen; the results; the standings.
        login(me);
        arena();
        row(CUP);
        start.next();
        settle();
        start.screen("full-teams");
        go();
        // Tapping go on a full competition shows a dialog, and its continue button starts the
        // competition.
        Dialog startDialog = ShadowDialog.getLatestDialog();
        startDialog.findViewById(R.id.tv_continue).performClick();
        settle();
        start.screen("started");
        // The second go opens the rope's count screen. It is captured and left without jumping,
        // and the results come from the direct uploads below instead.
        go();
        start.next();
        start.screen("go-jump");
        start.back();
        // Each upload first switches to that user. All four record 100 turns, in 44, 45, 48 and 50
        // seconds.
        upload(me, competitionId, 100, 44);
        upload(bo, competitionId, 100, 45);
        upload(cai, competitionId, 100, 48);
        upload(dan, competitionId, 100, 50);
        // upload left Dan's login stored, so the creator's login is put back before the standings
        // refresh.
        login(me);
        swipeRefresh();
        start.screen("standings");

        // Two days later: the history and the records.
        start.server.passTime(2 * 86400);
        start.back();
        settle();
        ExpandableListView list = start.current().findViewById(R.id.expandable_list_view_cpt);
        // The history entry sits inside the arena's expandable list, not directly in the
        // activity's layout.
        list.findViewById(R.id.layout_my_competition_history).performClick();
        start.next();
        settle();
        start.screen("history");
        tap(R.id.layout_group_record);
        start.next();
        settle();
        start.screen("team-records");
        start.back();
        tap(R.id.layout_personal_record);
        start.next();
        settle();
        start.screen("solo-records");
        System.out.println("   the solo competition " + soloId + " and the team one " + competitionId + " are over");
        // Leaves the main screen on top for the tour that follows.
        open(new Intent(start.current(), MainActivity.class));
    }

    // ---- the users, their phones and the server

    /** A user who signed up on their phone (with the SMS code the server printed) and once jumped. */
    private RespLoginEntity signUp(String mobile, String nickname) throws Exception {
        Reply<String> sent = new Reply<String>() { };
        ApiClient.getInstance().sendSmsCode(mobile, 1, sent);
        sent.get(start);
        // Matches every code printed for this mobile number, and the loop keeps the last one. If
        // no code was printed, sms stays null and Integer.valueOf throws.
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(printed.toString());
        String sms = null;
        while (m.find()) {
            sms = m.group(1);
        }
        Integer code = Integer.valueOf(sms);
        Reply<String> registered = new Reply<String>() { };
        ApiClient.getInstance().register(mobile, PASSWORD, code, registered);
        registered.get(start);
        Reply<RespLoginEntity> login = new Reply<RespLoginEntity>() { };
        ApiClient.getInstance().login(app, mobile, PASSWORD, login);
        RespLoginEntity user = login.get(start);
        // The new user's token is stored before the profile update and the plain session upload
        // that follow.
        AchievementStore.setToken(app, user.getToken());
        user.setNickname(nickname);
        Reply<String> updated = new Reply<String>() { };
        ApiClient.getInstance().updateUserInfo(user, updated);
        updated.get(start);
        // A session with no competition: 120 turns in 60 seconds.
        upload(user, null, 120, 60);
        return user;
    }

    /** Earlier this week: Bo's solo count competition, which the user joined and won. */
    private String soloCompetitionEarlier(RespLoginEntity me, RespLoginEntity bo) throws Exception {
        login(bo);
        CreateCptBean solo = new CreateCptBean();
        solo.setName("Morning sprint");
        solo.setItem_type(1);
        solo.setTurn_count(80);
        solo.setGroup_type(1);
        solo.setInvite_code("");
        // Times are in epoch seconds. The competition opens one hour from now and ends one day
        // from now.
        long now = System.currentTimeMillis() / 1000;
        solo.setStart_time(now + 3600);
        solo.setEnd_time(now + 86400);
        Reply<String> created = new Reply<String>() { };
        ApiManager.getInstance().createCompetition(solo, created);
        String id = created.get(start);
        Reply<String> boJoined = new Reply<String>() { };
        // Bo joins the competition he just created.
        ApiManager.getInstance().joinCompetition(id, "0", "1", boJoined);
        boJoined.get(start);
        login(me);
        Reply<RespRandomJoinEntity> random = new Reply<RespRandomJoinEntity>() { };
        // The user joins whichever competition the random join returns; the id created above is
        // not used here.
        ApiManager.getInstance().joinRandomCompetition(random);
        Reply<String> meJoined = new Reply<String>() { };
        ApiManager.getInstance().joinCompetition(random.get(start).getCompetition_id(), "0", "1", meJoined);
        meJoined.get(start);
        login(bo);
        Reply<String> started = new Reply<String>() { };
        // Only the creator can start it, so the stored login switches back to Bo first.
        ApiManager.getInstance().startCompetition(id, started);
        started.get(start);
        // Both record 80 turns: Bo in 41 seconds and the user in 37.
        upload(bo, id, 80, 41);
        upload(me, id, 80, 37);
        return id;
    }

    /** The user's phone: their login kept as the app keeps it. */
    private void login(RespLoginEntity user) {
        AchievementStore.saveLoginEntity(app, user);
        // The printed line marks in the log where the acting user changes.
        System.out.println("   -- " + user.getNickname() + "'s phone");
    }

    /** A rope session uploaded as the rope's result screen uploads it (for a competition). */
    private void upload(RespLoginEntity user, String competitionId, int turns, int seconds) throws Exception {
        login(user);
        // Times are in seconds. For 100 turns in 44 s the record spans end − 44 to end, and its
        // second argument is 100 × 300 = 30000.
        long end = System.currentTimeMillis() / 1000;
        ReqRopeRecord record = new ReqRopeRecord("mobile_fn", turns * 300, end - seconds, end, turns, seconds, "[]");
        // A null id uploads a plain session that belongs to no competition.
        record.setCompetition_id(competitionId);
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        // The list holds only this one record.
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Arrays.asList(record), uploaded);
        uploaded.get(start);
    }

    // ---- the screens

    /** The arena, opened by its link as the course tab's banner opens it. */
    private void arena() throws Exception {
        // Robolectric records this intent instead of launching it, and followLink resolves it from
        // that record.
        start.current().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("loop://app/competition")));
        followLink();
        settle();
    }

    /** The link the screen opened, resolved through the manifest's intent filters. */
    private void followLink() throws Exception {
        // Takes the most recently recorded started intent off the shadow application's queue.
        Intent link = shadowOf(app).getNextStartedActivity();
        // Resolved through the manifest's intent filters. If no activity matches, screen is null
        // and the next line throws.
        ResolveInfo screen = app.getPackageManager().resolveActivity(link, 0);
        System.out.println("   " + link.getData() + " opens " + screen.activityInfo.name);
        // A copy of the link that names the resolved activity, so its data goes along with it.
        start.current().startActivity(new Intent(link).setClassName(app, screen.activityInfo.name));
        start.next();
    }

    /** The arena's row of a competition. */
    private void row(String name) {
        ExpandableListView list = start.current().findViewById(R.id.expandable_list_view_cpt);
        // Only rows that are laid out are checked, so a row scrolled out of view counts as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_cpt_title);
            if (title != null && name.contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Stops the tour with an error when no laid-out row shows the name.
        throw new AssertionError("the arena shows no " + name);
    }

    /** An option of a step of the new competition. */
    private void choose(int groupId, int option) {
        GroupView group = start.current().findViewById(groupId);
        ((ViewGroup) group.getNormaView()).getChildAt(option).performClick();
        idle();
    }

    private void pickTime(int day, int hour) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_day)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.picker_hour)).setValue(hour);
        picker.findViewById(R.id.tv_picker_confirm).performClick();
        idle();
    }

    /** The competition's bottom button, once its detail is in. */
    private void go() throws InterruptedException {
        View go = start.current().findViewById(R.id.tv_go);
        // Waits until the competition's detail has made the button visible, so the tap acts on a
        // loaded screen.
        start.await(() -> go.getVisibility() == View.VISIBLE);
        tap(R.id.tv_go);
    }

    private void chooseTeam(int team) throws InterruptedException {
        // The team choice dialog is the latest dialog shown after go.
        ShadowDialog.getLatestDialog().findViewById(team).performClick();
        settle();
    }

    /** An item of the competition's menu (the toolbar's right button). */
    private void menu(String item) throws InterruptedException {
        View menu = start.current().findViewById(R.id.iv_toolbar_right);
        start.await(() -> menu.getVisibility() == View.VISIBLE);
        tap(R.id.iv_toolbar_right);
        // The menu opens as a popup, and the item is found by its text among the popup's views.
        tapText(popup(), item);
        idle();
    }

    /** The latest popup window's content. */
    private View popup() {
        // Idles first so a popup posted by the last tap has been added to the window manager.
        idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(start.current().getWindowManager())).getViews();
        // The view added most recently is taken to be the popup; an empty list would throw here.
        return views.get(views.size() - 1);
    }

    private void tapText(View view, String text) {
        // Searches the whole view tree and clicks every TextView with exactly this text, not just
        // the first one.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private void swipeRefresh() throws InterruptedException {
        android.support.v4.widget.SwipeRefreshLayout refresh = start.current().findViewById(R.id.swipe_refresh_layout);
        // Shows the refresh spinner and posts the refresh event on EventBus's default bus
        // directly, instead of performing a pull gesture.
        refresh.setRefreshing(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.syrevia.loop.task.event.CompetitionRefreshEvent(true));
        settle();
    }

    private void tap(int id) {
        start.current().findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        EditText edit = start.current().findViewById(id);
        for (char c : text.toCharArray()) {
            // Appends one character at a time, as a keyboard would, so the text changes once for
            // each character.
            edit.append(String.valueOf(c));
        }
        idle();
    }

    private void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at the view's centre with no modifier keys held.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Drags the view down by dy, as a finger turning a picker's wheel. */
    private void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts a quarter of the way down. Ten moves 30 ms apart add dy/10 each, so dy = 200
        // passes y + 20, y + 40 and so on up to y + 200, and the finger lifts at 600 ms.
        float y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Gives the wheel a second to finish scrolling and settle on a row.
        start.idleFor(1000);
    }

    private static String code(String text) {
        // "Code AB12" gives "AB12". Text with no space gives back the whole text, because
        // lastIndexOf returns −1.
        return text.substring(text.lastIndexOf(' ') + 1);
    }

    /** Prints the toast shown since the last one printed, if any. */
    private static void toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("   toast: " + firstText(toast.getView()));
            // The reset makes the next call see only toasts shown after this one.
            ShadowToast.reset();
        }
    }

    private static CharSequence firstText(View view) {
        // Searches depth first and returns the first non-empty text. It returns null when the view
        // tree holds none.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private Activity open(Intent intent) throws Exception {
        start.current().startActivity(intent);
        return start.next();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the server half a second to answer. */
    private void settle() throws InterruptedException {
        // Twenty real 25 ms sleeps give the server's threads time to answer. Idling between them
        // runs the callbacks those answers post to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle();
        }
        start.idleFor(500);
    }
}
