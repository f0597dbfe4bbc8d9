/*
 * A music button with four states: downloaded, not downloaded, downloading and playing. Each state
 * is drawn by toggling the play, pause, download and background images and a circular progress
 * view. Each set...State method shows one image combination and records the state in currentState.
 * clickBtn advances that state: playing goes to downloaded, downloaded to playing, and not
 * downloaded to downloading. It then reports the new state to the listener and ignores clicks
 * while downloading. Nothing in this class calls clickBtn, so callers must wire it to their own
 * click handling.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrevia.loop.R;

public class MusicPlayDownloadButton extends RelativeLayout {
    public final static int STATE_DOWNLOADED = 1;
    public final static int STATE_NOT_DOWNLOADED = 2;
    public final static int STATE_DOWNLOADING = 3;
    public final static int STATE_PLAYING = 4;

    /**
     * Starts as DOWNLOADED, but initViews sets no visibility, so the images show as the layout
     * defines them until a set...State method is called.
     */
    private int currentState = STATE_DOWNLOADED;

    private CircleProgressView progressView;
    private ImageView btnPlay;
    private ImageView btnPause;
    private ImageView btnDownload;
    private ImageView btnBg;
    private OnMusicButtonClickListener clickListener;

    public interface OnMusicButtonClickListener{
        public void onMusicButtonClick(int currentState);
    }

    public void setMusicButtonClickListener(OnMusicButtonClickListener clickListener){
        this.clickListener = clickListener;
    }

    public MusicPlayDownloadButton(Context context) {
        super(context);
        initViews();
    }

    public MusicPlayDownloadButton(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        initViews();
    }

    public MusicPlayDownloadButton(Context context,AttributeSet attributeSet,int defStyle) {
        super(context,attributeSet,defStyle);
        initViews();
    }

    private void initViews(){
        View downloadRoot = LayoutInflater.from(getContext()).inflate(R.layout.widget_music_play_download, this, true);
        progressView = (CircleProgressView) downloadRoot.findViewById(R.id.circle_progress_view);
        btnPlay = (ImageView) downloadRoot.findViewById(R.id.iv_btn_play);
        btnPause = (ImageView) downloadRoot.findViewById(R.id.iv_btn_pause);
        btnDownload = (ImageView) downloadRoot.findViewById(R.id.iv_btn_download);
        btnBg = (ImageView) downloadRoot.findViewById(R.id.iv_btn_bg);
    }

    /**
     * Example: from NOT_DOWNLOADED this shows the progress view and pause image and passes 3 to
     * the listener. The explicit assignments repeat what each set method already stores.
     */
    public void clickBtn(){
        switch (currentState){
            case STATE_PLAYING:
                setDownloadedInitState();
                currentState = STATE_DOWNLOADED;
                break;
            case STATE_DOWNLOADED:
                setPlayingMusicState();
                currentState = STATE_PLAYING;
                break;
            case STATE_NOT_DOWNLOADED:
                setDownloadingState();
                currentState = STATE_DOWNLOADING;
                break;
            case STATE_DOWNLOADING:
                // clicks are ignored while downloading
                return;

        }

        // The listener receives the new state, not the one that was clicked. An unknown state
        // matches no case and is still reported unchanged.
        if(clickListener != null)
            clickListener.onMusicButtonClick(currentState);
    }

    public void setDownloadedInitState(){
        btnBg.setVisibility(GONE);
        btnDownload.setVisibility(GONE);
        progressView.setVisibility(GONE);
        btnPlay.setVisibility(VISIBLE);
        btnPause.setVisibility(GONE);

        currentState = STATE_DOWNLOADED;
    }

    public void setNotDownloadedInitState(){
        btnBg.setVisibility(GONE);
        btnDownload.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        btnPlay.setVisibility(GONE);
        btnPause.setVisibility(GONE);

        currentState = STATE_NOT_DOWNLOADED;
    }

    public void setDownloadingState(){
        btnBg.setVisibility(GONE);
        btnDownload.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        btnPlay.setVisibility(GONE);
        btnPause.setVisibility(VISIBLE);

        currentState = STATE_DOWNLOADING;
    }

    public void setPlayingMusicState(){
        btnBg.setVisibility(VISIBLE);
        btnDownload.setVisibility(GONE);
        progressView.setVisibility(GONE);
        btnPlay.setVisibility(GONE);
        btnPause.setVisibility(VISIBLE);

        currentState = STATE_PLAYING;
    }

    /**
     * Accepts 0.0 to 1.0 inclusive and silently ignores anything else, such as 1.5. Reaching 1.0
     * does not change the state, so the caller must switch to the downloaded state itself.
     */
    public void setDownloadProgress(float progress){
        if(progress < 0.0f || progress > 1.0f)
            return;
        progressView.setProgress(progress);
    }

    /**
     * Changes only the field and leaves every image as it is, so the view can show one state while
     * clickBtn acts on another.
     */
    public void setCurrentState(int state){
        currentState = state;
    }

    public int getCurrentState(){
        return currentState;
    }

}
