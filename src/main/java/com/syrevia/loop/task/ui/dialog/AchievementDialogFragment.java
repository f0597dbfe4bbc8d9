/*
 * Dialog that shows one achievement. newInstance stores the bean and a type code in the arguments,
 * onCreate reads them back, and onCreateDialog inflates dialog_achievement and fills it through
 * initViews. The type chooses which text goes in the name and condition views. Only an achieved
 * entry shows the share panel, which setDataToShareView fills half a second later from the same
 * bean. Create it through newInstance, since onCreate reads the arguments without a null check.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.widget.cust.ShareView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 成就界面的对话框
 */

public class AchievementDialogFragment extends DialogFragment {

    public static final String ACHIEVEMENT_INFORMATION = "achievement_information";
    public static final String ACHIEVEMENT_TYPE = "achievement_type";

    private AchievedBean achievementInfo;
    /**
     * Only 2 and 3 change the name and condition views in initViews; any other value leaves them
     * as inflated.
     */
    private int achievementType;//当前成就界面的子项类型。
    private ShareView shareView;
    private LinearLayout shareLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle getInent = getArguments();

        // Restored from the arguments, so the values survive the fragment being recreated after a
        // configuration change.
        achievementInfo = (AchievedBean) getInent.getSerializable(ACHIEVEMENT_INFORMATION);
        achievementType = getInent.getInt(ACHIEVEMENT_TYPE);


    }

    public static AchievementDialogFragment newInstance(AchievedBean mAchievementInfo, int type) {
        AchievementDialogFragment dialogFragment = new AchievementDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ACHIEVEMENT_INFORMATION, mAchievementInfo);
        args.putInt(ACHIEVEMENT_TYPE, type);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the builder attaches it through setView; initViews
        // runs before create so the views are filled when the dialog shows.
        View dialogView = inflater.inflate(R.layout.dialog_achievement, null);

        initViews(dialogView);


        builder.setView(dialogView);
        return builder.create();
    }

    private void initViews(View view) {

        TextView completeTimes = (TextView) view.findViewById(R.id.tv_achiv_finish_count);
        // The count is passed as text, for example "5" for five completions, into the
        // achievement_finish_count format string.
        completeTimes.setText(String.format(getString(R.string.achievement_finish_count), "" + achievementInfo.getFinish_count()));


        TextView achivName = (TextView) view.findViewById(R.id.tv_achiv_name);
        TextView achivCondition = (TextView) view.findViewById(R.id.tv_achiv_condition);


        // Type 3 shows the name above the condition; type 2 shows the condition as the title and
        // hides the separate condition line.
        if ((achievementType == 3)) {
            achivName.setText(achievementInfo.getName());
            achivCondition.setText(achievementInfo.getCondition());
            achivCondition.setVisibility(View.VISIBLE);
        } else if (achievementType == 2) {

            achivName.setText(achievementInfo.getCondition());
            achivCondition.setVisibility(View.GONE);
        }

        TextView isObtain = (TextView) view.findViewById(R.id.tv_achiv_obtain);
        // Only an is_achieved value of 1 fills the share panel; any other value hides the share
        // label and the share view.
        if (achievementInfo.getIs_achieved() == 1) {
            isObtain.setText(getString(R.string.achievement_obtained));

            shareView = (ShareView) view.findViewById(R.id.widget_share_view);
            shareLayout = (LinearLayout) view.findViewById(R.id.layout_share_area);
            // Filling is deferred 500 ms on the share layout's queue, after the dialog has been
            // created; shareView and shareLayout are assigned just above so the runnable finds
            // them.
            shareLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    setDataToShareView();
                }
            }, 500);

        } else {
            isObtain.setText(getString(R.string.achievement_unobtain));
            view.findViewById(R.id.tv_share_to_text).setVisibility(View.GONE);
            view.findViewById(R.id.widget_share_view).setVisibility(View.GONE);
        }

        ImageView achievementPic = (ImageView) view.findViewById(R.id.iv_achiv_pic);
        ImageLoader.with(this)
                .load(achievementInfo.getThePicture())
                .centerCrop()
                .fitCenter().into(achievementPic);

    }


    private void setDataToShareView() {

        // Same fixed share key as the unlock dialog; the {name} placeholder in the share text
        // becomes this achievement's name.
        ShareListBuilder shareListBuilder = new ShareListBuilder("c20013");
        shareListBuilder.replaceName("{name}", achievementInfo.getName());
        String uid = CurrentUserHelper.getUid();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // A one-element list, so the map has the same shape as in the unlock dialog, where
        // achievements can hold several ids.
        List achievedList = Arrays.asList(achievementInfo.getAchievement_id());
        map.put("achievements", achievedList);
        // uid and the id list are handed to replaceWebUrlBase64 before build, so the built share
        // content carries both.
        shareListBuilder.replaceWebUrlBase64(map);
        //把分享列表填充的数据设置进去
        shareView.setShareContent(shareListBuilder.build());
        //微博/朋友圈 分享需要的图片，外层的viewgroup
        shareView.setWeiboShareViewGroup(shareLayout);
    }


}
