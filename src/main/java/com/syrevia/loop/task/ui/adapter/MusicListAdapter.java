/*
 * A RecyclerView adapter over RespMusicEntity whose rows show the name, the bpm, a
 * MusicPlayDownloadButton state and a selected mark, all read from each entity's flags on bind.
 * The constructor records the index of the selected track in selectedPosition, which callers can
 * read and set. The mark shown on screen follows each entity's isSelected, not selectedPosition.
 */
package com.syrevia.loop.task.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.BaseViewHolder;
import com.syrevia.loop.widget.cust.MusicPlayDownloadButton;

import java.util.List;

/**
 * The jump music rows: name, beats per minute, a play/download button and the mark of the chosen
 * track.
 */
public class MusicListAdapter extends BaseRecyclerAdapter<RespMusicEntity> {

    private Activity activity;
    /**
     * Stays 0 when no track is selected, which looks the same as the first track being selected.
     */
    private int selectedPosition;

    public MusicListAdapter(Activity activity, List<RespMusicEntity> list) {
        super(list);
        this.activity = activity;
        // Scans the whole list, so when several entries are selected the last one wins: e.g. flags
        // at 1 and 3 leave 3.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Changes only the stored index; neither the entities' selected flags nor the rows are updated
     * here.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_music, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position) {
        super.onBindViewHolder(holder1, position);
        MusicViewHolder holder = (MusicViewHolder) holder1;
        RespMusicEntity music = list.get(position);
        holder.nameText.setText(music.getName());
        holder.bpmText.setText(activity.getString(R.string.music_bpm, music.getBpm()));
        // Download state is checked before playback: an entry that does not exist shows the
        // not-downloaded state even when isPlaying is set, and a downloaded entry shows playing or
        // ready.
        if (!music.isExists()) {
            holder.downloadButton.setNotDownloadedInitState();
        } else if (music.isPlaying()) {
            holder.downloadButton.setPlayingMusicState();
        } else {
            holder.downloadButton.setDownloadedInitState();
        }
        // INVISIBLE, unlike GONE, keeps the mark's space in the layout for rows that are not
        // selected.
        holder.selectedIcon.setVisibility(music.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The button and the mark are public fields, so code outside the adapter can reach a row's
     * controls through its holder.
     */
    public static class MusicViewHolder extends BaseViewHolder {
        TextView nameText;
        TextView bpmText;
        public MusicPlayDownloadButton downloadButton;
        public View selectedIcon;

        public MusicViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_music_name);
            bpmText = (TextView) itemView.findViewById(R.id.tv_music_bpm);
            downloadButton = (MusicPlayDownloadButton) itemView.findViewById(R.id.music_button);
            selectedIcon = itemView.findViewById(R.id.iv_music_selected);
        }
    }
}
