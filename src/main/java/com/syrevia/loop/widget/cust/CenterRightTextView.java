/*
 * TextView that centres its text and its right compound drawable as one block, by adjusting
 * padding and shifting the canvas before the normal draw.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterRightTextView extends TextView {
    public CenterRightTextView(Context context) {
        super(context);
    }

    public CenterRightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenterRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 2 of the compound drawables is the right one; when it is absent the view draws
            // like a plain TextView.
            Drawable rightDrawable = drawables[2];
            //对右侧Drawable平移，注意：这里的rightDrawable有可能为null
            if (rightDrawable != null) {
                //核心就是自己去确定指定控件的宽（背景图+文字宽，文字宽其实就是文字的个数*文字大小），然后进行简单的位移
                float textWidth = getPaint().measureText(getText().toString());//获取文字宽度
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                //获取drawableRight的宽度
                drawableWidth = rightDrawable.getIntrinsicWidth();
                // Example: width 300, text 100, drawable 24 and padding 6 give a block of 130. The
                // right padding becomes 170 and the canvas shifts by 85, so the block spans 85 to
                // 215. The text is measured as one line.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;

                //设置TextView左右padding
                setPadding(0,0, (int)(getWidth()- bodyWidth),0);
                //平移画布
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
