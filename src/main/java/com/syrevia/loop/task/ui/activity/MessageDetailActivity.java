/*
 * Shows one message passed as a serializable intent extra: its title, its content and its send
 * time as a local date-time. A missing extra shows an error toast and leaves the text views
 * unfilled.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.RespMessage;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageDetailActivity extends BaseActivity {
    public static final String EXTRA_MESSAGE = "extra_message";
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_time)
    TextView tvMessageTime;
    @BindView(R.id.tv_message_content)
    TextView tvMessageContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Binding must come before showMessage, which writes to the bound text views.
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.mine_message));
        showMessage();
    }

    private void showMessage() {
        RespMessage message = (RespMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        if (message == null) {
            CustToastUtil.showE(R.string.net_e_tip_json_download_error);
        } else {
            tvMessageTitle.setText(message.getTitle());
            tvMessageContent.setText(message.getContent());
            tvMessageTime.setText(formatTime(message.getSend_time()));
        }
    }

    /**
     * time is seconds since the epoch as text; it is multiplied by 1000 because Date takes
     * milliseconds. Example: "1500000000" becomes 1500000000000 ms, formatted as yyyy-MM-dd HH:mm
     * in the default locale and time zone. Null or empty input gives "", and non-numeric text
     * throws NumberFormatException.
     */
    private String formatTime(String time) {
        String formatTime = "";
        if (!TextUtils.isEmpty(time)) {
            long date = Long.valueOf(time);
            formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(date * 1000));
        }
        return formatTime;
    }
}
