/*
 * Compound view that shows a rating from an int level: level 1 shows one good icon, level 2 shows
 * both a good and a great icon.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrevia.loop.R;

public class LevelView extends RelativeLayout {

    /**
     * Only these two values change the icons; any other level leaves them as they were.
     */
    private final static int levelGood = 1;
    private final static int levelGreat = 2;

    private ImageView goodIcon;
    private ImageView greatIcon;

    public LevelView(Context context) {
        super(context);
        initViews();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_train_level, this, true);
        goodIcon = (ImageView)root.findViewById(R.id.iv_standard_good);
        greatIcon = (ImageView)root.findViewById(R.id.iv_standard_great);
    }

    public void setLevel(int level) {
        if(levelGood == level) {
            //good
            goodIcon.setVisibility(View.INVISIBLE);
            greatIcon.setImageResource(R.mipmap.pop_ico_good);
        } else if(levelGreat == level) {
            //great
            goodIcon.setVisibility(View.VISIBLE);
            goodIcon.setImageResource(R.mipmap.pop_ico_good);
            greatIcon.setImageResource(R.mipmap.pop_ico_great);
        }
    }

}
