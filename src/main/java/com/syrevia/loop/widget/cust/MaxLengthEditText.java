/*
 * An EditText that reads android:maxLength from its XML attributes and enforces it with its own
 * length filter. The filter also notifies an optional listener when input arrives with no room
 * left.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可设置最大长度参数的EditText，当达到最大长度的时候回调OnMaxLengthListener
 *
 */

public class MaxLengthEditText extends EditText {
    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLength(attrs,context);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        initLength(attrs,context);
    }
    private void initLength(AttributeSet attrs,Context context){
        // Reads the raw attribute in the Android namespace, giving -1 when it is absent, in which
        // case no filter is installed. attrs must be non-null, and setFilters replaces any
        // existing filters.
        int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        if (maxLength > -1) {
            setFilters(new InputFilter[] {new MyLengthFilter(maxLength)});
        }
    }
    /**
     * 监听是否达到最大输入长度
     */
    public void setMaxLengthListener(OnMaxLengthListener l){
        this.mListener = l;
    }
    private OnMaxLengthListener mListener;
    public interface OnMaxLengthListener {
        void onMaxLength(int maxLength);
    }

    class MyLengthFilter implements InputFilter {
        private final int mMax;
        public MyLengthFilter(int max) { mMax = max; }
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed. Example: max 10, dest
            // length 8, no selection, pasting 5 characters gives keep 2, so only the first 2 are
            // inserted.
            int keep = mMax - (dest.length() - (dend - dstart));
            CharSequence res = null;
            // The listener fires only when there is no room at all. A partly truncated paste does
            // not trigger it, and returning "" rejects the input.
            if (keep <= 0) {
                if(mListener!=null){
                    mListener.onMaxLength(mMax);
                }
                res = "";
            } else if (keep >= end - start) {
                // null keeps the input unchanged
            } else {
                // keep becomes an end index into source. If the cut would split a surrogate pair,
                // the high surrogate is dropped as well, and if nothing is left, empty input is
                // returned.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                res = source.subSequence(start, keep);
            }
            return res;
        }

        /**
         * @return the maximum length enforced by this input filter
         */
        public int getMax() { return mMax; }
    }
}
