/*
 * Plays a list of asset audio files one after another through a single MediaPlayer and returns a
 * status string: playing, or stepped past either end of the list. startPlayVideo sets the index to
 * the first entry, and playNextMusic and playBackMusic move it by one; each of these calls
 * playMusic. playMusic tears down the old player, opens the asset at the new index and starts it
 * under transient ducking audio focus. Each player's completion callback advances the list unless
 * a pause is in effect, so a filled list runs to its end unattended. Reaching the end fires the
 * completion listener once, clears it, and releases the player and focus.
 */
package com.syrevia.loop.logiclayer.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.syrevia.loop.global.JumpApplication;

import java.util.ArrayList;
import java.util.List;

public class PlayManager {
    private OnMusicCompletedListener listener;//播放完毕后发生的事情

    public interface OnMusicCompletedListener {
        public void onCompleted();
    }

    /**
     * Index 0 marks stepping past the last file, 1 stepping before the first, 2 a started track;
     * the play methods return one of these and also store it in state.
     */
    public String[] playStatus = {"end of music list", "top of music list", "play",};
    public String state = playStatus[0];
    public MediaPlayer mediaPlayer = null;//音乐播放者
    /**
     * Asset paths opened in order through openFd; getFileArray hands out this same list, so it
     * must be filled before startPlayVideo.
     */
    public List<String> fileArray = new ArrayList<String>();//音乐文件列表
    private int playPostition = 0;//播放位置
    /**
     * Stays wherever the last step left it, so after running off the end it equals
     * fileArray.size() and playBackMusic then returns to the last file.
     */
    private int currentFilePosition = -1;//当前文件位置
    /**
     * Set by pausePlayMusic so that a completion during a pause does not move to the next file;
     * the play and continue calls clear it.
     */
    boolean isPause = false;

    VoiceFocusLogic voiceFocusLogic = new VoiceFocusLogic();

    public String startPlayVideo() throws Exception {
        currentFilePosition = 0;
        return playMusic();
    }

    private String playMusic() throws Exception {
        isPause = false;
        // With 3 files, the third completion makes the index 3, and 3 >= 3 lands here; the
        // listener is cleared after firing, so a later step past the end does not notify it again.
        if (currentFilePosition >= fileArray.size()) {//已播放最后的文件
            if (listener != null) {
                listener.onCompleted();
            }
            this.state = playStatus[0];
            setListener(null);
            releaseMedia();
            return playStatus[0];//返回当前播放状态

        }
        // Stepping back from index 0 gives -1; the current player is left as it is and only the
        // state changes.
        if (currentFilePosition < 0) {//播放到最顶部的文件
            this.state = playStatus[1];
            return this.state;

        }
        // Releasing first keeps one player alive; an exception from openFd, setDataSource or
        // prepare below then reaches the caller with the old player already gone.
        releaseMedia();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        AssetFileDescriptor afd = JumpApplication.instance.getAssets().openFd(fileArray.get(currentFilePosition));
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // Focus is requested before prepare and start; the returned grant flag is not consulted
        // here.
        voiceFocusLogic.getFocusDUCK();
        mediaPlayer.prepare();
        mediaPlayer.start(); //开始播放

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //当音频播放完毕，调用playNextMusic()方法播放下一首音乐
                try {
                    if (!isPause) {
                        playNextMusic();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        state = playStatus[2];
        return state;
    }

    public String playNextMusic() throws Exception {
        currentFilePosition++;
        return playMusic();    //播放音乐
    }

    //播放上一首音乐
    public String playBackMusic() throws Exception {
        currentFilePosition--;
        return playMusic();  //播放音乐
    }

    public void pausePlayMusic() {
        if (mediaPlayer != null) {
            // The saved position is what continuePlay seeks back to.
            playPostition = mediaPlayer.getCurrentPosition();
            isPause = true;
            mediaPlayer.pause();
        }
    }

    //继续播放
    public void continuePlay() {
        isPause = false;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(playPostition);
            mediaPlayer.start();
        }
    }

    public void continuePlayNextMusic() {
        isPause = false;
        try {
            playNextMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop leaves the player allocated; releaseMedia or destroy frees it and also abandons the
     * audio focus.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void releaseMedia() {
        // 建议：需要把这个方法单独出来，在界面生命周期中调用
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Focus is abandoned even when no player exists, pairing with the request made in
        // playMusic.
        voiceFocusLogic.releaseFocus();
    }

    public void destroy() {
        setListener(null);
        releaseMedia();
    }

    public List<String> getFileArray() {
        return fileArray;
    }

    public void setListener(OnMusicCompletedListener listener) {
        this.listener = listener;
    }
}
