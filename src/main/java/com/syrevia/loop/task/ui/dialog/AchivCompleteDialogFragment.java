/*
 * Popup for newly unlocked achievements. hasAchivComplete saves entries whose type is "1" to
 * AchievementStore and reports whether any other entry remains; newInstance drops the type "1"
 * entries and wraps the rest in AchievementBeanSerial for the arguments. onCreateDialog hands that
 * list to the animator view, posts RefreshAchievementEvent and fills the share panel 500 ms later
 * with all names and ids. Dismissing notifies the optional onDissListener, and onDestroy cancels
 * the animation.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.utils.EmptyUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.bean.AchievementBeanSerial;
import com.syrevia.loop.task.event.RefreshAchievementEvent;
import com.syrevia.loop.widget.cust.AchievementAnimatorView;
import com.syrevia.loop.widget.cust.ShareView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 成就解锁时的提示对话框
 */

public class AchivCompleteDialogFragment extends DialogFragment {

    public static final String ACHIEVEMENT_LIST = "achievement_list";
    /**
     * Achievements to show, with type "1" entries already removed by newInstance.
     */
    private List<AchievedBean> listBeanList;
    private AchievementAnimatorView animatorView;
    private View rootView;
    private ShareView shareView;
    private RelativeLayout shareLayout;


    /**
     * 判断成就列表是否有成就完成
     */
    public static boolean hasAchivComplete(List<AchievedBean> achievedBeanList) {
        // Null or empty input returns false without touching the store.
        if (EmptyUtil.isEmpty(achievedBeanList)) {
            return false;
        } else {
            int count = 0;
            // Type "1" entries are saved and not counted; every other entry, null included,
            // counts. Example: [type "1", type "2"] saves the first and returns true, while [type
            // "1"] returns false.
            for (AchievedBean bean : achievedBeanList) {
                if (bean != null && "1".equals(bean.getType())) {
                    AchievementStore.saveAchieved(JumpApplication.getInstance(), bean);
                } else {
                    count++;
                }
            }
            return count > 0;
        }
    }


    public static AchivCompleteDialogFragment newInstance(List<AchievedBean> achievedBeanList) {
        AchivCompleteDialogFragment dialogFragment = new AchivCompleteDialogFragment();

        List<AchievedBean> list = new ArrayList<>();
        // Copied so the removals below leave the caller's list unchanged.
        list.addAll(achievedBeanList);
        // Walks backwards so a removal doesn't shift indices still to be visited; null beans and
        // beans without a type are kept.
        for (int i = list.size() - 1; i >= 0; i--) {
            AchievedBean bean = list.get(i);
            if (bean != null && bean.getType() != null && bean.getType().equals("1")) {
                list.remove(bean);
            }
        }


        Bundle args = new Bundle();
        // Wrapped in AchievementBeanSerial so the list can be stored with putSerializable.
        args.putSerializable(ACHIEVEMENT_LIST, new AchievementBeanSerial(list));
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle getInent = getArguments();

        AchievementBeanSerial listBeanSerial = (AchievementBeanSerial) getInent.getSerializable(ACHIEVEMENT_LIST);
        // Read back here so the list survives recreation; onCreateDialog and setDataToShareView
        // both rely on it being set.
        listBeanList = listBeanSerial.getAchievementBeanList();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        rootView = inflater.inflate(R.layout.dilaog_achievement_complete, null);

        shareView = (ShareView) rootView.findViewById(R.id.share_view);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.layout_share_area);

        // Deferred 500 ms after creation; the views the runnable uses are assigned just above.
        shareLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                setDataToShareView();
            }
        }, 500);

        animatorView = (AchievementAnimatorView) rootView.findViewById(R.id.achiv_animator_view);
        // The animator gets the whole filtered list; its animation is cancelled in onDestroy.
        animatorView.setAchievementData(listBeanList);
        builder.setView(rootView);
        EventBus.getDefault().post(new RefreshAchievementEvent()); // 通知刷新成就
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set, dismissing runs only the default handling.
        if (listener != null) {
            listener.onDiss();
        }
    }

    /**
     * Set through setListener and not stored in the arguments, so it is not restored when the
     * fragment is recreated.
     */
    onDissListener listener;

    public onDissListener getListener() {
        return listener;
    }

    public void setListener(onDissListener listener) {
        this.listener = listener;
    }

    public interface onDissListener {
        void onDiss();
    }


    private void setDataToShareView() {

        List<String> achList = new ArrayList<>();
        String name = "";
        // Joins names with a full-width comma and none after the last: names A and B give "A，B".
        // Ids are collected in the same order, and an empty list leaves name empty.
        for (int i = 0; i < listBeanList.size(); i++) {

            if (i == listBeanList.size() - 1) {
                name += listBeanList.get(i).getName();
                achList.add(listBeanList.get(i).getAchievement_id());
            } else {
                name += listBeanList.get(i).getName() + "，";
                achList.add(listBeanList.get(i).getAchievement_id());
            }
        }

        // Same fixed share key as the single-achievement dialog; {name} becomes the joined names.
        ShareListBuilder shareListBuilder = new ShareListBuilder("c20013");
        shareListBuilder.replaceName("{name}", name);
        String uid = CurrentUserHelper.getUid();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // uid and the full id list are handed to replaceWebUrlBase64 before build.
        map.put("achievements", achList);

        shareListBuilder.replaceWebUrlBase64(map);

        //把分享列表填充的数据设置进去
        shareView.setShareContent(shareListBuilder.build());
        //微博/朋友圈 分享需要的图片，外层的viewgroup
        shareView.setWeiboShareViewGroup(shareLayout);

    }

    @Override
    public void onDestroy() {
        // Stops the running animation before the fragment goes away; animatorView is set in
        // onCreateDialog.
        animatorView.cancelAnimation();
        super.onDestroy();
    }
}
