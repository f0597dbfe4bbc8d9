/*
 * EditText that draws its own content as a row of maxLength slots. Each slot shows either the
 * typed character or a short underline, stepping boxSize + boxSpacing to the right. onDraw does
 * not call super, so the EditText's normal text is never drawn. onTextChanged caches the text and
 * its length, triggers a redraw, and fires OnCompleteListener whenever the length equals
 * maxLength. onSelectionChanged keeps the cursor at the end.
 */
package com.syrevia.loop.task.module.competition.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;

public class PasswordView extends EditText {
    private int boxSpacing;// box之间的距离
    private int boxSize;// box的大小
    private int underlineLength;// 下划线的长度
    private int lineWidth;// 下划线线宽
    private int textColor;//输入文字颜色
    private int maxLength;// 最大输入长度
    /**
     * Cached length of password, kept in step by onTextChanged and read by onDraw.
     */
    private int currentLength = 0;// 当前长度
    private String password = "";// 取得的值
    private float lineOffset = 0;// 下划线距离
    private OnCompleteListener completeListener;// 输入完成监听器

    private Paint textPaint;
    private Paint linePaint;

    public PasswordView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Attributes are read by index into the password_view styleable: 0 colour, 1 spacing, 2
        // box size, 3 underline length, 4 line width, 5 max length. Defaults are black, 20dp,
        // 20dp, 15dp, 3dp and 6.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.password_view);
        boxSpacing = a.getDimensionPixelSize(1, DensityUtils.dp2px(context, 20));
        boxSize = a.getDimensionPixelSize(2, DensityUtils.dp2px(context, 20));
        lineWidth = a.getDimensionPixelSize(4, DensityUtils.dp2px(context, 3));
        underlineLength = a.getDimensionPixelSize(3, DensityUtils.dp2px(context, 15));
        textColor = a.getColor(0, 0xff000000);// default black
        maxLength = a.getInt(5, 6);
        a.recycle();
        textPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.create (Typeface.DEFAULT,Typeface.BOLD));
        textPaint.setTextSize(DensityUtils.sp2px(context,24));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(textColor);
        linePaint.setStrokeWidth(lineWidth);

        // Vertical shift applied to both underlines and text baselines.
        lineOffset = DensityUtils.dp2px(context,2.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Slot x positions start at the left padding. With boxSize 20, boxSpacing 20,
        // underlineLength 15 and lineOffset 2.5, slots sit at 0, 40, 80 and so on. Underlines run
        // from x to x+15 at y = 20/2 + 2.5 = 12.5, and text baselines sit at y = 22.5.
        float startX = 0;
        float endX = 0;
        startX = getPaddingLeft();
        if (currentLength == 0) { // 未输入时
            for (int i = 0; i < maxLength; i++) {
                endX = startX + underlineLength;
                canvas.drawLine(startX, boxSize / 2+lineOffset, endX, boxSize / 2+lineOffset, linePaint);
                startX += boxSize + boxSpacing;
            }
        } else { // 输入后
            for (int i = 0; i < currentLength; i++) {
                // One character per slot, drawn with its left edge at the slot's start.
                canvas.drawText(password.substring(i, i + 1), startX, boxSize+lineOffset, textPaint);
                startX += boxSize + boxSpacing;
            }
            // The slots not yet filled keep their underline.
            for (int i = 0; i < maxLength - currentLength; i++) {
                endX = startX + underlineLength;
                canvas.drawLine(startX, boxSize / 2+lineOffset, endX, boxSize / 2+lineOffset, linePaint);
                startX += boxSize + boxSpacing;
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        password = text.toString();
        currentLength = password.length();
        invalidate();
        // This fires every time the length reaches maxLength, including after deleting and
        // retyping the last character, so the listener may run more than once.
        if (currentLength == maxLength && completeListener != null)
            completeListener.onComplete();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);// 控制输入位置在最后一位
        // The cursor is moved to the end after every selection change, so edits only happen at the
        // end of the text.
        setSelection(getText().length());
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public String getPassword() {
        // Returns the text cached at the last change, not a fresh read of getText.
        return password;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
