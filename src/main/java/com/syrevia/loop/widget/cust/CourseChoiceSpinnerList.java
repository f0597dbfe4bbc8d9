/*
 * Shows three headers, for order, type and difficulty, that each open one shared drop-down list of
 * options over a dimmed background. currentShow holds the index 0, 1 or 2 of the open header, or
 * -1 when none is open; header clicks, list item clicks and hiddenChoiceOptions all read and reset
 * it. setOptionsListData must supply a list per header before any header is tapped, because the
 * adapter reads it by that index. Opening grows the list's height from zero to a measured value,
 * and closing shrinks it back and fades the background out.
 */
package com.syrevia.loop.widget.cust;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

import java.util.List;

public class CourseChoiceSpinnerList extends LinearLayout implements View.OnClickListener {
	private TextView orderTextView;
	private TextView typeTextView;
	private TextView difficultyTextView;
	private ImageTtfTextView iconOrder;
	private ImageTtfTextView iconType;
	private ImageTtfTextView iconDifficulty;
	private ListView mListView;
	private View bgView;
	/**
	 * One option list per header, indexed 0 for order, 1 for type and 2 for difficulty.
	 */
	private List<List<String>> optionsListData;
	private List<String> optionsListTitle;
	/**
	 * Index of the header whose list is open, or -1; it also decides which selected field and
	 * which icon a change applies to.
	 */
	private int currentShow = -1;
	/**
	 * Height the list was last expanded to, reused so closing animates down from the same value.
	 */
	private int listViewHeight;
	private ItemSelectListener itemSelectListener;
	
	/**
	 * Current choice per header, starting from string resources and replaced on item taps; the
	 * adapter compares row text with these to mark the chosen row.
	 */
	private String selectedOrder;
	private String selectedType;
	private String selectedDifficulty;
	
	public void setItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}
	
	public CourseChoiceSpinnerList(Context context) {
		super(context);
		initViews(context);
	}
	
	public CourseChoiceSpinnerList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public CourseChoiceSpinnerList(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}
	
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.widget_course_choice_list, this, true);
		orderTextView = (TextView) view.findViewById(R.id.tv_option_order);
		typeTextView = (TextView) view.findViewById(R.id.tv_potion_type);
		difficultyTextView = (TextView) view.findViewById(R.id.tv_potion_difficulty);
		iconOrder = (ImageTtfTextView) view.findViewById(R.id.iv_option_order);
		iconType = (ImageTtfTextView) view.findViewById(R.id.iv_option_type);
		iconDifficulty = (ImageTtfTextView) view.findViewById(R.id.iv_option_difficulty);
		mListView = (ListView) view.findViewById(R.id.spinner_list);
		bgView = view.findViewById(R.id.dark_half_transparent_bg);
		selectedOrder = context.getString(R.string.select_order_default);
		selectedType = context.getString(R.string.select_type_default);
		selectedDifficulty = context.getString(R.string.select_difficulty_default);
		
		// A tap stores the row text as the choice for the open header, shows it in that header,
		// reports it and closes the list; itemSelectListener is called without a null check, so it
		// must be set before the list can be tapped.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String selectedItem = optionsListData.get(currentShow == -1 ? 0 : currentShow).get(position);
				if (currentShow == 0) {
					selectedOrder = selectedItem;
					orderTextView.setText(selectedItem);
				}else if (currentShow == 1) {
					selectedType = selectedItem;
					typeTextView.setText(selectedItem);
				} else {
					selectedDifficulty = selectedItem;
					difficultyTextView.setText(selectedItem);
				}
				itemSelectListener.onItemSelected(currentShow, position, selectedItem);
				hiddenChoiceOptions();
			}
		});
		setOptionsClickListener();
	}
	
	public String getSelectedOrder() {
		return selectedOrder;
	}
	
	public String getSelectedType() {
		return selectedType;
	}
	
	public String getSelectedDifficulty() {
		return selectedDifficulty;
	}
	
	/**
	 * 视图点击监听
	 */
	private void setOptionsClickListener() {
		findViewById(R.id.layout_option_order).setOnClickListener(this);
		findViewById(R.id.layout_option_type).setOnClickListener(this);
		findViewById(R.id.layout_option_difficulty).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each header toggles: tapping the open one closes it, while tapping another resets the
		// old header's arrow and opens the new list without collapsing the old one, so the list is
		// refilled and grown again from zero.
		switch (v.getId()) {
		case R.id.layout_option_order:
			if (currentShow == 0) {
				hiddenChoiceOptions();
			} else {
				if (currentShow != -1) {
					showSpreadIcon(currentShow);
				}
				currentShow = 0;
				showChoiceOptions(currentShow);
			}
			break;
		case R.id.layout_option_type:
			if (currentShow == 1) {
				hiddenChoiceOptions();
			} else {
				if (currentShow != -1) {
					showSpreadIcon(currentShow);
				}
				currentShow = 1;
				showChoiceOptions(currentShow);
			}
			break;
		case R.id.layout_option_difficulty:
			if (currentShow == 2) {
				hiddenChoiceOptions();
			} else {
				if (currentShow != -1) {
					showSpreadIcon(currentShow);
				}
				currentShow = 2;
				showChoiceOptions(currentShow);
			}
			break;
		}
	}
	
	/********************************************方法抽取字段设置***********************************************/
	
	public void setOptionsListData(List<List<String>> optionsListData) {
		this.optionsListData = optionsListData;
	}
	
	/**
	 * The value is applied in sp units.
	 */
	public void setTitleTextSize(int textDip){
		orderTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textDip);
		typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textDip);
		difficultyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textDip);
	}
	
	/**
	 * Takes a color resource id, which is resolved here, not a packed color value.
	 */
	public void setTitleTextColor(int textColor){
		orderTextView.setTextColor(ContextCompat.getColor(getContext(),textColor));
		typeTextView.setTextColor(ContextCompat.getColor(getContext(),textColor));
		difficultyTextView.setTextColor(ContextCompat.getColor(getContext(),textColor));
	}
	
	/**
	 * Needs at least three titles; they fill the order, type and difficulty headers in that order
	 * and replace any choice shown there.
	 */
	public void setOptionsListTitle(List<String> optionsListTitle) {
		this.optionsListTitle = optionsListTitle;
		setOptionsTitle();
	}
	
	private void setOptionsTitle() {
		orderTextView.setText(optionsListTitle.get(0));
		typeTextView.setText(optionsListTitle.get(1));
		difficultyTextView.setText(optionsListTitle.get(2));
	}

    /******************************************************************************************/
    private void showFoldIcon(int currentShow){
        // Index 0 and 1 pick the order and type headers; any other value, including -1, picks
        // difficulty. showSpreadIcon uses the same mapping for the down arrow.
        if(currentShow==0){
            iconOrder.setText(getResources().getString(R.string.icon_list_ico_up));
        }else if(currentShow==1){
            iconType.setText(getResources().getString(R.string.icon_list_ico_up));
        }else{
            iconDifficulty.setText(getResources().getString(R.string.icon_list_ico_up));
        }
    }
    private void showSpreadIcon(int currentShow){
        if(currentShow==0){
            iconOrder.setText(getResources().getString(R.string.icon_list_ico_down));
        }else if(currentShow==1){
            iconType.setText(getResources().getString(R.string.icon_list_ico_down));
        }else{
            iconDifficulty.setText(getResources().getString(R.string.icon_list_ico_down));
        }
    }

	/**
	 * Fades the background in, binds a new adapter for the chosen header, measures it and grows
	 * the list to that height over 240 ms, then turns the header arrow up. The adapter must be set
	 * before getListViewHeight, which reads its count.
	 */
	public void showChoiceOptions(int optionItem){
        /*show bright bg*/
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_win_content_fade_in);
        bgView.startAnimation(animation);
        bgView.setVisibility(VISIBLE);

        ChoiceAdapter adapter = new ChoiceAdapter(optionItem);
		mListView.setAdapter(adapter);
		listViewHeight = getListViewHeight(mListView);
		showView(mListView,listViewHeight,240);
        showFoldIcon(currentShow);
	}

    /**
     * Returns the stored choice for a header index with the same 0, 1, else mapping as the icon
     * helpers.
     */
    private String getOptionString(int optionItem) {
        if (optionItem == 0) {
            return selectedOrder;
        } else if (optionItem == 1) {
            return selectedType;
        } else {
            return selectedDifficulty;
        }
    }
	
	/**
	 * Fades the background out and hides it only when the fade ends, collapses the list over 200
	 * ms, restores the header's down arrow and then clears currentShow; the icon is reset first
	 * because currentShow names which header to update.
	 */
	public void hiddenChoiceOptions(){
        /*hiden bright bg*/
        Animation hidenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_win_content_fade_out);
        bgView.setAnimation(hidenAnimation);
        hidenAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override public void onAnimationEnd(Animation animation) {
                bgView.setVisibility(GONE);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        hidenAnimation.start();

		dismissView(mListView,listViewHeight,200);
        showSpreadIcon(currentShow);
		currentShow = -1;
	}
	
	/*********************************************listview显示隐藏***********************************************/
	
	private void showView(final View view, int listHeight, int duration) {
		// The list is made visible first so each height step is laid out; every update writes the
		// height into the layout params and reapplies them to request a new layout.
		view.setVisibility(VISIBLE);
		ValueAnimator animator = ValueAnimator.ofInt(0, listHeight);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				view.getLayoutParams().height = animatedValue;
				view.setLayoutParams(view.getLayoutParams());
			}
		});
		animator.start();
	}
	
	private void dismissView(final View view, int listHeight, int duration) {
		// Runs the height down to 0 and hides the list at the last step, so a collapsed list takes
		// no layout space.
		ValueAnimator animator = ValueAnimator.ofInt(listHeight, 0);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				if (animatedValue == 0) {
					view.setVisibility(GONE);
				}
				view.getLayoutParams().height = animatedValue;
				view.setLayoutParams(view.getLayoutParams());
			}
		});
		animator.start();
	}

	/**
	 * Estimates the list height from one inflated row measured without limits, treating every row
	 * as that tall. It sums whole rows for up to five items; with six or more it stops at the
	 * sixth and adds three fifths of a row. With 50 px rows, 3 items give 150 and 8 items give 250
	 * + 30 = 280.
	 */
	private int getListViewHeight(ListView mListView) {
		int currentHeight = 0;
		ListAdapter adapter = mListView.getAdapter();
		if (adapter != null) {
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_course_choice_list,null);
			for (int i = 0; i < adapter.getCount(); i++) {
				if (itemView != null) {
					itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					if (i == 5) {
						return currentHeight + itemView.getMeasuredHeight() * 3 / 5;
					} else {
						currentHeight += itemView.getMeasuredHeight();
					}
				}
			}
		}
		return currentHeight;
	}
	/*********************************************选项展示的adapter***********************************************/
	
	class ChoiceAdapter extends BaseAdapter {
		/**
		 * Header index whose option list this adapter shows, fixed at creation; showChoiceOptions
		 * builds a new adapter each time a header opens.
		 */
		private int optionItem;
		public ChoiceAdapter(int optionItem){
			this.optionItem = optionItem;
		}
		@Override
		public int getCount() {
			return optionsListData.get(optionItem).size();
		}
		
		@Override
		public Object getItem(int position) {
			return optionsListData.get(optionItem).get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored on a recycled row, so view lookups run once per inflated
			// row.
			MyViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_course_choice_list, parent, false);
				holder = new MyViewHolder();
				holder.itemText = (TextView) convertView.findViewById(R.id.tv_item_text);
				holder.itemChoice = (ImageView) convertView.findViewById(R.id.iv_choice_item);
				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}
			String itemText = optionsListData.get(optionItem).get(position);
			holder.itemText.setText(itemText);
			// The row matching the header's stored choice gets the check mark and dark text;
			// others hide the mark with INVISIBLE, which keeps its space so texts stay aligned.
			if (itemText.equals(getOptionString(optionItem))) {
				holder.itemChoice.setVisibility(VISIBLE);
				holder.itemText.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray_dark));
			} else {
				holder.itemChoice.setVisibility(INVISIBLE);
				holder.itemText.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray_light));
			}
		
			return convertView;
		}
		
		class MyViewHolder {
			TextView itemText;
			ImageView itemChoice;
		}
	}
	
	/*********************************************选项item点击回调***********************************************/
	
	public interface ItemSelectListener {
		/**
		 * listType is the open header index and position the tapped row within its list.
		 */
		void onItemSelected(int listType, int position, String selectedString);
	}
	
	/**
	 * True while any header's list is open.
	 */
	public boolean getIsShow() {
		return currentShow != -1;
	}
}
