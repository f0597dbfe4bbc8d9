/*
 * Draws one row of a vertical step timeline: a connector line above, a connector below with a
 * background track, and a marker that is either a completion icon or the user's avatar. A list
 * adapter calls setFinished or setUnfinished for each row, passing the row's position and the
 * current step's position (and, for finished rows, the row count), and the row picks line colours,
 * shapes and visibility from how those compare. The avatar URL has to be stored through
 * setUserAvatarIv before setFinished runs for the current row, because setFinished only reads the
 * stored value.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;

public class TaskStepView extends RelativeLayout {

    private TextView topLine;
    private TextView bottomLine;
    private TextView bottomLineBg;
    private ImageView finishIcon;
    private CircleImageView userAvatarIv;

    private String avatarUrl;

    public TaskStepView(Context context) {
        super(context);
        initViews(context);
    }

    public TaskStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TaskStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_task_progress, this, true);

        topLine = (TextView) rootView.findViewById(R.id.view_task_top_line);
        bottomLineBg = (TextView) rootView.findViewById(R.id.tv_task_bottom_bg);
        bottomLine = (TextView) rootView.findViewById(R.id.view_task_bottom_line);
        finishIcon = (ImageView) rootView.findViewById(R.id.iv_task_complete_icon);
        userAvatarIv = (CircleImageView) rootView.findViewById(R.id.iv_user_avatar);
    }

    /**
     * The row equal to position shows the avatar and a shaped bottom connector; every other
     * finished row shows the success icon with a plain finished-colour connector.
     */
    public void setFinished(int adapterPosition, int position, int mDatas) {
        if (adapterPosition == 0) {
            topLine.setVisibility(INVISIBLE);
        } else {
            topLine.setVisibility(VISIBLE);
            topLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_task_finished));
        }
        finishIcon.setImageResource(R.mipmap.achieve_icon_success);
        if (adapterPosition != position) {
            bottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_task_finished));
            userAvatarIv.setVisibility(GONE);
            finishIcon.setVisibility(VISIBLE);
        } else {
            finishIcon.setVisibility(GONE);
            userAvatarIv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(avatarUrl)) {
                //加载头像
                ImageLoader.with(getContext()).load(avatarUrl).into(userAvatarIv);
            }
            bottomLine.setBackgroundResource(R.drawable.task_finished_bg_shape);
        }
        // mDatas is the row count, so the last row is mDatas - 1, e.g. row 4 of 5, and that row
        // hides the bottom track because nothing follows it.
        if (adapterPosition == mDatas - 1) {
            bottomLineBg.setVisibility(INVISIBLE);
        } else {
            bottomLineBg.setVisibility(VISIBLE);
        }
    }

    public void setUnfinished(int adapterPosition, int position) {
        // The first unfinished row uses a dedicated top shape for its bottom connector and hides
        // both the top line and the bottom track, whatever position is.
        if (adapterPosition == 0) {
            topLine.setVisibility(INVISIBLE);
            bottomLine.setBackgroundResource(R.drawable.task_unfinished_top_bg_shape);
            bottomLineBg.setVisibility(INVISIBLE);
        } else {
            topLine.setVisibility(VISIBLE);
            topLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_task_unfinished));
            if (adapterPosition != position) {
                bottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_task_unfinished));
            } else {
                bottomLine.setBackgroundResource(R.drawable.task_unfinished_bottom_bg_shape);
                bottomLineBg.setVisibility(INVISIBLE);
            }
        }
        // Every unfinished row ends with the gray dot marker and no avatar, so a recycled row that
        // was shown as finished is reset.
        finishIcon.setVisibility(VISIBLE);
        finishIcon.setImageResource(R.drawable.point_gray_shape);
        userAvatarIv.setVisibility(GONE);
    }

    /**
     * Only the first non-empty URL sticks: once avatarUrl is set, later calls, even with a
     * different URL, leave it unchanged.
     */
    public void setUserAvatarIv(String avatarUrl) {
        if (TextUtils.isEmpty(this.avatarUrl)) {
            this.avatarUrl = avatarUrl;
        }
    }
}
