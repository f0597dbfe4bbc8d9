/*
 * Builds a collapsible group: a header row inflated from a layout, holding a title, a hint and a
 * check icon, above a vertical container that gets two selectable child rows when addNormaView
 * runs. Tapping the header toggles expanded and collapsed, choosing one of three expand and shrink
 * variants from the isTimeView and isRewardView flags, then reports the tap to the group listener.
 * The variants differ in the header height they set (73, 95 or 108 passed to DensityUtils.dp2px,
 * or wrap content) and in whether the hint stays shown. The two children work as a pair in which
 * checking one unchecks the other.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;

/**
 * 可展开/收起的分组视图，包含两个可选子条目
 */
public class GroupView extends LinearLayout implements View.OnClickListener {

    private OnItemCheckListener mListener;
    /**
     * Read by onClick to choose expand or shrink, so each expand and shrink variant sets it.
     */
    private boolean isExpand;
    /**
     * Both children are created only in addNormaView; the methods below that call them without a
     * null check need that call first.
     */
    private SelectChildView selectChildView;
    private SelectChildView selectChildView2;//组里子条目
    //根视图布局
    private View inflate;
    /**
     * Part of the header layout; only expandWrap and shrinkWrap set its params, both to wrap
     * content.
     */
    private RelativeLayout secondGroupView;
    /**
     * Saved by setContent; setTitle prefixes it to the value it is given.
     */
    private String mTitle;
    private LinearLayout animView;//子条目所在的容器View
    private Context mContext;
    private ImageView mIvCheckView;
    private TextView mTvHint;
    /**
     * isCheck is set by setCheckBg and setTimePickOver and makes shrinkForTimeView use the taller
     * 95 header; the other two flags are set from outside and pick the layout variant.
     */
    private boolean isCheck,isTimeView =false,isRewardView = false;
    private TextView mTvMain;
    private OnGroupClickListener mOnGroupListener;

    public GroupView(Context context) {
        this(context,null);
    }

    public GroupView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here with null attrs and a zero style, so init always runs
     * exactly once per instance.
     */
    public GroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Inflated without a parent and added as the first child below; every expand and shrink
        // loop skips this view by identity, so the header stays visible.
        inflate = View.inflate(context, R.layout.widget_competition_create_group, null);
        secondGroupView =  inflate.findViewById(R.id.cpt_second_groupview);
        // The whole header is the click target, so a tap anywhere on it toggles the group.
        inflate.setOnClickListener(this);
        mTvHint = inflate.findViewById(R.id.tv_hint);
        mTvMain = inflate.findViewById(R.id.tv_title_main);
        mIvCheckView = inflate.findViewById(R.id.iv_check_view);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupView);
        // Reads the first GroupView styleable attribute by index as the icon background; without
        // it the id is 0, which setBackgroundResource treats as removing the background.
        int imgId = a.getResourceId(0, 0);
        mIvCheckView.setBackgroundResource(imgId);
        // Recycled right after the single read; the array must not be used after this.
        a.recycle();

        addView(inflate);
        animView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        animView.setLayoutParams(params);
        animView.setOrientation(LinearLayout.VERTICAL);
        addView(animView);
        // isTimeView and isRewardView are still false here, so shrink takes its default branch:
        // container gone, hint invisible, header at the 73 height.
        shrink();
    }

    /**
     * Adds two child rows to the container and links them: checking one unchecks the other if it
     * was checked, and only a check, never an uncheck, is reported, with the child's title and
     * index 0 for the top row or 1 for the bottom. Returns this for chaining; a second call adds
     * two more rows and points both fields at the new pair.
     */
    public GroupView addNormaView() {
        selectChildView = new SelectChildView(mContext);
        animView.addView(selectChildView);
        selectChildView.hideTopLine();
        selectChildView2 = new SelectChildView(mContext);
        animView.addView(selectChildView2);
        selectChildView.setOnItemSelectChangeListener(new SelectChildView.OnItemSelectChangeListener() {
            @Override
            public void onCheckedChanged(SelectChildView view, boolean isChecked) {
                if(selectChildView2.isCheck() && isChecked){
                    selectChildView2.setCheck(false);
                }
                if(isChecked&&mListener!=null) {
                    mListener.onItemCheck(GroupView.this, selectChildView.getTitle(),0);
                }
            }
        });
        selectChildView2.setOnItemSelectChangeListener(new SelectChildView.OnItemSelectChangeListener() {
            @Override
            public void onCheckedChanged(SelectChildView view, boolean isChecked) {
                if(selectChildView.isCheck() && isChecked){
                 selectChildView.setCheck(false);
                }
                if(isChecked&&mListener!=null) {
                    mListener.onItemCheck(GroupView.this, selectChildView2.getTitle(),1);
                }
            }
        });
        // Collapses again so the new children start hidden, then hides the hint whichever branch
        // shrink took.
        shrink();
        mTvHint.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * Returns the container itself, so callers can add rows of their own beside or instead of the
     * pair.
     */
    public View getNormaView() {
        return animView;
    }

    /**
     * 设置组的title和hint
     *
     * @param title
     * @param hint
     */
    public void setContent(String title, String hint) {
        mTitle = title;
        mTvHint.setText(hint);
        mTvMain.setText(title);
        mTvMain.setVisibility(VISIBLE);
    }

    /**
     * Example: after setContent("Type", ...) and then setTitle("Solo"), the header reads
     * "Type：Solo" with a full-width colon, and the hint is hidden.
     */
    public void setTitle(String title) {
            mTvMain.setText(mTitle + "：" + title);
        mTvHint.setVisibility(View.INVISIBLE);
            mTvMain.setVisibility(VISIBLE);
    }

    /**
     * An empty top hint gives both children a fixed 75 height before their text is set; the
     * layout-params lines run before the null checks, so addNormaView must come first.
     */
    public void setItemContent(String topTitle, String topHint, String bottomTitle, String bottomHint) {
        if(TextUtils.isEmpty(topHint)){
            selectChildView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext,75)));
            selectChildView2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext,75)));
        }
        if(selectChildView!=null)
        selectChildView.setContent(topTitle,topHint);
        if(selectChildView2!=null)
        selectChildView2.setContent(bottomTitle,bottomHint);
    }

    /**
     * Needs addNormaView first; showFirstArrow and showSecondArrow do the same for one child only.
     */
    public void showArrow() {
        selectChildView.showArrow();
        selectChildView2.showArrow();
    }

    public void showFirstArrow() {
        selectChildView.showArrow();
    }

    public void showSecondArrow() {
        selectChildView2.showArrow();
    }



    /**
     * 组项目展开
     */
    public void expand() {
        // A time view hands off to expandForTimeView; otherwise every child but the header is
        // shown along with the hint, and the header grows from the collapsed 73 to 95.
        if(isTimeView){
            expandForTimeView();
            return;
        }
        isExpand = true;
        if(animView!=null)
        animView.setVisibility(VISIBLE);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == inflate) {
                continue;
            }
            childAt.setVisibility(VISIBLE);
        }
        mTvHint.setVisibility(VISIBLE);


        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 95)));
    }

    /**
     * Like expand, but sizes both the header and secondGroupView to wrap content and skips the
     * time-view check; onClick uses it for reward views.
     */
    public void expandWrap() {
        isExpand = true;
        if(animView!=null)
            animView.setVisibility(VISIBLE);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == inflate) {
                continue;
            }
            childAt.setVisibility(VISIBLE);
        }
        mTvHint.setVisibility(VISIBLE);
        secondGroupView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ));
    }

    /**
     * 组项目复位
     */
    public void shrink() {
        // Dispatches on the two variant flags in the same order as onClick, so an outside call to
        // shrink collapses with the matching variant.
        if(isTimeView){
            shrinkForTimeView();
        }else if(isRewardView){
            shrinkWrap();
        }else {
            isExpand = false;
            if(animView!=null)
            animView.setVisibility(View.GONE);
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt == inflate) {
                    continue;
                }
                childAt.setVisibility(View.GONE);
            }
            mTvHint.setVisibility(View.INVISIBLE);
            inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext,73)));
        }
    }

    /**
     * Mirrors expandWrap: both heights stay at wrap content and only the visibility of the
     * children and the hint changes.
     */
    public void shrinkWrap() {
        isExpand = false;
        if(animView!=null)
            animView.setVisibility(View.GONE);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == inflate) {
                continue;
            }
            childAt.setVisibility(View.GONE);
        }
        mTvHint.setVisibility(View.INVISIBLE);
        secondGroupView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ));

    }


    public void shrinkForTimeView() {
        isExpand = false;
        if(animView!=null)
            animView.setVisibility(View.GONE);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == inflate) {
                continue;
            }
            childAt.setVisibility(View.GONE);
        }
        // The hint stays visible after collapsing only when its text contains the finish-time
        // label, which setFinishTime writes into it.
        if(mTvHint.getText().toString().contains(mContext.getString(R.string.competition_finish_time))){
            mTvHint.setVisibility(VISIBLE);
        }else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
        // The header is 73 before the group is checked and 95 after setCheckBg or setTimePickOver
        // have set isCheck.
        float tan = 73;
            if(isCheck){
                tan = 95;
            }
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext,tan)));
    }

    @Override
    public void onClick(View view) {
    // Time view takes precedence over reward view, so a group with both flags set behaves as a
    // time view.
    if(isExpand){
        if(isTimeView){
            shrinkForTimeView();
        }else if(isRewardView){
            shrinkWrap();
        }else {
            shrink();
        }
    }else {
        if(isTimeView){
            expandForTimeView();
        }else if(isRewardView){
            expandWrap();
        }else {
            expand();
        }
    }
        // Called after the new state is applied, so the listener sees the group already expanded
        // or collapsed.
        if(mOnGroupListener!=null){
           mOnGroupListener.onGroupClick(this);
        }

    }

    /**
     * Shows the children and the hint with the header at 108, the same height setBeginTime,
     * setFinishTime and setTimePickOver use.
     */
    private void expandForTimeView() {
        isExpand = true;
        if(animView!=null)
            animView.setVisibility(VISIBLE);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == inflate) {
                continue;
            }
            childAt.setVisibility(VISIBLE);
        }
        mTvHint.setVisibility(VISIBLE);
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 108)));
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.mListener = listener;
    }

    /**
     * shrink runs while isCheck may still be false, so on a first call a time view collapses to
     * 73, not 95; then the success icon replaces the styled one and the hint is set to GONE, not
     * INVISIBLE.
     */
    public void setCheckBg() {
        shrink();
        mIvCheckView.setBackgroundResource(R.mipmap.achieve_icon_success);
        isCheck = true;
        mTvHint.setVisibility(View.GONE);
        isExpand = false;
    }

    public boolean isCheck() {
        return isCheck;
    }



    /**
     * Read only by later toggles and shrink calls; init has already collapsed with the default
     * branch.
     */
    public void setTimeView(boolean isClickable){
        this.isTimeView = isClickable;
    }


    public interface OnItemCheckListener {
        void onItemCheck(GroupView view, String title,int index);
    }

    public void setOnGroupListener(OnGroupClickListener listener) {
        this.mOnGroupListener = listener;
    }
    public interface OnGroupClickListener{
        void onGroupClick(GroupView view);
    }

    public void setRewardView(boolean rewardView) {
        isRewardView = rewardView;
    }

    /**
     * Writes the begin time into the main title, not the hint, after the begin-time label and a
     * full-width colon, and raises the header to 108.
     */
    public void setBeginTime(String content) {
        mTvMain.setText(mContext.getString(R.string.competition_begin_time)+"："+content);
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 108)));
        mTvHint.setVisibility(VISIBLE);
    }

    /**
     * Writes the finish time into the hint in fixed 16sp black text; shrinkForTimeView later finds
     * the finish-time label in this text and keeps the hint shown.
     */
    public void setFinishTime(String content) {
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 108)));
        mTvHint.setText(mContext.getString(R.string.competition_finish_time)+"："+content);
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mTvHint.setTextColor(0xff000000);
        mTvHint.setVisibility(VISIBLE);
    }

    /**
     * Collapses like shrink but keeps the header at 108 and the hint visible, shows the success
     * icon, and clears isExpand so the next tap expands again.
     */
    public void setTimePickOver() {
        int childCount = getChildCount();
        if(animView!=null)
            animView.setVisibility(GONE);
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == inflate) {
                continue;
            }
            childAt.setVisibility(GONE);
        }
        mIvCheckView.setBackgroundResource(R.mipmap.achieve_icon_success);
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 108)));
        mTvHint.setVisibility(VISIBLE);
        isCheck = true;
        isExpand = false;
    }

    /**
     * Does nothing until addNormaView has created the first child.
     */
    public void showTip() {
        if(selectChildView!=null)
        selectChildView.showTip();
    }
}
