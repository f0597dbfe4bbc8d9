/*
 * Implements a four-tab bottom bar whose tab containers, bound by ButterKnife, are kept in
 * viewGroups in index order 0 to 3. A tap on a container marks only that one as selected and, if a
 * listener is set, reports its index. setIndexSelect makes the same selection from code but
 * reports it only when asked to.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class TabBottomBar extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.imagetv_tabbottom_1)
    ImageTtfTextView imagetvTabbottom1;
    @BindView(R.id.tv_tabbottom_1)
    TextView tvTabbottom1;
    @BindView(R.id.layout_tabbuttom_1)
    LinearLayout layoutTabbuttom1;
    @BindView(R.id.imagetv_tabbottom_2)
    ImageTtfTextView imagetvTabbottom2;
    @BindView(R.id.tv_tabbottom_2)
    TextView tvTabbottom2;
    @BindView(R.id.layout_tabbuttom_2)
    LinearLayout layoutTabbuttom2;
    @BindView(R.id.imagetv_tabbottom_3)
    ImageTtfTextView imagetvTabbottom3;
    @BindView(R.id.tv_tabbottom_3)
    TextView tvTabbottom3;
    @BindView(R.id.layout_tabbuttom_3)
    LinearLayout layoutTabbuttom3;
    @BindView(R.id.imagetv_tabbottom_4)
    ImageTtfTextView imagetvTabbottom4;
    @BindView(R.id.tv_tabbottom_4)
    TextView tvTabbottom4;
    @BindView(R.id.layout_tabbuttom_4)
    LinearLayout layoutTabbuttom4;
    /**
     * Marker view handed out through getRedPointMe; this class itself never changes it.
     */
    @BindView(R.id.red_point_me)
    View redPointMe;

    private OnIndexListener onIndexListener;
    /**
     * Tab containers in index order; the position i in this array is the value passed to onIndex.
     */
    private ViewGroup [] viewGroups;

    public TabBottomBar(Context context) {
        super(context);
        init();
    }

    public TabBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_tab_bottom, this, true);
        // Fills the @BindView fields; the click listeners and the array below need them bound
        // first.
        ButterKnife.bind(this,view);
        layoutTabbuttom1.setOnClickListener(this);
        layoutTabbuttom2.setOnClickListener(this);
        layoutTabbuttom3.setOnClickListener(this);
        layoutTabbuttom4.setOnClickListener(this);
        viewGroups = new LinearLayout[]{layoutTabbuttom1,layoutTabbuttom2,layoutTabbuttom3,layoutTabbuttom4};
    }

    @Override
    public void onClick(View v) {
        // Every tap notifies, including a tap on the tab that is already selected, and the
        // listener is only called when one is set.
        switch (v.getId()) {
            case R.id.layout_tabbuttom_1:
                viewGroups[0].setSelected(true);
                viewGroups[1].setSelected(false);
                viewGroups[2].setSelected(false);
                viewGroups[3].setSelected(false);
                if (onIndexListener != null) {
                    onIndexListener.onIndex(0);
                }
                break;
            case R.id.layout_tabbuttom_2:
                viewGroups[0].setSelected(false);
                viewGroups[1].setSelected(true);
                viewGroups[2].setSelected(false);
                viewGroups[3].setSelected(false);
                if (onIndexListener != null) {
                    onIndexListener.onIndex(1);
                }
                break;
            case R.id.layout_tabbuttom_3:
                viewGroups[0].setSelected(false);
                viewGroups[1].setSelected(false);
                viewGroups[2].setSelected(true);
                viewGroups[3].setSelected(false);
                if (onIndexListener != null) {
                    onIndexListener.onIndex(2);
                }
                break;
            case R.id.layout_tabbuttom_4:
                viewGroups[0].setSelected(false);
                viewGroups[1].setSelected(false);
                viewGroups[2].setSelected(false);
                viewGroups[3].setSelected(true);
                if (onIndexListener != null) {
                    onIndexListener.onIndex(3);
                }
                break;
        }
    }

    public OnIndexListener getOnIndexListener() {
        return onIndexListener;
    }

    public void setOnIndexListener(OnIndexListener onIndexListener) {
        this.onIndexListener = onIndexListener;
    }

    /**
     * Receives the 0-based index of the tab chosen by a tap, or by setIndexSelect with isLogic
     * true.
     */
    public interface OnIndexListener {
        void onIndex(int index);
    }

    /**
     * Selects the tab at index and clears the rest; an index outside 0 to 3 leaves every tab
     * unselected. onIndex runs only when isLogic is true, so callers can change the look without
     * triggering it.
     */
    public void setIndexSelect(int index, boolean isLogic) {
        for (int i = 0 ; i < viewGroups.length; i++ ) {
            if (i == index) {
                viewGroups[i].setSelected(true);
            } else {
                viewGroups[i].setSelected(false);
            }
        }

        if (onIndexListener != null && isLogic) {
            onIndexListener.onIndex(index);
        }
    }

    public View getRedPointMe() {
        return redPointMe;
    }
}
