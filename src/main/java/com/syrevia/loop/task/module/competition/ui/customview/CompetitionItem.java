/*
 * Compound view for one competition card in a list. It inflates its layout into itself and fills
 * title, type, rule, organizer, status, participant count and the official label from bind. bind
 * never touches the lock-state image, so callers set it through getLockState. Status and
 * join-number views are also exposed for later adjustment.
 */
package com.syrevia.loop.task.module.competition.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevia.loop.R;

public class CompetitionItem extends RelativeLayout {
    private TextView titleView;
    private TextView typeView;
    private TextView ruleView;
    private TextView organizerView;
    private TextView statusView;
    private TextView joinNumberView;
    private ImageView lockStateView;
    private TextView officialLabelView;

    public CompetitionItem(Context context) {
        super(context);
        initViews();
    }

    public CompetitionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CompetitionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_competition_item, this, true);
        titleView = (TextView) rootView.findViewById(R.id.tv_cpt_title);
        typeView = (TextView) rootView.findViewById(R.id.tv_cpt_type);
        ruleView = (TextView) rootView.findViewById(R.id.tv_cpt_rule);
        organizerView = (TextView) rootView.findViewById(R.id.tv_cpt_organizer);
        statusView = (TextView) rootView.findViewById(R.id.tv_cpt_status);
        joinNumberView = (TextView) rootView.findViewById(R.id.tv_cpt_join_number);
        // This view is not set by bind. Callers reach it through getLockState.
        lockStateView = (ImageView) rootView.findViewById(R.id.iv_compt_lock_state);
        officialLabelView = (TextView) rootView.findViewById(R.id.tv_official_label);
    }

    public TextView getCptStatus() {
        return statusView;
    }

    public TextView getCptJoinNumber() {
        return joinNumberView;
    }

    public ImageView getLockState() {
        return lockStateView;
    }

    /**
     * isCount is a count. 1 gives "1" plus the times string, above 1 is formatted through
     * compt_rule_format, and 0 or below means no limit. A non-empty rule is placed before it with
     * two spaces, e.g. "R  " followed by the text for 3.
     */
    public void bind(String title, boolean isPersonal, String rule, int isCount, String organizer, String status, String joinNumber, boolean isOfficial) {
        titleView.setText(title);
        String type = isPersonal ? getContext().getString(R.string.compt_type_personal) : getContext().getString(R.string.compt_type_group);
        typeView.setText(type);
        String ruleCount = "";
        if (isCount == 1) {
            ruleCount = 1 + getContext().getString(R.string.statistic_tip_times);
        } else if (isCount > 1) {
            ruleCount = String.format(getContext().getString(R.string.compt_rule_format), isCount + "");
        } else {
            ruleCount = getContext().getString(R.string.compt_rule_no_limit);
        }
        if (!TextUtils.isEmpty(rule)) {
            ruleCount = rule + "  " + ruleCount;
        }
        ruleView.setText(ruleCount);

        organizerView.setText(String.format(getContext().getString(R.string.compt_organizer_format), organizer));

        // An empty status leaves the previous text in place, so a caller reusing this view must
        // clear it through getCptStatus.
        if (!TextUtils.isEmpty(status)) {
            statusView.setText(status);
        }

        // An empty joinNumber likewise leaves the existing text unchanged.
        if (!TextUtils.isEmpty(joinNumber)) {
            joinNumberView.setText(String.format(getContext().getString(R.string.compt_join_number_format), joinNumber));
        }

        if (isOfficial) {
            officialLabelView.setVisibility(VISIBLE);
        } else {
            // GONE removes the label from layout, so neighbouring views may move into its space.
            officialLabelView.setVisibility(GONE);
        }
    }
}
