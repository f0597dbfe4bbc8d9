/*
 * Builds a reward picker: a SelectChildView row and a foldable group with a text field, three
 * preset labels, a character counter and a submit button. Checking the row reports an empty reward
 * through OnSubmitListener, while submit reports the trimmed text and then unchecks the row.
 * Tapping the edit label folds or unfolds the group and tells OnRewardClickListener. The fields
 * are filled by RewardView_ViewBinding, which init runs before initView and every other call that
 * touches them.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrevia.loop.R;

/**
 * 打赏
 */

public class RewardView extends LinearLayout {

    @BindView(R.id.select_view)
    SelectChildView selectView;
    @BindView(R.id.tv_reward_edit_view)
    TextView tvRewardEditView;
    @BindView(R.id.edit_reward)
    MaxLengthEditText editReward;
    @BindView(R.id.tv_limit_view)
    TextView tvLimitView;
    @BindView(R.id.tv_reward_submit)
    TextView tvRewardSubmit;
    @BindView(R.id.tv_reward_label_first)
    TextView tvRewardLabelFirst;
    @BindView(R.id.tv_reward_label_second)
    TextView tvRewardLabelSecond;
    @BindView(R.id.tv_reward_label_third)
    TextView tvRewardLabelThird;
    @BindView(R.id.ll_reward_input_view)
    LinearLayout llRewardInputView;
    @BindView(R.id.ll_reward_group_view)
    LinearLayout llRewardGroupView;
    /**
     * Line limit for the reward field, enforced in the text watcher.
     */
    private int mDefMaxLines = 40;
    private OnSubmitListener mListener;
    private OnRewardClickListener mRewardListener;

    public RewardView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates without attaching, so the returned view is the layout root itself, which is
        // bound and then added as the only child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_cpt_reward_view, this, false);
        ButterKnife.bind(this, rootView);
        addView(rootView);
        initView(context);
        selectView.setContent(context.getString(R.string.competition_create_no_reward), "");
        llRewardGroupView.setVisibility(View.GONE);
        selectView.setOnItemSelectChangeListener(new SelectChildView.OnItemSelectChangeListener() {
            @Override
            public void onCheckedChanged(SelectChildView isCheckView, boolean isCheck) {
                // Only a change to checked submits; commit unchecks the row, which calls back with
                // false and is ignored here, so one submit does not fire twice.
                if (isCheck && mListener != null) {
                    mListener.onSubmit("");
                }
            }
        });
    }

    public void setSelectViewText(String text) {
        // Ignores empty text and calls made before the views are bound.
        if (TextUtils.isEmpty(text) || selectView == null) {
            return;
        }
        selectView.setContent(text, "");
    }

    private void initView(Context context) {
        editReward.addTextChangedListener(new TextWatcher() {
            String currentText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When a change pushes the field past the line limit, restores the last accepted
                // text with the cursor at its end; setText re-runs this watcher for that text.
                if (editReward.getLineCount() > mDefMaxLines) {
                    editReward.setText(currentText);
                    editReward.setSelection(currentText.length());
                } else {
                    currentText = s != null ? s.toString() : "";
                }
                int length = s != null ? s.length() : 0;
                // The counter shows characters typed against 40, while the check above limits
                // lines.
                tvLimitView.setText(length + "/40");
            }
        });
    }


    public MaxLengthEditText getEditReward() {
        return editReward;
    }

    public View getInputView() {
        return llRewardInputView;
    }

    public void foldInputView() {
        llRewardGroupView.setVisibility(View.GONE);
    }

    private void commit() {
        // Both branches submit only when a listener is set and then uncheck the row;
        // whitespace-only input is sent as an empty string.
        String content = editReward.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (mListener != null) {
                mListener.onSubmit("");
                selectView.setCheck(false);
            }
        } else {
            if (mListener != null) {
                mListener.onSubmit(content);
                selectView.setCheck(false);
            }
        }
    }


    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mListener = onSubmitListener;
    }

    public void setOnRewardClickListener(OnRewardClickListener onRewardClickListener) {
        mRewardListener = onRewardClickListener;
    }


    @OnClick({R.id.select_view, R.id.tv_reward_edit_view, R.id.tv_reward_submit,
            R.id.tv_reward_label_first, R.id.tv_reward_label_second, R.id.tv_reward_label_third,R.id.edit_reward,
            R.id.tv_limit_view, R.id.ll_reward_input_view, R.id.ll_reward_group_view})
    public void onViewClicked(View view) {
        // IDs bound for clicks but with no case below do nothing.
        switch (view.getId()) {
            case R.id.select_view:
                selectView.setCheck(true);
                break;
            case R.id.tv_reward_edit_view:
                if (llRewardGroupView.getVisibility() == VISIBLE) {
                    llRewardGroupView.setVisibility(View.GONE);
                } else {
                    llRewardGroupView.setVisibility(View.VISIBLE);
                }
                if (mRewardListener != null) {
                    // Passes true when the group has just been hidden and false when it has just
                    // been shown.
                    mRewardListener.onRewardClick(llRewardGroupView.getVisibility()==VISIBLE?false:true);
                }
                break;
            case R.id.tv_reward_submit:
                //发送
                commit();
                break;
            case R.id.tv_reward_label_first:
                // Each preset copies its label text into the field and puts the cursor at the end,
                // which also runs the line-limit watcher.
                CharSequence firstStr = tvRewardLabelFirst.getText();
                editReward.setText(firstStr);
                editReward.setSelection(firstStr.length());
                break;
            case R.id.tv_reward_label_second:
                CharSequence secondStr = tvRewardLabelSecond.getText();
                editReward.setText(secondStr);
                editReward.setSelection(secondStr.length());
                break;
            case R.id.tv_reward_label_third:
                CharSequence thirdStr = tvRewardLabelThird.getText();
                editReward.setText(thirdStr);
                editReward.setSelection(thirdStr.length());
                break;
        }
    }


    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    public interface OnRewardClickListener {
        void onRewardClick(boolean isShow);
    }
}
