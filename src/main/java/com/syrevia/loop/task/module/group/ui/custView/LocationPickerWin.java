/*
 * Builder gathers the presenter, the listener, the title, the looping flag, parallel id and name
 * lists for provinces and cities, and the starting positions. build hands them to a private
 * constructor that inflates the layout and wires up the two LoopViews. Moving the province column
 * reloads both city lists from the presenter and resets the city to the first entry. Any click
 * (confirm, cancel or the background) dismisses the popup, and only confirm reports names and ids
 * as strings.
 */
package com.syrevia.loop.task.module.group.ui.custView;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotia.pickerview.LoopView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.module.group.contract.CreateGroupContract;

import java.util.List;

/**
 * A two-column picker of a province and one of its cities (after DoublePickerPopWin): turning the
 * province column loads that province's cities from the presenter's region database.
 */
public class LocationPickerWin extends PopupWindow implements View.OnClickListener {
    private final View contentView;
    private final View pickerContainer;
    private final View cancelButton;
    private final View confirmButton;
    private final CreateGroupContract.Presenter presenter;
    private final OnLocationPickedListener listener;
    /**
     * Ids and names are parallel lists: index i in the ids describes the same province as index i
     * in the names, and the same holds for the city lists.
     */
    private final List<Integer> provinceIds;
    private final List<String> provinceNames;
    private List cityIds;
    private List<String> cityNames;
    /**
     * Current column positions. They start from the builder's values, are updated by the loop
     * listeners, and index the parallel lists above.
     */
    private int provincePosition;
    private int cityPosition;

    public interface OnLocationPickedListener {
        void onLocationPicked(String province, String city, String provinceId, String cityId);
    }

    private LocationPickerWin(Builder builder) {
        presenter = builder.presenter;
        listener = builder.listener;
        provinceIds = builder.provinceIds;
        provinceNames = builder.provinceNames;
        cityIds = builder.cityIds;
        cityNames = builder.cityNames;
        provincePosition = builder.provincePosition;
        cityPosition = builder.cityPosition;

        contentView = LayoutInflater.from(builder.activity).inflate(R.layout.layout_double_picker, null);
        ((TextView) contentView.findViewById(R.id.tv_picker_title)).setText(builder.title);
        pickerContainer = contentView.findViewById(R.id.container_picker);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        LoopView provinceView = (LoopView) contentView.findViewById(R.id.picker_row_one);
        final LoopView cityView = (LoopView) contentView.findViewById(R.id.picker_row_two);
        provinceView.setCanLoop(builder.cyclic);
        cityView.setCanLoop(builder.cyclic);
        provinceView.setDataList(provinceNames);
        // The starting positions must be valid indexes into the lists supplied to the builder.
        provinceView.setInitPosition(provincePosition);
        cityView.setDataList(cityNames);
        cityView.setInitPosition(cityPosition);
        provinceView.setLoopListener(item -> {
            // Re-selecting the current province keeps the current cities and the current city
            // choice.
            if (item != provincePosition) {
                provincePosition = item;
                // Moving from position 3 to 5, for example, reads provinceIds.get(5), turns it
                // into a string and fetches that province's city ids and names. Both lists are
                // replaced together and the city is reset to 0, so the city position is not left
                // past the end of a shorter list.
                String provinceId = String.valueOf(provinceIds.get(item));
                cityIds = presenter.getCityIds(provinceId);
                cityNames = presenter.getCityNames(provinceId);
                cityPosition = 0;
                cityView.setDataList(cityNames);
                cityView.setInitPosition(0);
            }
        });
        // The city listener only records the position; the lists themselves are read at confirm
        // time.
        cityView.setLoopListener(item -> cityPosition = item);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The content view fills the whole popup, so a tap on it outside the controls closes the
        // popup the same way cancel does.
        contentView.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The container slides up from one of its own heights below its place (fromY 1, relative
        // to itself) to its place (0), over 200 ms with an accelerate-decelerate curve.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        trans.setDuration(200);
        trans.setInterpolator(new AccelerateDecelerateInterpolator());
        pickerContainer.startAnimation(trans);
    }

    public void dismissPopWin() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // A choice is reported only on confirm, and only if the current province has cities, since
        // otherwise there is no city index to read.
        if (v == confirmButton && !cityNames.isEmpty()) {
            listener.onLocationPicked(provinceNames.get(provincePosition), cityNames.get(cityPosition),
                    String.valueOf(provinceIds.get(provincePosition)), String.valueOf(cityIds.get(cityPosition)));
        }
        // Every click ends here, so cancel, confirm and background taps all close the popup.
        dismissPopWin();
    }

    /**
     * Setters return this for chaining. Anything left unset stays at its default: null lists and
     * title, positions of 0, and cyclic false.
     */
    public static class Builder {
        private final CreateGroupContract.Presenter presenter;
        private final Activity activity;
        private final OnLocationPickedListener listener;
        private String title;
        private boolean cyclic;
        private int provincePosition;
        private int cityPosition;
        private List<Integer> provinceIds;
        private List<String> provinceNames;
        private List cityIds;
        private List<String> cityNames;

        public Builder(CreateGroupContract.Presenter presenter, Activity activity, OnLocationPickedListener listener) {
            this.presenter = presenter;
            this.activity = activity;
            this.listener = listener;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setProvincePosition(int position) {
            this.provincePosition = position;
            return this;
        }

        public Builder setCityPosition(int position) {
            this.cityPosition = position;
            return this;
        }

        public Builder setProvinceList(List<Integer> ids, List<String> names) {
            this.provinceIds = ids;
            this.provinceNames = names;
            return this;
        }

        public Builder setCityList(List ids, List<String> names) {
            this.cityIds = ids;
            this.cityNames = names;
            return this;
        }

        public LocationPickerWin build() {
            return new LocationPickerWin(this);
        }
    }
}
