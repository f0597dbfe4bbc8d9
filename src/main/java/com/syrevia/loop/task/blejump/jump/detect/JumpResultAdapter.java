/*
 * Lists a test's rounds in a RecyclerView, one row per result bean, plus a last row for the upload
 * status. All rows use one layout. A round row shows its number as position + 1, then the record's
 * turns and seconds. The last row reads answered and uploadResult. The caller builds the adapter
 * with the results and calls setUploadResult once the upload returns, which redraws only that last
 * row.
 */
package com.syrevia.loop.task.blejump.jump.detect;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.task.bean.JGuideTestResultBean;

import java.util.List;

/**
 * The test's rounds with their turns and seconds, and a last row telling how the upload went.
 */
public class JumpResultAdapter extends RecyclerView.Adapter<JumpResultAdapter.Holder> {
    private final Activity activity;
    private final List<JGuideTestResultBean> results;
    /**
     * Stays false until setUploadResult is called and keeps the upload row on its submitting text,
     * because a null uploadResult alone cannot tell waiting from failure.
     */
    private boolean answered;
    private RespUploadAchievementEntity uploadResult;

    public JumpResultAdapter(Activity activity, List<JGuideTestResultBean> results) {
        this.activity = activity;
        this.results = results;
    }

    /**
     * The upload's answer; null when it failed.
     */
    public void setUploadResult(RespUploadAchievementEntity uploadResult) {
        this.uploadResult = uploadResult;
        answered = true;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_jump_detect_result, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // This is checked first: with 3 results the rows are 0 to 3 and row 3 is the upload row,
        // so results.get is never called with 3, and null results give only this row.
        if (position == getItemCount() - 1) {
            holder.title.setText(R.string.jguide_result_upload);
            holder.values.setText(!answered ? R.string.jp_input_submiting
                    : uploadResult != null ? R.string.ble_tip_upload_success : R.string.tip_e_net_upload);
            return;
        }
        ReqRopeRecord record = results.get(position).getRecord();
        holder.title.setText(activity.getString(R.string.jguide_result_round, position + 1));
        holder.values.setText(activity.getString(R.string.jguide_result_values, record.getTurn_count(), record.getFinished_duration()));
    }

    @Override
    public int getItemCount() {
        return (results == null ? 0 : results.size()) + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView values;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_detect_round);
            values = (TextView) itemView.findViewById(R.id.tv_detect_values);
        }
    }
}
