/*
 * Asks the user to type a jump count and checks it against a reference count before the submit
 * view is enabled. Construction inflates a full-width, non-cancelable layout and adds a text
 * watcher that re-checks every edit. Empty input disables submit. A value whose ratio to the
 * reference count is 7 or more shows the error text and disables submit, while a smaller value is
 * stored as the valid count. Callers set the reference count, attach their own listener to the
 * view from getSubmitView, and read getValidJumpCount when it is clicked.
 */
package com.syrevia.loop.task.blejump.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.dialog.BaseDialog;

public class InputJumpCountDialog extends BaseDialog{
    @BindView(R.id.textInputEditText_jumpnum)
    EditText textInputEditTextJumpnum;
    @BindView(R.id.textInputEditTextLayout_jumpnum)
    TextInputLayout textInputEditTextLayoutJumpnum;
    @BindView(R.id.tv_jp_error)
    TextView tvJpError;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * With the default of 0, no ratio check runs until setReferenceCount supplies a positive
     * value.
     */
    int referenceCount = 0;
    /**
     * Holds the last accepted entry and stays 0 until one is accepted. It is not cleared when a
     * later entry is rejected or erased.
     */
    int validJumpCount;


    public InputJumpCountDialog(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public InputJumpCountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initLayout();
    }

    private void initLayout(){
        Window window = getWindow();
        View root = View.inflate(getContext(),R.layout.dialog_input_jump_count,null);
        window.setContentView(root);
        // Called after the content is set, so the window spans the screen width and wraps its
        // content height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        // The back key and outside touches do not dismiss this dialog.
        setCancelable(false);
        //添加监听器
        textInputEditTextJumpnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogDebugUtil.d(TAG,"开始输入");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogDebugUtil.d(TAG,"文字变化"+s);
                if(!TextUtils.isEmpty(s)){
                    // The whole current text is parsed on each change, not just the inserted
                    // characters.
                    int countNum =  Integer.valueOf(String.valueOf(s));
                    // With a reference count of zero or below, a non-empty entry leaves the error
                    // text, the submit state and validJumpCount untouched.
                    if(referenceCount > 0){
                        // Example with referenceCount 20: an entry of 140 gives 7.0, which shows
                        // the error and disables submit, while 139 gives 6.95 and is accepted as
                        // the valid count.
                        if(countNum*1.f / referenceCount  >= 7){
                            //错误提示
                            tvJpError.setVisibility(View.VISIBLE);
                            tvSubmit.setEnabled(false);
                        }else{
                            tvJpError.setVisibility(View.INVISIBLE);
                            tvSubmit.setEnabled(true);
                            validJumpCount = countNum;
                        }
                    }
                }else{
                    tvSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogDebugUtil.d(TAG,"输入结束");
            }
        });
    }


    public void setReferenceCount(int referenceCount){
        // Only later edits use the new value, because the text already entered is not re-checked
        // here.
        this.referenceCount = referenceCount;
    }

    //获取提交按钮 并设置监听
    public TextView getSubmitView(){
        return tvSubmit;
    }

    public int getValidJumpCount(){
        return validJumpCount;
    }

}
