package com.bradetro.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slide to the end to confirm (giving up a session): the listener hears when the thumb is let go
 * at the end; let go earlier, it slides back.
 */
public class SlideButton extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private static final int END = 100;

    private OnSlideButtonListener listener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(END);
        setOnSeekBarChangeListener(this);
    }

    public void setSlideButtonListener(OnSlideButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getProgress() >= END && listener != null) {
            listener.onSlide();
        } else {
            setProgress(1);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public interface OnSlideButtonListener {
        void onSlide();
    }
}
