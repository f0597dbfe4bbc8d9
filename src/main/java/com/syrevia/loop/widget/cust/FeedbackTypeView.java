/*
 * Shows up to five feedback problem types as tappable rows, highlights the tapped one and reports
 * its type string to a listener. The constructors inflate a layout with five fixed rows and keep
 * each row and its text in two parallel lists ordered one to five. setTypeData filters the given
 * types, fills the first rows, hides the rest and sets itemCount. A click maps its row to an
 * index, restyles the texts through handleSelectedItem and passes typeList's entry at that index
 * to the listener, so setTypeData must run before any row is clicked.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.beanlogic.FeedbackProblemType;
import com.syrevia.loop.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeView extends LinearLayout  implements View.OnClickListener{


    /**
     * Filtered copy built by setTypeData and null until it runs; entry i is the type shown in row
     * i.
     */
    private List<FeedbackProblemType> typeList;
    /**
     * Row containers, kept in the same order as texts, so index i in both lists belongs to the
     * same row; setTypeData and handleSelectedItem rely on this pairing.
     */
    private List<View> layouts;
    private List<TextView> texts;
    /**
     * Matches the five rows initViews adds to each list; a larger value would make the loop in
     * setTypeData read past both lists.
     */
    private static final int MAX_NUM = 5;
    /**
     * Rows actually filled, the smaller of the filtered size and MAX_NUM; handleSelectedItem
     * restyles only these rows.
     */
    private int itemCount;
    private OnItemSelectedListener selectedListener;
    public interface OnItemSelectedListener {
        void onItemSelected(String type);
    }
    public FeedbackTypeView(Context context) {
        super(context);
        initViews(context);
    }

    public FeedbackTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedbackTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        layouts = new ArrayList<>();
        texts = new ArrayList<>();
        // attachToRoot is true, so the layout's views become children of this view and the
        // returned rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_feedback_type,this,true);
        View layoutOne = rootView.findViewById(R.id.layout_item_one);
        layoutOne.setOnClickListener(this);
        View layoutTwo = rootView.findViewById(R.id.layout_item_two);
        layoutTwo.setOnClickListener(this);
        View layoutThree = rootView.findViewById(R.id.layout_item_three);
        layoutThree.setOnClickListener(this);
        View layoutFour = rootView.findViewById(R.id.layout_item_four);
        layoutFour.setOnClickListener(this);
        View layoutFife = rootView.findViewById(R.id.layout_item_five);
        layoutFife.setOnClickListener(this);
        layouts.add(layoutOne);
        layouts.add(layoutTwo);
        layouts.add(layoutThree);
        layouts.add(layoutFour);
        layouts.add(layoutFife);


        TextView tvOne = rootView.findViewById(R.id.tv_problem_type_one);
        // Row one starts in the selected state before any tap, but its text color is left to the
        // layout until handleSelectedItem runs.
        tvOne.setSelected(true);
        TextView tvTwo = rootView.findViewById(R.id.tv_problem_type_two);
        TextView tvThree = rootView.findViewById(R.id.tv_problem_type_three);
        TextView tvFour = rootView.findViewById(R.id.tv_problem_type_four);
        TextView tvFife = rootView.findViewById(R.id.tv_problem_type_five);
        texts.add(tvOne);
        texts.add(tvTwo);
        texts.add(tvThree);
        texts.add(tvFour);
        texts.add(tvFife);
    }


    /**
     * Each row maps to a fixed index into typeList. A row clicked before setTypeData has run, or
     * one whose index is past the filtered list, would make typeList.get throw. setTypeData hides
     * rows past the filtered list, so this holds as long as the rows start hidden in the layout.
     */
    @Override
    public void onClick(View v) {
        // Each case restyles the texts before calling the listener, so the new selection is
        // already shown when the listener runs.
        switch (v.getId()){
            case R.id.layout_item_one:
                handleSelectedItem(0);
                if(selectedListener!=null){
                    selectedListener.onItemSelected(typeList.get(0).getType());
                }
                break;
            case R.id.layout_item_two:
                handleSelectedItem(1);
                if(selectedListener!=null){
                    selectedListener.onItemSelected(typeList.get(1).getType());
                }
                break;
            case R.id.layout_item_three:
                handleSelectedItem(2);
                if(selectedListener!=null){
                    selectedListener.onItemSelected(typeList.get(2).getType());
                }
                break;
            case R.id.layout_item_four:
                handleSelectedItem(3);
                if(selectedListener!=null){
                    selectedListener.onItemSelected(typeList.get(3).getType());
                }

                break;
            case R.id.layout_item_five:
                handleSelectedItem(4);
                if(selectedListener!=null){
                    selectedListener.onItemSelected(typeList.get(4).getType());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps only the types whose is_show equals "1", then shows up to MAX_NUM of them in order.
     * With seven types, four of them shown, four rows are filled. A null list or a null is_show
     * value throws. Rows past the shown types are hidden again.
     */
    public void setTypeData(List<FeedbackProblemType> typeList) {
        // A fresh list on every call, so types kept by an earlier call are dropped and the
        // caller's list is only read.
        this.typeList = new ArrayList<>();
        for(FeedbackProblemType type : typeList){
            if(type.getIs_show().equals("1"))
                this.typeList.add(type);
        }
        // Worked: eight shown types give itemCount 5, three give 3, and none give 0, which hides
        // every row.
        if(this.typeList.size()>MAX_NUM){
            itemCount = MAX_NUM;
        }else {
            itemCount = this.typeList.size();
        }
        for (int i = 0;i<MAX_NUM;i++){
            // Hidden rows keep whatever text an earlier call set; they are only made visible again
            // when a later list reaches them.
            if(i>=itemCount){
                layouts.get(i).setVisibility(GONE);
                continue;
            }
            layouts.get(i).setVisibility(VISIBLE);
            texts.get(i).setText(this.typeList.get(i).getName());
        }
    }

    /**
     * Sets the row at index to selected with white text and every other filled row to unselected
     * with light gray; rows at or past itemCount are untouched. Example: index 2 with itemCount 4
     * turns rows 0, 1 and 3 gray, row 2 white, and leaves row 4 as it was.
     */
    private void handleSelectedItem(int index) {
        for (int i = 0;i<itemCount;i++){
            if(i == index){
                texts.get(i).setSelected(true);
                texts.get(i).setTextColor(ContextCompat.getColor(getContext(),R.color.text_white));
            }else {
                texts.get(i).setSelected(false);
                texts.get(i).setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray_light));
            }
        }
    }

    /**
     * Holds one listener; a later call replaces it, and with null, clicks still restyle the rows
     * but report nothing.
     */
    public void setItemSelectedListener(OnItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

}
