/*
 * Drives a step-by-step form for creating a competition. The steps are item type, competition
 * type, attempt limit, name, start and end time, invite code and reward, and each one is a
 * collapsible GroupView in the groupViews list. Each picker or check callback stores its choice in
 * a field, marks its group as checked and calls onStepFinished with that group's index. That call
 * collapses the finished group, expands the next unchecked one and reveals the create button once
 * every group is checked. create then copies the stored fields into a CreateCptBean and sends it
 * through the presenter.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.CreateCptBean;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.ScreenUtils;
import com.brinotia.pickerview.OnDispathListener;
import com.brinotia.pickerview.popwindow.DoublePickerPopWin;
import com.brinotia.pickerview.popwindow.SinglePickerPopWin;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.TimePickerData;
import com.syrevia.loop.task.event.CreateCompetitionEvent;
import com.syrevia.loop.task.module.competition.contract.CreateCompetitionContract;
import com.syrevia.loop.task.module.competition.presenter.CreateCompetitionPresenter;
import com.syrevia.loop.task.module.competition.ui.picker.CptTimePickerDialog;
import com.syrevia.loop.task.module.competition.ui.picker.TurnCountPickerDialog;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.CptExitDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.GroupView;
import com.syrevia.loop.widget.cust.MaxLengthEditText;
import com.syrevia.loop.widget.cust.RewardView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Description:创建比赛
 */
public class CreateCompetitionActivity extends BaseActivity implements View.OnClickListener, CreateCompetitionContract.View, GroupView.OnGroupClickListener, GroupView.OnItemCheckListener {

    private ScrollView scrollView;
    private TextView confirmView;
    private MaxLengthEditText nameEdit;
    private TextView createView;
    private List<GroupView> groupViews;
    private CreateCompetitionPresenter presenter;
    /**
     * Start of the competition as a timestamp in seconds (it is multiplied by 1000 before going
     * into a Calendar); 0 means no start has been picked yet.
     */
    private long startTime;
    /**
     * End timestamp in seconds; Long.MAX_VALUE means no end has been picked, and every range check
     * skips comparison against it.
     */
    private long endTime = Long.MAX_VALUE;
    private int teamSize;
    private GroupView nameGroup;
    private GroupView timeGroup;
    private String cptName;
    private RespLoginEntity loginUser;
    private boolean inviteEnabled;
    private GroupView rewardGroup;
    private String inviteCode;
    /**
     * Last accepted minute and second rows of the duration picker, reused as the rows it opens on
     * next time.
     */
    private int durationSeconds = 0;
    private int turnCount;
    private int durationMinutes = 0;
    private int finishDuration;
    private RewardView rewardView;
    private int totalDuration;
    private int itemType;
    private int groupType;
    private int groupValue;
    private int times;
    private String rewardText;
    private String endTimeText;
    private String beginTimeText;
    private CptExitDialog exitDialog;
    /**
     * Created while the activity is built on the main thread, so posted scroll runnables run on
     * the UI thread after the current layout changes have been queued.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_competition);
        // The login entity is loaded before the views, and the presenter is created only after
        // initViews; the listeners installed there call the presenter only in response to user
        // actions.
        loginUser = AchievementStore.getLoginEntity(this);
        initViews();
        presenter = new CreateCompetitionPresenter(this);
    }

    /**
     * Configures each GroupView step with its choices, then builds groupViews in step order: 0
     * item, 1 type, 2 number, 3 name, 4 time, 5 invite, 6 reward. Those indices are the values
     * passed to onStepFinished and scrollToNextStep.
     */
    private void initViews() {
        initToolbar(getString(R.string.competition_create));
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        confirmView = (TextView) findViewById(R.id.tv_cpt_confirm);
        createView = (TextView) findViewById(R.id.tv_cpt_create);
        createView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        nameEdit = (MaxLengthEditText) findViewById(R.id.edit_cpt_name);
        nameEdit.setMaxLengthListener(new MaxLengthEditText.OnMaxLengthListener() {
            @Override
            public void onMaxLength(int maxLength) {
                CustToastUtil.showE(String.format(getString(R.string.competition_limit_length_number), maxLength));
            }
        });
        // Pressing the keyboard action key confirms the name; returning false leaves the editor's
        // default action handling in place.
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                confirmName();
                return false;
            }
        });

        GroupView itemGroup = (GroupView) findViewById(R.id.gv_item);
        itemGroup.addNormaView().setItemContent(getString(R.string.competition_create_item1),
                getString(R.string.competition_create_item1_desc), getString(R.string.competition_create_item2),
                getString(R.string.competition_create_item2_desc));
        itemGroup.setContent(getString(R.string.competition_item_type), getString(R.string.competition_choose_item_type));
        itemGroup.setOnItemCheckListener(this);
        // The item step is expanded first because it is step 0, the first one the user fills in.
        itemGroup.expand();

        GroupView typeGroup = (GroupView) findViewById(R.id.gv_type);
        typeGroup.setOnItemCheckListener(this);
        typeGroup.addNormaView().setItemContent(getString(R.string.compt_type_personal),
                getString(R.string.competition_rank_by_personal), getString(R.string.compt_type_group),
                getString(R.string.competition_devide_two_team));
        typeGroup.setContent(getString(R.string.competition_type), getString(R.string.competition_choose_type));

        GroupView numberGroup = (GroupView) findViewById(R.id.gv_number);
        numberGroup.setOnItemCheckListener(this);
        numberGroup.addNormaView().setItemContent(getString(R.string.competition_no_limit),
                getString(R.string.competition_rank_by_best_grade), getString(R.string.competition_assign_times),
                getString(R.string.competition_rank_by_best_grade_no_limit));
        numberGroup.setContent(getString(R.string.competition_times_limit), getString(R.string.compeittion_times_limit_desc));

        nameGroup = (GroupView) findViewById(R.id.gv_name);
        nameGroup.setOnItemCheckListener(this);
        nameGroup.setContent(getString(R.string.competition_name), getString(R.string.competition_name_limit_desc));

        timeGroup = (GroupView) findViewById(R.id.gv_time);
        // The time group shows begin and finish rows, and each row opens its own picker via
        // onItemCheck; the empty descriptions leave room for the chosen times.
        timeGroup.setTimeView(true);
        timeGroup.setOnItemCheckListener(this);
        timeGroup.setContent(getString(R.string.competition_start_and_end_time), getString(R.string.competition_start_and_end_desc));
        timeGroup.addNormaView().setItemContent(getString(R.string.competition_begin_time), "",
                getString(R.string.competition_finish_time), "");
        timeGroup.showArrow();
        timeGroup.showTip();


        GroupView inviteGroup = (GroupView) findViewById(R.id.gv_invite);
        inviteGroup.setOnItemCheckListener(this);
        inviteGroup.addNormaView().setItemContent(getString(R.string.competition_no_need), "", getString(R.string.competition_need),
                getString(R.string.competition_need_invite_code));
        inviteGroup.setContent(getString(R.string.competition_invite_code), getString(R.string.competition_is_need_invite_code));

        rewardGroup = (GroupView) findViewById(R.id.gv_reward);
        rewardGroup.setOnItemCheckListener(this);
        rewardView = new RewardView(this);
        rewardGroup.addView(rewardView);
        // The reward group starts collapsed and holds a custom RewardView in place of the usual
        // two-choice rows.
        rewardGroup.shrink();
        rewardGroup.setContent(getString(R.string.competition_create_reward), "");

        groupViews = new ArrayList<>();
        groupViews.add(itemGroup);
        groupViews.add(typeGroup);
        groupViews.add(numberGroup);
        groupViews.add(nameGroup);
        groupViews.add(timeGroup);
        groupViews.add(inviteGroup);
        groupViews.add(rewardGroup);
        // Every group reports header clicks to onGroupClick, which keeps only one group open at a
        // time.
        for (GroupView groupView : groupViews) {
            groupView.setOnGroupListener(this);
        }

        // Submitting the reward text, empty or not, completes step 6.
        rewardView.setOnSubmitListener(text -> setRewardText(text));

        rewardView.setOnRewardClickListener(new RewardView.OnRewardClickListener() {
            @Override
            public void onRewardClick(boolean fold) {
                scrollToBottom(0);
                if (!fold) {
                    final MaxLengthEditText editReward = rewardView.getEditReward();
                    KeyBoardUtils.openKeybord(editReward, getActivity());
                    rewardView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean boardVisible = isKeyboardVisible();
                            if (boardVisible) {
                                scrollView.smoothScrollBy(0, rewardView.getInputView().getHeight());
                            }
                        }
                    }, 200);
                } else {
                    KeyBoardUtils.closeKeybord(rewardView.getEditReward(), getActivity());
                }

            }
        });

        rewardView.getEditReward().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 200 ms delay gives the keyboard time to appear before measuring. The extra
                // scroll is the input view's height plus two thirds of the edit field's height,
                // for example 300 + 90 * 2 / 3 = 360 pixels.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean boardVisible = isKeyboardVisible();
                        final MaxLengthEditText editReward = rewardView.getEditReward();
                        if (boardVisible) {
                            scrollView.smoothScrollBy(0, rewardView.getInputView().getHeight() + editReward.getHeight() * 2 / 3);
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * Closes the keyboard and marks step 6 done for either outcome: empty text stores "" with the
     * no-reward title, and other text gets the has-reward title.
     */
    private void setRewardText(String rewardText) {
        KeyBoardUtils.closeKeybord(rewardView.getEditReward(), getActivity());
        if (TextUtils.isEmpty(rewardText)) {
            this.rewardText = "";
            rewardGroup.setTitle(getString(R.string.competition_create_no));
            rewardGroup.setCheckBg();
            onStepFinished(6);
        } else {
            // Text that splits into more than three lines is flattened by turning every newline
            // into a space, so "a\nb\nc\nd" becomes "a b c d", while "a\nb\nc" is stored
            // unchanged. split drops trailing empty pieces, so trailing newlines do not count
            // toward the limit.
            String[] split = rewardText.split("\n");
            if (split.length > 3) {
                rewardText = rewardText.replace("\n", " ");
                this.rewardText = rewardText;
            } else {
                this.rewardText = rewardText;
            }
            rewardGroup.setTitle(getString(R.string.competition_create_has_reward));
            rewardGroup.setCheckBg();
            onStepFinished(6);
        }
    }

    /**
     * Measures how far the visible window frame stops above the bottom of the decor view, less the
     * height from ScreenUtils.getBottomStatusHeight. Any nonzero remainder is treated as the
     * keyboard covering the bottom.
     */
    private boolean isKeyboardVisible() {
        int screenH = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int bottomOff = screenH - rect.bottom - ScreenUtils.getBottomStatusHeight(this);
        return bottomOff != 0;
    }

    @Override
    public void setPresenter(CreateCompetitionContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cpt_confirm:

                confirmName();
                break;
            case R.id.tv_cpt_create:
                create();
                break;
        }
    }

    /**
     * Blank or whitespace-only names are rejected with a toast. Otherwise the trimmed text becomes
     * the group title, while cptName keeps the untrimmed text that is later sent in create.
     */
    private void confirmName() {
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            CustToastUtil.showE(R.string.competition_cpt_name_not_null);
        } else {
            nameGroup.setTitle(name.trim());
            nameGroup.setCheckBg();
            cptName = name;
            onStepFinished(3);
        }


    }

    /**
     * Gives the groups accordion behaviour by collapsing every group except the one clicked.
     * Opening the reward group also scrolls to the bottom, folds its input and closes the
     * keyboard.
     */
    @Override
    public void onGroupClick(GroupView groupView) {
        for (int i = 0; i < groupViews.size(); i++) {
            GroupView view = groupViews.get(i);
            if (groupView != view) {
                view.shrink();
            }
        }
        if (groupView == rewardGroup) {
            scrollToBottom(0);
            rewardView.foldInputView();
            KeyBoardUtils.closeKeybord(rewardView.getEditReward(), getActivity());
        }

    }

    /**
     * Routes a row choice to the handler for its group. Options that need a number open a picker
     * and complete their step only in the picker callback, while plain options complete it at
     * once.
     */
    @Override
    public void onItemCheck(GroupView groupView, String title, int position) {

        switch (groupView.getId()) {
            case R.id.gv_item:
                // Row 0 is the turn-count item and gives itemType 1; row 1 is the timed item,
                // which picks a duration and gives itemType 2.
                if (position == 0) {
                    showTurnCountPicker(groupView, this);
                } else {
                    showTimePickerPopupWindow(groupView, this);
                }
                break;
            case R.id.gv_type:
                // Row 1 is the team type, which needs a team size first; row 0 is the personal
                // type, stored as groupType 1.
                if (position == 1) {
                    showTeamSizePicker(groupView, this);
                } else {
                    groupView.setTitle(title);
                    groupView.setCheckBg();
                    onStepFinished(1);
                    groupType = 1;
                }
                break;
            case R.id.gv_number:
                // Row 0 is the no-limit option, stored as times = 0; row 1 asks for a specific
                // count.
                if (position == 1) {
                    showTimesPicker(groupView, this);
                } else {
                    times = 0;
                    groupView.setTitle(title);
                    groupView.setCheckBg();
                    onStepFinished(2);
                }
                break;
            case R.id.gv_time:
                showTimePicker(position, groupView, this);

                break;
            case R.id.gv_invite:
                // Choosing row 1 makes the presenter generate a fresh code, passing 6, each time
                // it is picked, and shows that code as the title; row 0 turns invites off. Both
                // outcomes finish step 5.
                if (position == 1) {
                    inviteEnabled = true;
                    inviteCode = presenter.createInviteCode(6);
                    groupView.setTitle(inviteCode);
                } else {
                    inviteEnabled = false;
                    groupView.setTitle(getString(R.string.competition_no_need));
                }
                groupView.setCheckBg();
                onStepFinished(5);
                break;
        }
    }

    /**
     * Moves the form on from the given step. While the create button is hidden it checks whether
     * every group is now checked. If so, the button plays a 400 ms translation from its own
     * position down by its full height and becomes VISIBLE only when that animation ends. Once
     * visible, the check is skipped.
     */
    private void onStepFinished(int position) {
        scrollToNextStep(position);
        if (createView.getVisibility() != View.VISIBLE) {
            boolean allChecks = true;
            for (GroupView groupView : groupViews) {
                if (!groupView.isCheck()) {
                    allChecks = false;
                    break;
                }
            }

            if (allChecks) {
                TranslateAnimation mHiddenAction = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                mHiddenAction.setDuration(400);
                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        createView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                createView.startAnimation(mHiddenAction);
            }
        }
    }

    /**
     * Offers counts 1 to 10. The callback's position is zero-based, so times = position + 1;
     * picking the first entry "1" stores 1.
     */
    private void showTimesPicker(final GroupView groupView, final CreateCompetitionActivity activity) {
        List<String> timeList = new ArrayList<>();
        List<Integer> realList = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            timeList.add(i + "");
            realList.add(i - 1);
        }

        new SinglePickerPopWin.Builder(activity, new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onPickCompleted(int position, String number, int intNum) {
                times = position + 1;
                groupView.setTitle(number + getString(R.string.statistic_tip_times));
                groupView.setCheckBg();
                onStepFinished(2);
            }
        }).setTitle(getString(R.string.competition_please_assign_times)).loadShowList(timeList).loadSourceList(realList).setIndexPosition(0).build().showPopWin(activity);
    }

    /**
     * For the start row the picker uses day offset 0, an hour offset of 0 and 7 days. For the end
     * row it uses day offset 1 and 37 days, with the hour offset taken from the chosen start, or
     * from the current hour while no start is set; the start Calendar is also passed as the
     * picker's start calendar.
     */
    private void showTimePicker(final int position, final GroupView groupView, final CreateCompetitionActivity activity) {
        final String title;
        int index = 1;
        int begin = 0;
        int end;
        Calendar calendar = null;
        if (position == 0) {
            index = 0;
            title = getString(R.string.competition_define_start_time);
            end = 7;
        } else {
            title = getString(R.string.competition_define_end_time);
            end = 37;

            if (startTime == 0) {
                begin = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            } else {
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startTime * 1000);
                begin = calendar.get(Calendar.HOUR_OF_DAY);
            }
        }

        new CptTimePickerDialog.Builder(activity, new CptTimePickerDialog.OnTimePickListener() {
            @Override
            public void onTimePicked(CptTimePickerDialog getTimePicker, long timeStamp, String represent) {

                // A start is accepted only if, once an end exists, the end is at least 4 hours
                // (14400 s) and at most 30 days (2592000 s) after it. For example, an end 3 hours
                // after the pick gives 10800 < 14400, so a toast is shown and the early return
                // keeps the dialog open.
                if (position == 0) {
                    if ((endTime - timeStamp) < 3600 * 4 && endTime != Long.MAX_VALUE) {
                        CustToastUtil.showE(R.string.competition_create_time_alert);
                        return;
                    }
                    if ((endTime - timeStamp) > 3600 * 24 * 30 && endTime != Long.MAX_VALUE) {
                        CustToastUtil.showE(R.string.competition_create_time_alert_2);
                        return;
                    }
                    startTime = timeStamp;
                    beginTimeText = represent;
                    getTimePicker.dismiss();
                    groupView.setBeginTime(represent);

                    // Step 4 is complete only when both ends are set, whichever of the two is
                    // picked last.
                    if (startTime != 0 && endTime != Long.MAX_VALUE) {
                        groupView.setTimePickOver();
                        onStepFinished(4);
                    }
                } else {
                    // This is the same 4-hour to 30-day window, measured from the chosen start and
                    // skipped while no start exists.
                    if ((timeStamp - startTime) < 3600 * 4 && startTime != 0) {
                        CustToastUtil.showE(R.string.competition_create_time_alert);
                        return;
                    }
                    if ((timeStamp - startTime) > 3600 * 24 * 30 && startTime != 0) {
                        CustToastUtil.showE(R.string.competition_create_time_alert_2);
                        return;
                    }
                    endTime = timeStamp;
                    endTimeText = represent;
                    getTimePicker.dismiss();
                    groupView.setFinishTime(represent);
                    if (startTime != 0 && endTime != Long.MAX_VALUE) {
                        groupView.setTimePickOver();
                        onStepFinished(4);
                    }
                }
            }
        }).setStartCalendar(calendar).setDayOffset(index).setHourOffset(begin).setDayCount(end).setTitle(title).build().show(activity);
    }

    /**
     * Offers team sizes 2 to 50, so teamSize = position + 2. Index 2, the entry "4", is passed as
     * the initial position. A team size becomes groupType 2 with groupValue holding the size.
     */
    private void showTeamSizePicker(final GroupView groupView, final CreateCompetitionActivity activity) {
        List<String> teamSizeList = new ArrayList<>();
        List<Integer> realList = new ArrayList<>();
        for (int i = 2; i < 51; i++) {
            teamSizeList.add(i + "");
            realList.add(i - 2);
        }

        new SinglePickerPopWin.Builder(activity, new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onPickCompleted(int position, String number, int intNum) {
                teamSize = position + 2;
                groupView.setTitle(getString(R.string.competition_team_each_team) + number
                        + getString(R.string.competition_people));
                groupView.setCheckBg();
                onStepFinished(1);
                groupType = 2;
                groupValue = teamSize;
            }
        }).setTitle(getString(R.string.competition_please_assign_number_of_people)).loadShowList(teamSizeList).loadSourceList(realList).setIndexPosition(2).build().showPopWin(activity);
    }

    /**
     * The dialog opens on the last stored turnCount, which is 0 before any pick. Counts under 80
     * are refused with a toast and the dialog stays open; an accepted count sets itemType 1 and
     * completes step 0.
     */
    private void showTurnCountPicker(final GroupView groupView, CreateCompetitionActivity activity) {

        new TurnCountPickerDialog.Builder(activity, new TurnCountPickerDialog.OnTurnCountPickListener() {
            @Override
            public void onTurnCountPicked(TurnCountPickerDialog getTurnCountPicker, int turnCount) {
                if (turnCount < 80) {
                    CustToastUtil.showE(String.format(getString(R.string.competition_create_min_turn_count), 80));
                    return;
                }
                CreateCompetitionActivity.this.turnCount = turnCount;
                groupView.setTitle(CreateCompetitionActivity.this.turnCount + getString(R.string.competition_count_and_time));
                groupView.setCheckBg();
                onStepFinished(0);
                CreateCompetitionActivity.this.itemType = 1;
                getTurnCountPicker.dismiss();
            }
        }).setTurnCount(turnCount).build().show(activity);

    }

    /**
     * The minute and second rows each get their own result from TimePickerData.getTimeData(), cast
     * from the "real" and "show" keys. Any exception while building or showing the picker is
     * caught and only printed.
     */
    public void showTimePickerPopupWindow(final GroupView groupView, CreateCompetitionActivity activity) {
        HashMap<String, Object> minuteData = TimePickerData.getTimeData();
        HashMap<String, Object> secondsData = TimePickerData.getTimeData();
        try {
            new DoublePickerPopWin.Builder(getActivity(), new DoublePickerPopWin.OnPickedListener() {
                @Override
                public void onPickCompleted(int rowOnePosition, String rowOneItem, int topInt, int rowTwoPosition, String rowTwoItem, int bottomInt) {
                    // The row positions are used directly as minutes and seconds, so 1 minute and
                    // 15 seconds gives 75. totalDuration is updated even for a rejected pick under
                    // 30 seconds, but the remembered rows and finishDuration change only once a
                    // pick is accepted.
                    totalDuration = rowOnePosition * 60 + rowTwoPosition;
                    if (totalDuration < 30) {
                        CustToastUtil.showE(String.format(getString(R.string.competition_min_time), 30));
                        return;
                    }
                    durationMinutes = rowOnePosition;
                    durationSeconds = rowTwoPosition;
                    groupView.setCheckBg();
                    // The title leaves out a zero part: "0 min 45 s" shows only seconds, and "2
                    // min 0 s" shows only minutes.
                    if (rowOnePosition == 0) {
                        groupView.setTitle(rowTwoPosition + getString(R.string.unit_sec)
                                + getString(R.string.competition_time_and_count));
                    } else {
                        if (rowTwoPosition == 0) {
                            groupView.setTitle(rowOnePosition + getString(R.string.statistic_tip_min1)
                                    + getString(R.string.competition_time_and_count));
                        } else {

                            groupView.setTitle(rowOnePosition + getString(R.string.statistic_tip_min1) +
                                    rowTwoPosition + getString(R.string.unit_sec) + getString(R.string.competition_time_and_count));
                        }

                    }
                    onStepFinished(0);
                    itemType = 2;
                    finishDuration = totalDuration;

                }
            }).setTitle(getString(R.string.competition_please_assign_tiem))
                    .setRowOneUnit(getString(R.string.message_minute_unit))
                    .setRowTwoUnit(getString(R.string.unit_sec))
                    .loadRowOneData((List<Integer>) minuteData.get("real"), (List<String>) minuteData.get("show"))
                    .loadRowTwoData((List<Integer>) secondsData.get("real"), (List<String>) secondsData.get("show"))
                    .setRowOneIndexPosition(durationMinutes).setRowTwoIndexPosition(durationSeconds)
                    .setCanLoop(true).setOnDispathListener(new OnDispathListener() {
                // Reports whether the most recently computed total is still under the 30-second
                // minimum.
                @Override
                public boolean onInterruptListener() {
                    return totalDuration < 30;
                }
            })
                    .build()
                    .showPopWin(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the finished step, then expands the first unchecked group in list order and stops
     * there. The scroll is posted so it runs after these size changes. For the first group it
     * scrolls to that group's own Y, read when the runnable runs; otherwise it scrolls to the
     * previous group's Y, read now, leaving the finished group above it in view.
     */
    private void scrollToNextStep(int position) {
        if (position < groupViews.size()) {
            groupViews.get(position).shrink();
            for (int i = 0; i < groupViews.size(); i++) {
                final GroupView groupView = groupViews.get(i);
                if (!groupView.isCheck()) {
                    groupView.expand();
                    if (i == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, (int) groupView.getY());
                            }
                        });
                    } else {
                        final float y = groupViews.get(i - 1).getY();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, (int) y);
                            }
                        });

                    }
                    return;
                }
            }
        }
    }

    /**
     * The button is disabled first so repeated taps cannot send the request twice, and it is
     * re-enabled on failure or error. All stored fields are copied whichever item or type was
     * picked; only the invite code depends on the invite choice.
     */
    @Override
    public void create() {
        createView.setEnabled(false);
        CreateCptBean cptBean = new CreateCptBean();
        cptBean.setEnd_time(endTime);
        cptBean.setStart_time(startTime);
        cptBean.setFinish_duration(finishDuration);
        cptBean.setGroup_type(groupType);
        cptBean.setName(cptName);
        cptBean.setPrize(rewardText);
        if (inviteEnabled) {
            cptBean.setInvite_code(inviteCode);
        } else {
            cptBean.setInvite_code("");
        }
        cptBean.setTurn_count(turnCount);
        cptBean.setGroup_value(groupValue);
        cptBean.setItem_type(itemType);
        cptBean.setTimes(times);

        presenter.createCompetition(cptBean, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String goto_url) {
                ActivityNavigator.openCompetition(CreateCompetitionActivity.this, s);
                EventBus.getDefault().post(new CreateCompetitionEvent());
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable error) {

                CustToastUtil.showE(message);
                createView.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {

                ErrorReporter.report(e);
                createView.setEnabled(true);
            }
        });
    }

    /**
     * Back never closes the screen directly. It shows a confirmation dialog that is built once and
     * reused, and only choice 0 finishes the activity; any other choice just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = new CptExitDialog(this, new CptExitDialog.OnWhichClickListener() {
                @Override
                public void onWhichClick(CptExitDialog dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        finish();
                    }
                }
            });
        }
        exitDialog.show();

    }

    /**
     * Posted with the given delay so the scroll to the bottom happens after pending layout
     * changes.
     */
    private void scrollToBottom(int delayMills) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, delayMills);
    }


    /**
     * On each touch-down, hides the keyboard when the focused EditText is touched outside its
     * bounds. The event is always passed on to the normal dispatch afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // The reward field is excluded so its keyboard stays under RewardView's own open and close
        // handling. Only a focused EditText counts, and the bounds check uses strict comparisons,
        // so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText) && v.getId() != R.id.edit_reward) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getRawX() > left && ev.getRawX() < right
                    && ev.getRawY() > top && ev.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token, which happens when the view is not attached to a window, skips the call to the
     * input method manager.
     */
    private void hideKeyboard(IBinder mToken) {
        if (mToken != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(mToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
