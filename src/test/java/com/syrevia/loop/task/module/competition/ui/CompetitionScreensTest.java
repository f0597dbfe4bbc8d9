/*
 * Tests the competition screens against the server and switches the acting user by overwriting the
 * stored login entity. Setup that no screen under test covers goes straight through ApiManager or
 * JumpRopeHttpClient with Reply callbacks. That setup is creating, joining, starting and
 * uploading. Each test then drives one screen and checks the server's state through detail or
 * arena. Waits go through await, because the screens fill their views from replies that come
 * later.
 */
package com.syrevia.loop.task.module.competition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.CreateCptBean;
import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespCompetitionMainEntity;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.task.ui.activity.ScreenTestBase;
import com.syrevia.loop.widget.cust.GroupView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The competition screens against the stand-in server: create, a wrong and a right invite code,
 * a team to join, an invite, the start, the standings, a quit, the history and records.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionScreensTest extends ScreenTestBase {

    @Test
    public void countCompetitionIsCreatedFromTheForm() throws Exception {
        login("13700001301");
        CreateCompetitionActivity form = Robolectric.setupActivity(CreateCompetitionActivity.class);
        // Option 0 of the item group is the count item, saved as item type 1, and it opens a
        // dialog for the turn count.
        choose(form, R.id.gv_item, 0);
        Dialog turns = ShadowDialog.getLatestDialog();
        ((EditText) turns.findViewById(R.id.edit_turn_count)).setText("100");
        turns.findViewById(R.id.tv_picker_confirm).performClick();
        choose(form, R.id.gv_type, 0);
        choose(form, R.id.gv_number, 0);
        ((EditText) form.findViewById(R.id.edit_cpt_name)).setText("Lunch cup");
        form.findViewById(R.id.tv_cpt_confirm).performClick();
        choose(form, R.id.gv_time, 0);
        pickTime(1, 9);
        choose(form, R.id.gv_time, 1);
        pickTime(0, 9);
        // Option 1 of the invite group sets no code here, yet the created competition has a
        // six-character code, as checked below.
        choose(form, R.id.gv_invite, 1);
        form.findViewById(R.id.select_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        form.findViewById(R.id.tv_cpt_create).performClick();

        await(form::isFinishing);
        // The form finishes after opening the new competition, whose id is read from the started
        // intent.
        Intent opened = shadowOf(form).getNextStartedActivity();
        ReqCptDetail detail = detail(opened.getStringExtra(CompetitionActivity.EXTRA_COMPETITION_ID));
        assertEquals("Lunch cup", detail.getName());
        assertEquals("1", detail.getItem_type());
        assertEquals("100", detail.getTurn_count());
        assertEquals("1", detail.getGroup_type());
        assertEquals(6, detail.getInvite_code().length());
    }

    @Test
    public void wrongInviteCodeShowsTheServersMessage() throws Exception {
        login("13700001302");
        InputInviteCodeActivity screen = Robolectric.setupActivity(InputInviteCodeActivity.class);
        // No submit tap follows, so entering the characters one by one is what sends the code.
        type(screen.findViewById(R.id.password_view), "ABCDEF");
        await(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the server's message, and no screen is opened.
        assertEquals("no competition has the invite code ABCDEF", text(ShadowToast.getLatestToast().getView()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void inviteCodeOpensTheCompetitionToJoinATeam() throws Exception {
        login("13700001303");
        // The creator makes a team competition with code K7K7K7, then a second user logs in to
        // join it.
        String id = create(2, "K7K7K7");
        RespLoginEntity bo = login("13700001304");
        InputInviteCodeActivity screen = Robolectric.setupActivity(InputInviteCodeActivity.class);
        // Typed in lowercase, the code still finds the competition created with K7K7K7.
        type(screen.findViewById(R.id.password_view), "k7k7k7");
        await(screen::isFinishing);
        CompetitionActivity competition = open(shadowOf(screen).getNextStartedActivity());
        View go = competition.findViewById(R.id.tv_go);
        await(() -> go.getVisibility() == View.VISIBLE);
        go.performClick();
        // The joining user picks the blue team in the dialog that the go view opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_blue_team).performClick();

        // The join reaches the server later, so detail is polled until blue has one member, then
        // checked to be this user.
        await(() -> detail(id).getJoin_list().getBlue().size() == 1);
        assertEquals(bo.getUid(), detail(id).getJoin_list().getBlue().get(0).getUid());
    }

    @Test
    public void userFoundBySearchIsInvited() throws Exception {
        RespLoginEntity cai = login("13700001305");
        login("13700001306");
        String id = create(1, "");
        // The search screen is opened for this competition; the query is the other user's uid, and
        // tapping the first result sends the invitation and closes the screen.
        CptInviteActivity invite = Robolectric.buildActivity(CptInviteActivity.class, new Intent()
                .putExtra("competition_id", id).putExtra("competition_name", "Solo cup")).setup().get();
        ((SearchView) invite.findViewById(R.id.search_view_cpt_invite)).setQuery(cai.getUid(), false);
        invite.findViewById(R.id.tv_cpt_search).performClick();
        RecyclerView found = invite.findViewById(R.id.recycler_view_search_user);
        await(() -> found.getAdapter() != null && found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(invite::isFinishing);

        as(cai);
        RespCompetitionMainEntity arena = arena();
        assertEquals(id, arena.list.get(0).competition_id);
        // In the invited user's arena list this competition comes first, with category 0.
        assertEquals(0, arena.list.get(0).category);
    }

    @Test
    public void creatorStartsOnceTwoHaveJoined() throws Exception {
        RespLoginEntity bo = login("13700001307");
        RespLoginEntity me = login("13700001308");
        // Both users join team 0 of a solo competition; with two members the creator's go view
        // reads start now.
        String id = create(1, "");
        join(id, "0");
        as(bo);
        join(id, "0");
        as(me);
        CompetitionActivity competition = open(id);
        TextView go = competition.findViewById(R.id.tv_go);
        await(() -> go.getVisibility() == View.VISIBLE);
        assertEquals(competition.getString(R.string.competition_start_now), go.getText().toString());
        go.performClick();
        // The confirm dialog's continue starts it, and status 2 on the server shows it started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();

        await(() -> "2".equals(detail(id).getStatus()));
    }

    @Test
    public void standingsRankTheFastestFirst() throws Exception {
        RespLoginEntity bo = login("13700001309");
        RespLoginEntity me = login("13700001310");
        String id = create(1, "");
        join(id, "0");
        as(bo);
        join(id, "0");
        as(me);
        start(id);
        upload(id, 100, 50);
        as(bo);
        upload(id, 100, 42);
        // bo's later attempt, 60 turns in 20 s, leaves bo's 42-second time in the standings.
        upload(id, 60, 20);

        CompetitionActivity competition = open(id);
        RecyclerView standings = competition.findViewById(R.id.recycler_view);
        await(() -> standings.getAdapter() != null && standings.findViewHolderForAdapterPosition(1) != null);
        // Rows read rank, login number and time as minutes and seconds: bo's 42 seconds rank above
        // the creator's 50.
        assertEquals(List.of("1", "13700001309", "00:42"), texts(standings.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(List.of("2", "13700001310", "00:50"), texts(standings.findViewHolderForAdapterPosition(1).itemView));
    }

    @Test
    public void quitLeavesTheCompetition() throws Exception {
        login("13700001311");
        String id = create(1, "");
        join(id, "0");
        CompetitionActivity competition = open(id);
        View menu = competition.findViewById(R.id.iv_toolbar_right);
        // the menu is the joined user's, once the detail is in
        await(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        // The exit item is found by its text in the newest window, the popup the menu opened.
        tapText(popup(competition), competition.getString(R.string.competition_exit_cpt_str));

        await(competition::isFinishing);
        // After the quit, the competition has no joined users left.
        assertEquals(0, detail(id).getJoin_list().getAll().size());
    }

    @Test
    public void historyCountsTheCupsAndRecordsListThem() throws Exception {
        RespLoginEntity bo = login("13700001312");
        RespLoginEntity me = login("13700001313");
        String id = create(1, "");
        join(id, "0");
        as(bo);
        join(id, "0");
        as(me);
        start(id);
        upload(id, 100, 40);
        as(bo);
        upload(id, 100, 45);
        as(me);
        // Two days of server time pass, so the competition, which ends a day after creation, is
        // over and counts in the history.
        server.passTime(2 * 86400);

        CptHistoryActivity history = Robolectric.setupActivity(CptHistoryActivity.class);
        // the cups are the list's header, added with the reply
        await(() -> history.findViewById(R.id.tv_cpt_champion_cups) != null);
        // The creator's 40 seconds beat bo's 45, so the history shows one cup.
        assertEquals("1", ((TextView) history.findViewById(R.id.tv_cpt_champion_cups)).getText().toString());
        history.findViewById(R.id.layout_personal_record).performClick();
        CptPersonalRecordActivity records = open(shadowOf(history).getNextStartedActivity());
        RecyclerView champion = records.findViewById(R.id.recycler_view_cpt_personal_record);
        await(() -> champion.getAdapter() != null && champion.findViewHolderForAdapterPosition(1) != null);
        // The won competition's name, Solo cup, appears in row 1 of the champion list.
        assertTrue(texts(champion.findViewHolderForAdapterPosition(1).itemView).contains("Solo cup"));
    }

    // ---- the server, as the screens' users

    private void as(RespLoginEntity user) {
        // Later requests and screens act as this user, because the stored login entity is
        // replaced.
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
    }

    /** A count competition of 100 turns starting in an hour; groupType 2: two teams of one. */
    private String create(int groupType, String inviteCode) throws Exception {
        CreateCptBean competition = new CreateCptBean();
        competition.setName(groupType == 1 ? "Solo cup" : "Team cup");
        competition.setItem_type(1);
        competition.setTurn_count(100);
        competition.setGroup_type(groupType);
        competition.setGroup_value(1);
        competition.setInvite_code(inviteCode);
        // Times are whole seconds: the competition starts an hour from now and ends a day from
        // now.
        long now = System.currentTimeMillis() / 1000;
        competition.setStart_time(now + 3600);
        competition.setEnd_time(now + 86400);
        Reply<String> created = new Reply<String>() { };
        ApiManager.getInstance().createCompetition(competition, created);
        return created.get();
    }

    private void join(String id, String team) throws Exception {
        Reply<String> joined = new Reply<String>() { };
        ApiManager.getInstance().joinCompetition(id, team, "1", joined);
        joined.get();
    }

    private void start(String id) throws Exception {
        Reply<String> started = new Reply<String>() { };
        ApiManager.getInstance().startCompetition(id, started);
        started.get();
    }

    private void upload(String id, int turns, int seconds) throws Exception {
        long end = System.currentTimeMillis() / 1000;
        // A record of these turns that ends now and lasts these seconds, tied to the competition,
        // uploaded alone and waited for.
        ReqRopeRecord record = new ReqRopeRecord("mobile_fn", 40, end - seconds, end, turns, seconds, "[]");
        record.setCompetition_id(id);
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(record), uploaded);
        uploaded.get();
    }

    /**
     * Turns the checked InterruptedException into an AssertionError, so detail can be called
     * inside await's lambdas, which cannot throw checked exceptions.
     */
    private ReqCptDetail detail(String id) {
        Reply<ReqCptDetail> detail = new Reply<ReqCptDetail>() { };
        ApiManager.getInstance().getCompetitionDetail(id, detail);
        try {
            return detail.get();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private RespCompetitionMainEntity arena() throws Exception {
        Reply<RespCompetitionMainEntity> arena = new Reply<RespCompetitionMainEntity>() { };
        // Asks for page 1, ten entries, of the arena list.
        ApiManager.getInstance().getCompetitionMain(1, 10, arena);
        return arena.get();
    }

    // ---- the screens

    private static CompetitionActivity open(String id) {
        return open(new Intent().putExtra(CompetitionActivity.EXTRA_COMPETITION_ID, id));
    }

    @SuppressWarnings("unchecked")
    private static <T extends android.app.Activity> T open(Intent intent) {
        try {
            // An intent with no component is treated as one for CompetitionActivity; otherwise the
            // started screen's class is loaded by name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent() == null
                    ? CompetitionActivity.class.getName() : intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void choose(CreateCompetitionActivity form, int groupId, int option) {
        // The GroupView's option row holds one child per option, clicked by index; the looper is
        // then drained, so a dialog the option opens is shown before the caller reads it.
        GroupView group = form.findViewById(groupId);
        ((ViewGroup) group.getNormaView()).getChildAt(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(int day, int hour) {
        // Acts on whatever dialog was shown last, so it must follow the tap that opens the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_day)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.picker_hour)).setValue(hour);
        picker.findViewById(R.id.tv_picker_confirm).performClick();
    }

    private static void type(EditText edit, String text) {
        // Appends one character at a time, so each one reaches the view's text watchers as typing
        // would.
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    private static View popup(CompetitionActivity activity) {
        // The window manager lists its views in the order they were added, so the last one is the
        // newest popup.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    private static void tapText(View view, String text) {
        // Taps every text view in the tree whose text matches, not just the first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        // Collects non-empty texts depth first in layout order; empty text views add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String text(View view) {
        // The first non-empty text in the tree; it throws if there is none.
        return texts(view).get(0);
    }
}
