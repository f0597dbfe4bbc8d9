/*
 * Shows a list of music entries and lets the user preview, download and pick one, saving the
 * picked entry through JumpMusicSetter. onCreate reads the challenge key and starts a load on an
 * io thread. The adapter and its click handlers are installed on the main thread once the list is
 * ready. A finished download arrives as an EventBus event that names the entry by its index in
 * load order. After it, the working list is re-sorted and the playing and selected positions are
 * found again. musicList, loadedMusic, playingPosition and the adapter's selected position form
 * the shared state the handlers keep consistent.
 */
package com.syrevia.loop.task.blejump.set;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.logiclayer.music.PlayerLongMusicLogic;
import com.syrevia.loop.task.blejump.logic.BleMusicLogic;
import com.syrevia.loop.task.event.DownloadMusicEvent;
import com.syrevia.loop.task.ui.adapter.MusicListAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.widget.cust.MusicPlayDownloadButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectMusicActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate. Its value decides whether the loaded list is filtered.
     */
    public static final String CHALLENGE_KEY = "challenge_key";
    public static final String CHALLENGE_TIME = "challenge_time";      // 限时挑战

    private RecyclerView recyclerView;
    /**
     * Working list shown by the adapter. It is assigned on the io thread during loading and
     * reordered after each download, so row positions index this list, not loadedMusic.
     */
    private List<RespMusicEntity> musicList;
    /** The list as loaded, which the sort leaves alone: download positions index it. */
    private List<RespMusicEntity> loadedMusic;
    private MusicListAdapter musicAdapter;
    private MusicPlayDownloadButton playButton;
    private PlayerLongMusicLogic musicPlayer; // 音乐播放器

    /**
     * Row in musicList whose preview was started, or -1 when none has been.
     */
    private int playingPosition = -1;
    private String challengeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        challengeKey = getIntent().getStringExtra(CHALLENGE_KEY);
        initViews();

        loadMusicList();
        // Registered here and unregistered in onDestroy, tying the download subscription to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }


    private void loadMusicList() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Runs on an io thread. The adapter is built only in the main-thread onNext that
                // follows this assignment.
                List<RespMusicEntity> musicList = BleMusicLogic.getMusicList(SelectMusicActivity.this);
                if (CHALLENGE_TIME.equals(challengeKey)) { // !!! 限时挑战，只能选择160以上的音乐
                    SelectMusicActivity.this.musicList = new ArrayList<>();
                    for (RespMusicEntity musicEntity : musicList) {
                        // For example, an entry with bpm 159 is dropped and one with bpm 160 is
                        // kept.
                        if (musicEntity.getBpm() >= 160) {
                            SelectMusicActivity.this.musicList.add(musicEntity);
                        }
                    }
                } else {
                    SelectMusicActivity.this.musicList = musicList;
                }
                // A single empty string signals that musicList is ready. No onComplete is emitted,
                // so this one value is all the observer receives.
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                String s = (String) o;
                onMusicListLoaded(s);
            }

            // If loading throws, the error ends here with no adapter set, so the list stays empty
            // and no click handlers are attached.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void onMusicListLoaded(String o) {
                setupAdapter();
            }
        });
    }

    private void initViews() {
        initToolbar(getString(R.string.select_jump_music));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_select_music);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // 添加适配器
    private void setupAdapter() {
        // Copy taken before any sort, fixing the load order used as the download index. musicList
        // itself goes to the adapter and is the list later reordered.
        loadedMusic = new ArrayList<>(musicList);
        musicAdapter = new MusicListAdapter(this, musicList);
        recyclerView.setAdapter(musicAdapter);

        setupItemClicks();
        setupButtonClicks();
    }

    // 设置点击事件
    private void setupItemClicks() {
        musicAdapter.setOnItemClickListener(R.id.layout_music_item, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View parent, View view, int position, Object model) {
                // Row positions index musicList. loadedMusic.indexOf turns the entry into the
                // load-order index that onMusicDownloaded later looks up in loadedMusic.
                if (!musicList.get(position).isExists()) { // 判断当前音乐是否已经下载，如果未下载则走下载流程
                    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    BleMusicLogic.downloadMusic(getActivity(), holder.downloadButton, musicList.get(position), loadedMusic.indexOf(musicList.get(position)));
                } else { // 选择一行音乐
                    // Example: with row 2 selected and row 5 clicked, entry 2 loses the selected
                    // flag, entry 5 gains it, and the adapter records 5.
                    int startopChange = musicAdapter.getSelectedPosition();
                    musicAdapter.setSelectedPosition(position);
                    musicList.get(startopChange).setSelected(false);
                    musicList.get(position).setSelected(true);
                    // 改变保存符号
                    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder) recyclerView.findViewHolderForLayoutPosition(startopChange);
                    // A visible old row is updated in place. An off-screen one is rebound through
                    // notifyItemChanged, so it shows the cleared flag when it scrolls back.
                    if (holder != null) {
                        holder.selectedIcon.setVisibility(View.INVISIBLE);
                    } else {
                        musicAdapter.notifyItemChanged(startopChange);
                    }
                    holder = (MusicListAdapter.MusicViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    if (holder != null) {
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    }
                    // 保存音乐数据
                    MusicEntity entity = new MusicEntity(Integer.valueOf(musicList.get(position).getMusic_id()),
                            musicList.get(position).getBpm(),
                            musicList.get(position).getName(),
                            musicList.get(position).getPath());
                    // Saving happens on every selection, including a second click on the row that
                    // is already selected.
                    JumpMusicSetter.saveJumpMusic(getActivity(), entity);
                }
            }
        });
    }

    // 按钮点击
    private void setupButtonClicks() {
        musicAdapter.setOnItemClickListener(R.id.music_button, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View parent, View view, int position, Object model) {
                MusicPlayDownloadButton playButton = (MusicPlayDownloadButton) view;
                // 判断按钮状态，进行相应操作
                switch (playButton.getCurrentState()) {
                    case 1: // 初始状态
                        if (!TextUtils.isEmpty(musicList.get(position).getPath())) {
                            // One player is reused for every preview. Stopping the current track
                            // first keeps two previews from overlapping.
                            if (musicPlayer == null) {
                                musicPlayer = new PlayerLongMusicLogic();
                            } else {
                                musicPlayer.stopPlay();
                            }
                            musicPlayer.start2(musicList.get(position).getPath());
                            playButton.setPlayingMusicState(); // 设置状态
                            if (playingPosition != -1) {
                                musicList.get(playingPosition).setPlaying(false);
                            }
                            playingPosition = position;
                            musicList.get(position).setPlaying(true);
                            // A full refresh redraws the row that lost its playing flag as well as
                            // the new one.
                            musicAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2: // 下载状态
                        BleMusicLogic.downloadMusic(getActivity(), playButton, musicList.get(position), loadedMusic.indexOf(musicList.get(position)));
                        break;
                    case 4: // 播放状态
                        // Only the player and this button are reset here; playingPosition and the
                        // entry's playing flag keep their values.
                        if (musicPlayer != null) {
                            musicPlayer.stopPlay();
                        }
                        playButton.setDownloadedInitState(); // 设置状态
                        break;
                }
            }
        });
    }

    // 停止播放音乐
    @Override
    public void onBackPressed() {
        // Playback is stopped on back here; other ways of leaving the screen stop it in
        // onDestroy.
        super.onBackPressed();
        if (musicPlayer != null) {
            musicPlayer.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any preview and calls BleMusicLogic.release before the base class runs its own
        // teardown. The EventBus registration from onCreate is removed last.
        if (musicPlayer != null) {
            musicPlayer.stopPlay();
        }
        BleMusicLogic.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 音乐下载完成
    @Subscribe
    public void onMusicDownloaded(DownloadMusicEvent downloadMusicEvent) {
        // The event position indexes the list as loaded; sorting below moves entries of musicList.
        RespMusicEntity music = loadedMusic.get(downloadMusicEvent.getPosition());
        // With exists set and the path filled, a later click on this row takes the select branch
        // rather than downloading again.
        music.setExists(true);
        String path = MusicFileHelper.getMusicPath(music.getUrl());
        music.setPath(path);
        // The list is re-sorted by RespMusicEntity's own order after the path is set, so the
        // downloaded entry may change position; the previewed and the selected track are found
        // again after it.
        RespMusicEntity playing = playingPosition == -1 ? null : musicList.get(playingPosition);
        RespMusicEntity selected = musicList.get(musicAdapter.getSelectedPosition());
        Collections.sort(musicList);
        // When nothing was playing, playing is null and indexOf returns -1 as long as the list
        // holds no null, keeping the no-preview marker.
        playingPosition = musicList.indexOf(playing);
        musicAdapter.setSelectedPosition(musicList.indexOf(selected));
        // Under EventBus's default posting mode, this handler runs on whichever thread posted the
        // event, so the adapter refresh is sent to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 刷新音乐列表
                musicAdapter.notifyDataSetChanged();
            }
        });
    }
}
