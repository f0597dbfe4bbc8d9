/*
 * Builds a list dialog from the downloaded musics that BleMusicLogic returns, filtered by the
 * achievement's time condition. It keeps one list that the adapter, the click handlers and the
 * download event all work on. Row taps move the selection marker and record currentSelectPosition.
 * Play-button taps start, stop or download a preview through one shared player. Download events
 * mark an entry as present and give it a file path. onResume blocks back presses and outside
 * touches, so confirm is the dialog's own way to close, and confirm saves the chosen entry through
 * JumpMusicSetter.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.logiclayer.music.PlayerLongMusicLogic;
import com.syrevia.loop.task.blejump.logic.BleMusicLogic;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.event.DownloadMusicEvent;
import com.syrevia.loop.task.ui.adapter.MusicListAdapter;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.widget.cust.MusicPlayDownloadButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialog that lists the downloaded jump musics, lets the user preview them and confirms one as the
 * jump music; it subscribes to EventBus.getDefault() for the length of its life and unregisters in
 * dismissDialog or, at the latest, in onDestroy.
 */
public class SelectJumpMusicDialog extends DialogFragment {

    private static final String TAG = "SelectJumpMusicDialog";

    /**
     * Bundle key under which newInstance stores the AchievedBean and onCreate reads it back.
     */
    public static final String ACHIEVEMENT_BEAN = "achievement_bean";

    /**
     * Preview player, created on the first play tap and reused for later previews; dismissDialog
     * and onDestroy stop it.
     */
    private PlayerLongMusicLogic player;

    /**
     * Filtered list built in onCreate; the same instance goes to the adapter and is indexed by
     * both click handlers and by the position carried in DownloadMusicEvent.
     */
    private List<RespMusicEntity> musicEntityList;
    private MusicListAdapter musicListAdapter;
    private RecyclerView musicRecyclerView;
    /**
     * Button of the preview started last; it is reset to its idle look before the player switches
     * to another track.
     */
    private MusicPlayDownloadButton lastMusicBtn;

    private AchievedBean achievedBean;

    private int averageSpeed;
    /**
     * Index into musicEntityList that confirm saves; replaced in onCreateDialog by BleMusicLogic's
     * stored choice and afterwards by each row tap on a downloaded entry.
     */
    private int currentSelectPosition = 0;

    /**
     * Passing the bean through setArguments lets the framework hand it back when it recreates the
     * fragment, which a plain field would not survive.
     */
    public static SelectJumpMusicDialog newInstance(AchievedBean achievedBean) {
        SelectJumpMusicDialog dialog = new SelectJumpMusicDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACHIEVEMENT_BEAN,achievedBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // achievedBean must be read before getLocalMusicList, whose filter calls getTime_condition
        // on it.
        achievedBean = (AchievedBean) getArguments().getSerializable(ACHIEVEMENT_BEAN);
        averageSpeed = AchievementStore.getAverageSpeed(getActivity());

        musicEntityList = new ArrayList<>();
        getLocalMusicList();

        // Registered here and unregistered in dismissDialog, or in onDestroy when the dialog goes
        // away by any other path.
        EventBus.getDefault().register(this);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MusicListStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_music_list, null);
        musicRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_music_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        musicRecyclerView.setLayoutManager(layoutManager);
        musicListAdapter = new MusicListAdapter(getActivity(), musicEntityList);
        musicRecyclerView.setAdapter(musicListAdapter);
        // More than seven entries caps the list at seven rows of 46 dp, e.g. ten entries get a
        // height of seven times dp2px(46) and scroll; seven or fewer keep the layout's own height.
        if (musicEntityList.size() > 7) {
            ViewGroup.LayoutParams layoutParams = musicRecyclerView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(getActivity(), 46) * 7;
            musicRecyclerView.setLayoutParams(layoutParams);
        }

        // Starts from the previously chosen entry and scrolls to it so the current choice is
        // visible when the dialog opens.
        currentSelectPosition =  BleMusicLogic.getSelectedPosition(getActivity(), musicEntityList);
        musicRecyclerView.scrollToPosition(currentSelectPosition);

        setRecyclerViewItemClickListener();  // 设置行点击监听
        setItemMusicBtnClickListener();  // 设置播放音乐
        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button saves only when currentSelectPosition is inside the list,
                // and music_id must parse as an integer.
                if (currentSelectPosition >= 0 && currentSelectPosition < musicEntityList.size()) {
                    MusicEntity musicEntity = new MusicEntity(Integer.valueOf(musicEntityList
                            .get(currentSelectPosition).getMusic_id()), musicEntityList
                            .get(currentSelectPosition).getBpm(), musicEntityList
                            .get(currentSelectPosition).getName(),musicEntityList
                            .get(currentSelectPosition).getPath());
                    JumpMusicSetter.saveJumpMusic(getActivity(),musicEntity);
                }

                dismissDialog();
            }
        });
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the key listener, this stops the dialog from being cancelled by taps
        // outside it or by the back key.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it neither cancels nor dismisses; every
                // other key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Row taps: an entry not on disk starts a download through that row's download button, and a
     * present one becomes the selection.
     */
    private void setRecyclerViewItemClickListener() {
        musicListAdapter.setOnItemClickListener(R.id.layout_music_item, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, View itemView, int position, Object object) {
                if (!musicEntityList.get(position).isExists()) {  // 未下载，去下载
                    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder)
                            musicRecyclerView.findViewHolderForLayoutPosition(position);
                    BleMusicLogic.downloadMusic(getActivity(), holder.downloadButton, musicEntityList.get(position),position);
                } else {
                    // The old row's flag is cleared and its selected icon hidden directly when the
                    // row is on screen; an off-screen row has no holder, so notifyItemChanged
                    // makes the adapter rebind it later.
                    int lastPosition = musicListAdapter.getSelectedPosition();
                    // 设置点击位置
                    musicListAdapter.setSelectedPosition(position);
                    musicEntityList.get(lastPosition).setSelected(false);
                    musicEntityList.get(position).setSelected(true);
                    MusicListAdapter.MusicViewHolder lastHolder = (MusicListAdapter.MusicViewHolder)
                            musicRecyclerView.findViewHolderForLayoutPosition(lastPosition);
                    if (lastHolder != null) {
                        lastHolder.selectedIcon.setVisibility(View.INVISIBLE);
                    } else {
                        musicListAdapter.notifyItemChanged(lastPosition);
                    }
                    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder)
                            musicRecyclerView.findViewHolderForLayoutPosition(position);
                    if (holder != null) {
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    }

                    // Only this branch moves the value confirm saves; a download tap keeps the
                    // earlier selection.
                    currentSelectPosition = position;
                }
            }
        });
    }

    /**
     * Branches on the button's state: 1 previews the entry when it has a path, 2 downloads it, 4
     * stops the player and resets the button, and any other state does nothing.
     */
    private void setItemMusicBtnClickListener() {
        musicListAdapter.setOnItemClickListener(R.id.music_button, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, View itemView, int position, Object object) {
                MusicPlayDownloadButton musicButton = (MusicPlayDownloadButton) itemView;
                // 播放音乐
                switch (musicButton.getCurrentState()) {
                    case 1:
                        if (!TextUtils.isEmpty(musicEntityList.get(position).getPath())) {
                            // Stopping the player and resetting lastMusicBtn first keeps one
                            // preview playing at a time; lastMusicBtn is non-null here because it
                            // is set right after the player is created.
                            if (player == null) {
                                player = new PlayerLongMusicLogic();  // 创建实例
                            } else {
                                player.stopPlay();
                                lastMusicBtn.setDownloadedInitState();
                            }
                            player.startGradient(musicEntityList.get(position).getPath());
                            musicButton.setPlayingMusicState();
                            lastMusicBtn = musicButton;
                        }
                        break;
                    case 2:
                        BleMusicLogic.downloadMusic(getActivity(), musicButton, musicEntityList.get(position), position);
                        break;
                    case 4:
                        if (player != null) {
                            player.stopPlay();
                        }
                        musicButton.setDownloadedInitState();
                        break;
                }
            }
        });
    }

    /**
     * Stops playback and unregisters before dismiss, so no download event reaches a dialog that is
     * closing.
     */
    private void dismissDialog() {
        if (player != null) {
            player.stopPlay();
        }
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stopPlay();
        }
        // The check skips the unregister when dismissDialog has already done it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * event.getPosition() indexes musicEntityList; marking the entry as existing and storing its
     * file path lets a later row tap select it and lets the play branch find a non-empty path.
     */
    @Subscribe
    public void onMusicDownloaded(DownloadMusicEvent event) {
        int listPosition = event.getPosition();
        musicEntityList.get(listPosition).setExists(true); // 下载成功
        String musicPath = MusicFileHelper.getMusicPath(musicEntityList.get(listPosition).getUrl());// 通过下载路径，重新获取文件路径
        musicEntityList.get(listPosition).setPath(musicPath);
    }

    /**
     * 读取本地音乐列表
     */
    private void getLocalMusicList() {
        List<RespMusicEntity> mList = BleMusicLogic.getMusicList(getActivity());
        for (RespMusicEntity musicEntity : mList ) {
            // A time condition of 300 or more keeps only downloaded entries with at least 160 bpm,
            // e.g. bpm 150 is dropped and bpm 170 kept; below 300 every downloaded entry is kept.
            if (achievedBean.getTime_condition() >= 300) {
                if (musicEntity.isExists() && musicEntity.getBpm() >= 160) {
                    musicEntityList.add(musicEntity);
                }
            } else {
                if (musicEntity.isExists()) {
                    musicEntityList.add(musicEntity);
                }
            }
        }
    }
}
