/*
 * Shows a level from zero to three as three star images, lighting the first stars up to the level
 * and graying the rest. It can also resize all three stars to a square of a given pixel size.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrevia.loop.R;

public class StarLevelView extends LinearLayout {

    private ImageView ivStar1, ivStar2, ivStar3;

    public StarLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public StarLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StarLevelView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_strong_heart_item_start_level, this, true);
        ivStar1 = (ImageView) view.findViewById(R.id.iv_sh_level_1);
        ivStar2 = (ImageView) view.findViewById(R.id.iv_sh_level_2);
        ivStar3 = (ImageView) view.findViewById(R.id.iv_sh_level_3);
    }

    /**
     * Out-of-range input is clamped before the switch, so every value reaches a case: for example,
     * -2 shows three gray stars and 7 shows three lit ones. Each case sets all three images, so
     * the result never depends on the previous level.
     */
    public void setLevel(int level) {
        if(level < 0)
            level = 0;
        else if(level > 3)
            level = 3;
        switch (level) {
            case 0:
                ivStar1.setImageResource(R.mipmap.strong_heart_gray_star);
                ivStar2.setImageResource(R.mipmap.strong_heart_gray_star);
                ivStar3.setImageResource(R.mipmap.strong_heart_gray_star);
                break;
            case 1:
                ivStar1.setImageResource(R.mipmap.strong_heart_light_star);
                ivStar2.setImageResource(R.mipmap.strong_heart_gray_star);
                ivStar3.setImageResource(R.mipmap.strong_heart_gray_star);
                break;
            case 2:
                ivStar1.setImageResource(R.mipmap.strong_heart_light_star);
                ivStar2.setImageResource(R.mipmap.strong_heart_light_star);
                ivStar3.setImageResource(R.mipmap.strong_heart_gray_star);
                break;
            case 3:
                ivStar1.setImageResource(R.mipmap.strong_heart_light_star);
                ivStar2.setImageResource(R.mipmap.strong_heart_light_star);
                ivStar3.setImageResource(R.mipmap.strong_heart_light_star);
                break;
        }
    }

    /**
     * Width and height are both set to height, so each star becomes a square of that many pixels.
     */
    public void setViewHeight(int height) {
        setHeight(ivStar1, height);
        setHeight(ivStar2, height);
        setHeight(ivStar3, height);
    }

    /**
     * Changes the existing layout params, so the view must already have params from its parent;
     * setLayoutParams then applies the change.
     */
    private void setHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

}
