/*
 * Moves a page's full-screen video between two containers. onShowCustomView puts the WebView's
 * view into videoLayout and hides nonVideoLayout. onHideCustomView reverses this and tells WebView
 * that the view is gone. The fullscreen flag ties the two together and makes the hide path run
 * once, whether it is reached through onBackPressed or from the WebView. The
 * ToggledFullscreenCallback hears each toggle and the end of playback.
 */
package com.syrevia.loop.widget;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * A WebChromeClient that plays a page's video full screen: the video view is put into videoLayout
 * while the page (nonVideoLayout) is hidden, and taken out again on back or when it ends.
 */
public class VideoWebChromeClient extends WebChromeClient {
    /**
     * This is optional: when it is null, only the video container is shown and hidden.
     */
    private ViewGroup nonVideoLayout;
    /**
     * When this is null, every full-screen request is refused.
     */
    private ViewGroup videoLayout;
    /**
     * The view and callback are kept between show and hide so that the hide can remove that view
     * and notify the WebView. Both are cleared afterwards.
     */
    private View videoView;
    private CustomViewCallback videoCallback;
    private boolean fullscreen;
    private ToggledFullscreenCallback toggledCallback;

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);

        void onCompleted();
    }

    /**
     * Without layouts the client does not play videos full screen.
     */
    public VideoWebChromeClient() {
    }

    public VideoWebChromeClient(ViewGroup nonVideoLayout, DispathKeyEventLayout videoLayout, Activity activity) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledCallback = callback;
    }

    public boolean isVideoFullscreen() {
        return fullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Refusing at once through onCustomViewHidden keeps the WebView from waiting on a
        // full-screen view that will never be shown.
        if (videoLayout == null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        fullscreen = true;
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        // The video fills the container whatever its size.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        // The end of playback is reported only when the custom view is a FrameLayout whose focused
        // child is a VideoView. For other views, onCompleted is not called.
        if (view instanceof FrameLayout && ((FrameLayout) view).getFocusedChild() instanceof VideoView) {
            ((VideoView) ((FrameLayout) view).getFocusedChild()).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (toggledCallback != null) {
                        toggledCallback.onCompleted();
                    }
                }
            });
        }
        if (toggledCallback != null) {
            toggledCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Returns early when not in full screen, so a second hide does nothing and onBackPressed
        // returns false after the first.
        if (!fullscreen) {
            return;
        }
        fullscreen = false;
        videoLayout.removeView(videoView);
        videoLayout.setVisibility(View.INVISIBLE);
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        // Tells the WebView that its custom view is gone, so the page can leave its full-screen
        // state.
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
        }
        videoView = null;
        videoCallback = null;
        if (toggledCallback != null) {
            toggledCallback.toggledFullscreen(false);
        }
    }

    /**
     * Leaves full screen; true when there was a video to leave.
     */
    public boolean onBackPressed() {
        if (fullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    /**
     * The page's file input (older WebViews call this); the activity overrides it to pick a file.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Answers with null, so the page's file input ends with no file chosen.
        uploadFile.onReceiveValue(null);
    }
}
