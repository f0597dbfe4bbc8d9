/*
 * Shows an earned achievement in a dialog fragment: the badge image animates in, the star level
 * appears once that animation ends, and the share buttons stay greyed out under a waiting label
 * until a record id is known. newInstance packs the achievement and id into arguments that
 * onCreate unpacks, and onCreateDialog builds the view, then calls initEvent. initEvent either
 * enables sharing at once or starts a one-second dot loop on rxBus. An EndJumpUploadEvent1
 * delivered through EventBus stops that loop, stores the record id and rebuilds the share content.
 * onDismiss undoes the registrations and notifies the listener.
 */
package com.syrevia.loop.task.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.NetUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.AchievementIcons;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareStrongHeartLevelLogic;
import com.syrevia.loop.task.blejump.event.EndJumpUploadEvent1;
import com.syrevia.loop.widget.cust.ShareView;
import com.syrevia.loop.widget.cust.StrongHeartStarLevelView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChallengeCompletedDialog extends DialogFragment {
    private String TAG = "ChallengeCompletedDialog";
    private static final String ACHIEVEMENT_BEAN = "achievement_bean";
    private ImageView ivAchivImage;
    /**
     * Read from the arguments in onCreate; onCreateDialog and setDataToShareView dereference it
     * for name, condition, picture, id and level, so it must not be null.
     */
    private AchievedBean achievementInfo;
    private View view;
    private StrongHeartStarLevelView starLevelView;
    private TextView tvShare;
    private ShareView widgetShareView;
    private LinearLayout shareLayout;
    /**
     * Carries the waiting-dots subscription; built in onCreate and cleared when the upload event
     * arrives or the dialog is dismissed.
     */
    private SubscriptionManager rxBus;

    private OnDissListener listener;
    /**
     * Empty means sharing stays disabled behind the waiting label; it starts from the arguments
     * and is overwritten by each upload event.
     */
    String recordId;

    /**
     * onCreate calls getArguments() without a null check, so the fragment must be created here
     * rather than through the bare constructor.
     */
    public static ChallengeCompletedDialog newInstance(AchievedBean achievedBean, String id) {
        ChallengeCompletedDialog dialog = new ChallengeCompletedDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACHIEVEMENT_BEAN, achievedBean);
        bundle.putString("id", id);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDismiss; the two calls must stay paired for this
        // fragment instance.
        EventBus.getDefault().register(this);
        rxBus = new SubscriptionManager();
        achievementInfo = (AchievedBean) getArguments().getSerializable(ACHIEVEMENT_BEAN);
        recordId = getArguments().getString("id");
    }

    /**
     * true sets the share-to label, gives each of the five platform buttons its own colour and
     * makes them clickable; false makes them unclickable and paints them all with the hint colour,
     * leaving the label text to the caller.
     */
    private void display(boolean isShow) {
        if (isShow) {
            tvShare.setText(R.string.share_share_to);
            widgetShareView.setClickable(true);
            widgetShareView.getIvWeibo().setTextColor(Color.parseColor("#ff7b7b"));
            widgetShareView.getIvWechat().setTextColor(Color.parseColor("#30d078"));
            widgetShareView.getIvQzone().setTextColor(Color.parseColor("#ffdd5a"));
            widgetShareView.getIvQQ().setTextColor(Color.parseColor("#2fc5f7"));
            widgetShareView.getIvFriend().setTextColor(Color.parseColor("#30cf78"));

            widgetShareView.getIvWeibo().setClickable(true);
            widgetShareView.getIvWechat().setClickable(true);
            widgetShareView.getIvQzone().setClickable(true);
            widgetShareView.getIvQQ().setClickable(true);
            widgetShareView.getIvFriend().setClickable(true);

        } else {
            widgetShareView.setClickable(false);

            widgetShareView.getIvWeibo().setClickable(false);
            widgetShareView.getIvWechat().setClickable(false);
            widgetShareView.getIvQzone().setClickable(false);
            widgetShareView.getIvQQ().setClickable(false);
            widgetShareView.getIvFriend().setClickable(false);

            widgetShareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_hint));
            widgetShareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_hint));
            widgetShareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_hint));
            widgetShareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_hint));
            widgetShareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_hint));

        }
    }

    @Subscribe
    public void onEvent(final EndJumpUploadEvent1 event) {
        LogDebugUtil.d(TAG, "EndJumpUploadEvent1 = " + event);
        if (isAdded()) {
            // Clearing drops the dot subscription so no later tick rewrites the label that
            // display(true) sets; both steps are skipped when the fragment is not attached.
            rxBus.clear();
            display(true);
        }
        // The id is stored and the share content rebuilt even when the fragment is not added.
        recordId = event.recordId;
        setDataToShareView();
    }

    private void initEvent() {
        // Starts disabled; if the arguments already supplied a record id, the else branch enables
        // sharing without any waiting loop.
        display(false);
        if (EmptyUtil.isEmpty(recordId)) {
            // Animates the waiting dots once per second until a record id arrives
            rxBus.add(rxBus.toObservable(Integer.class)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        int times = 0;

                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            if (isAdded()) {
                                // Each tick reposts 1, and the delay spaces ticks a second apart;
                                // once recordId is non-empty nothing is posted, so the loop ends
                                // by itself.
                                if (integer == 1 && EmptyUtil.isEmpty(recordId)) {
                                    times = times + 1;
                                    // Dots cycle through two, three, one: times 1 gives point 1
                                    // and text "..", times 2 gives "...", times 3 gives point 0
                                    // and a single ".".
                                    int point = times % 3;
                                    String text = "" + ".";
                                    for (int i = 0; i < point; i++) {
                                        text = text + ".";
                                    }
                                    String share_wait = getString(R.string.share_share_wait);
                                    tvShare.setText(share_wait + text);
                                    rxBus.post(1);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    }));
            // This first post starts the loop; the subscriber sees it after the one-second delay.
            rxBus.post(1);
        } else {
            display(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);

        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_challenge_completed, null);
        tvShare = (TextView) view.findViewById(R.id.tv_share_to_text);
        widgetShareView = (ShareView) view.findViewById(R.id.widget_share_view);
        shareLayout = (LinearLayout) view.findViewById(R.id.layout_share_area);

        ((TextView) view.findViewById(R.id.tv_achiv_name)).setText(achievementInfo.getName());
        ((TextView) view.findViewById(R.id.tv_achiv_condition)).setText(achievementInfo.getCondition());
        starLevelView = (StrongHeartStarLevelView) view.findViewById(R.id.widget_star_level);
        ivAchivImage = (ImageView) view.findViewById(R.id.iv_achiv_pic);

        Animator badgeAnim = AnimatorInflater.loadAnimator(getActivity(), R.animator.strong_heart_badge_animator);
        // Online, the picture URL is loaded with disk caching; offline, a bundled icon is chosen
        // by achievement id, and Integer.valueOf throws NumberFormatException if that id is not
        // numeric.
        if (NetUtils.isConnected(getActivity())) {
            ImageLoader.with(getActivity()).load(achievementInfo.getPic_success()).defaultOptions().useDiskCache().into(ivAchivImage);
        } else {
            ivAchivImage.setImageResource(AchievementIcons.getIconRes(Integer.valueOf(achievementInfo.getAchievement_id())));
        }
        badgeAnim.setTarget(ivAchivImage);
        badgeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The star level appears only when the badge animation ends, after the 300 ms
                // start delay and the animator's own duration.
                starLevelView.setStarLevel(Integer.valueOf(achievementInfo.getLevel()));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        badgeAnim.setStartDelay(300);
        badgeAnim.start();

        // The share content is filled half a second later on the share layout's message queue;
        // onEvent fills it again when the record id arrives.
        shareLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setDataToShareView();
            }
        }, 500);
        // Runs after the view lookups because display() touches tvShare and widgetShareView.
        initEvent();
        builder.setView(view);

        return builder.create();
    }


    /**
     * Packs uid, the achievement id as a one-element list and the share log id into a map for
     * replaceWebUrlBase64, and substitutes the achievement name for {name}.
     */
    private void setDataToShareView() {
        String uid = CurrentUserHelper.getUid();
        List<String> list = Arrays.asList(achievementInfo.getAchievement_id());
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("achievements", list);
        map.put("log_id", ShareStrongHeartLevelLogic.getsLogId());
        ShareListBuilder builder = new ShareListBuilder("c20012");
        builder.replaceName("{name}", achievementInfo.getName());
        builder.replaceWebUrlBase64(map);
        // A share list that fails the validity check hides the whole share widget instead of
        // showing empty buttons.
        if (ContentUtil.isValid(builder.build().getShareList())) {
            widgetShareView.setShareContent(builder.build());
            widgetShareView.setWeiboShareViewGroup(shareLayout);
        } else {
            widgetShareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops any running dot loop before the dialog goes away.
        if (rxBus != null)
            rxBus.clear();
        EventBus.getDefault().unregister(this);
        if (listener != null) {
            // Called after both the rx and EventBus cleanup, once per dismissal.
            listener.onDiss();
        }
    }

    public OnDissListener getListener() {
        return listener;
    }

    public void setListener(OnDissListener listener) {
        this.listener = listener;
    }

    /**
     * Callback fired from onDismiss; set it with setListener before showing the dialog.
     */
    public interface OnDissListener {
        void onDiss();
    }
}
