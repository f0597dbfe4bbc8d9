/*
 * Shows a row of five share buttons and, on a tap, sends content from a supplied share list to the
 * matching social client through share helpers that are created on first use. Callers first pass
 * the list to setShareContent. For Weibo they can also pass a view group to snapshot. onClick
 * checks that the client app is available for every button except Weibo, then calls one of the
 * shareTo methods and notifies the optional click listener. It then blocks further taps for 2.5
 * seconds using the isSharing flag and a delayed runnable. Each shareTo method looks up its entry
 * by name, and if no entry matches it logs and returns.
 */
package com.syrevia.loop.widget.cust;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradetro.frame.utils.ContextUtil;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.image.ImageCropUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.loginshare.IQQLoginShare;
import com.syrevia.loop.logiclayer.loginshare.IWeiboLoginShare;
import com.syrevia.loop.logiclayer.loginshare.IWeixinLoginShare;
import com.syrevia.loop.logiclayer.loginshare.QQLoginShare;
import com.syrevia.loop.logiclayer.loginshare.ShareExistLogic;
import com.syrevia.loop.logiclayer.loginshare.WeiboLoginShare;
import com.syrevia.loop.logiclayer.loginshare.WeixinLoginShare;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class ShareView extends LinearLayout implements View.OnClickListener {

    /**
     * The five buttons are bound once in initLayout; setImageSize and setBackground change all of
     * them together.
     */
    private ImageTtfTextView ivWechat, ivFriend, ivQQ, ivQzone, ivWeibo;
    /**
     * Entries searched by name on every share. This is null until setShareContent is called, and
     * while it is null every lookup returns null.
     */
    private List<IShare> shareContents;
    /**
     * Cached "weibo" entry, looked up again whenever the list is set. shareToWeibo may overwrite
     * its file path with a fresh snapshot.
     */
    private IShare  weiboShare;
    /**
     * Activity resolved once from the view's context and passed to every share call and to the
     * snapshot save.
     */
    private Activity activity;
    /**
     * The WeChat and QQ helpers are created on first use and then reused; the Weibo helper is
     * recreated on every Weibo share.
     */
    private IWeixinLoginShare weixinLoginShare;
    private IQQLoginShare qqLoginShare;
    private IWeiboLoginShare weiboLoginShare;
    /**
     * Optional view rendered to a bitmap as the Weibo image; when it is null, the entry's existing
     * file path is used.
     */
    private ViewGroup viewGroup;
    private String TAG = "ShareView";
    private OnClickShareListener clickShareListener;
    /**
     * Set after every accepted tap and cleared only by shareRunnable.
     */
    private boolean isSharing;
    private Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            isSharing = false;
        }
    };

    /**
     * Every constructor ends in initLayout, so the buttons and listeners exist as soon as the view
     * is built.
     */
    public ShareView(Context context) {
        super(context);
        initLayout();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Inflating with attachToRoot true adds the layout's children to this view, so the lookups
        // below find them here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_share_view, this, true);
        ivWechat = (ImageTtfTextView) view.findViewById(R.id.iv_share_weichat);
        ivWechat.setOnClickListener(this);
        ivFriend = (ImageTtfTextView) view.findViewById(R.id.iv_share_friend);
        ivFriend.setOnClickListener(this);
        ivQQ = (ImageTtfTextView) view.findViewById(R.id.iv_share_qq);
        ivQQ.setOnClickListener(this);
        ivQzone = (ImageTtfTextView) view.findViewById(R.id.iv_share_qzone);
        ivQzone.setOnClickListener(this);
        ivWeibo = (ImageTtfTextView) view.findViewById(R.id.iv_share_weibo);
        ivWeibo.setOnClickListener(this);
        activity = ContextUtil.scanForActivity(getContext());
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while isSharing is set are dropped entirely, including the listener
        // callback.
        if(!isSharing) {
            switch (v.getId()) {
                case R.id.iv_share_weichat:
                    // If the client is not available the WeChat and QQ buttons share nothing, but
                    // the listener still fires and the lock still engages below.
                    if (ShareExistLogic.checkWeixinAvilible())
                        shareToWechat();
                    break;
                case R.id.iv_share_friend:
                    if (ShareExistLogic.checkWeixinAvilible())
                        shareToWechatFriendCircle();
                    break;
                case R.id.iv_share_qq:
                    if (ShareExistLogic.checkQQClientAvailable())
                        shareToQQ();
                    break;
                case R.id.iv_share_qzone:
                    if (ShareExistLogic.checkQQClientAvailable())
                        shareToQZone();
                    break;
                case R.id.iv_share_weibo:
                    // Weibo is dispatched without a client availability check.
                    shareToWeibo();
                    break;

            }
            if(clickShareListener != null)
                clickShareListener.onClickShare();
            // 两次分享不能点击，中间间隔2.5s，主要处理，一般用户不会点的那么快
            isSharing = true;
            // new Handler() binds to the calling thread's looper, which is the UI thread for a
            // click, so the flag is cleared on that thread. Example: after a tap at t=0, any tap
            // before about t=2.5s is ignored.
            new Handler().postDelayed(shareRunnable, 2500);
        }
    }

    /**
     * Applies size as an sp text size to all five buttons.
     */
    public void setImageSize(int size) {
        ivWechat.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ivFriend.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ivQQ.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ivQzone.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ivWeibo.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Applies one drawable resource as the background of all five buttons.
     */
    public void setBackground(int redId){
        ivWechat.setBackgroundResource(redId);
        ivFriend.setBackgroundResource(redId);
        ivQQ.setBackgroundResource(redId);
        ivQzone.setBackgroundResource(redId);
        ivWeibo.setBackgroundResource(redId);
    }

    /**
     * Replaces the list and looks up the weibo entry again; a null list leaves weiboShare null.
     */
    public void setShareContent(List<IShare> shareContents) {
        this.shareContents = shareContents;
        weiboShare = getTheShareContent("weibo");
    }
    /**
     * entity must not be null; its list is then used the same way as in the overload above.
     */
    public void setShareContent(ShareListEntity entity) {
        this.shareContents = entity.getShareList();
        weiboShare = getTheShareContent("weibo");
    }

    /**
     * Linear scan that returns the first entry whose name equals name, so later duplicates are
     * ignored. It returns null when the list is null or nothing matches; an entry with a null name
     * simply fails to match.
     */
    private IShare getTheShareContent(String name) {
        if(shareContents != null) {
            for(IShare share : shareContents) {
                if(name.equals(share.getName()))
                    return share;
            }
        }
        return null;
    }

    /**
     * Sends the "weixin_friend" entry's title, content, web URL and file path to the WeChat helper
     * with codes 11 and 111. shareToWechatFriendCircle differs only in using the "weixin_friends"
     * entry and code 12.
     */
    private void shareToWechat() {
        if (weixinLoginShare == null)
            weixinLoginShare = new WeixinLoginShare("weixin_share");
        IShare shareContent = getTheShareContent("weixin_friend");
        if(shareContent == null) {
            LogDebugUtil.e(TAG, "wechat shareContent = " + shareContent);
            return;
        } else {
            LogDebugUtil.d(TAG, "wechat shareContent = " + shareContent);
            // An empty file path only records a scene tag with the crash reporter; the share still
            // goes ahead.
            if(EmptyUtil.isEmpty(shareContent.getFilePath())) {
                CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);
            }
            if (weixinLoginShare != null)
                weixinLoginShare.share(11, 111, activity, shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath());
        }
    }

    private void shareToWechatFriendCircle() {
        if (weixinLoginShare == null)
            weixinLoginShare = new WeixinLoginShare("weixin_share");
        IShare shareContent = getTheShareContent("weixin_friends");
        if(shareContent == null) {
            LogDebugUtil.e(TAG, "wechat shareContent = " + shareContent);
            return;
        } else {
            LogDebugUtil.d(TAG, "wechat shareContent = " + shareContent);
            if(EmptyUtil.isEmpty(shareContent.getFilePath())) {
                CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);
            }
            if (weixinLoginShare != null)
                weixinLoginShare.share(12, 111, activity, shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath());
        }
    }

    /**
     * Same flow for QQ, using the "qq_friend" entry and codes 22 and 223; the result listener only
     * logs. shareToQZone uses "qq_zone" and code 23 on the same cached helper.
     */
    private void shareToQQ() {
        if (qqLoginShare == null)
            qqLoginShare = new QQLoginShare();
        IShare shareContent = getTheShareContent("qq_friend");
        if(shareContent == null) {
            LogDebugUtil.e(TAG, "qq shareContent = " + shareContent);
            return;
        } else {
            LogDebugUtil.d(TAG, "qq shareContent = " + shareContent);
            if(EmptyUtil.isEmpty(shareContent.getFilePath())) {
                CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);
            }
            if (qqLoginShare != null)
                qqLoginShare.share(22, 223, activity, shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath(), new IQQLoginShare.onShareListener() {
                    @Override
                    public void onComplete(String msg) {
                        LogDebugUtil.e(TAG, "qq分享: " + msg);
                    }

                    @Override
                    public void onError(String msg) {
                        LogDebugUtil.e(TAG, "qq分享: " + msg);
                    }

                    @Override
                    public void onCancel() {
                        LogDebugUtil.e(TAG, "qq分享: 取消");
                    }
                });
        }
    }

    /**
     * Shares the "qq_zone" entry through the helper it shares with shareToQQ; the outcome is only
     * logged.
     */
    private void shareToQZone() {
        if (qqLoginShare == null)
            qqLoginShare = new QQLoginShare();
        IShare shareContent = getTheShareContent("qq_zone");
        if(shareContent == null) {
            LogDebugUtil.e(TAG, "qq shareContent = " + shareContent);
            return;
        } else {
            LogDebugUtil.d(TAG, "qq shareContent = " + shareContent);
            if(EmptyUtil.isEmpty(shareContent.getFilePath())) {
                CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);
            }
            if (qqLoginShare != null)
                qqLoginShare.share(23, 223, activity, shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath(), new IQQLoginShare.onShareListener() {
                    @Override
                    public void onComplete(String msg) {
                        LogDebugUtil.e(TAG, "qZone分享: " + msg);
                    }

                    @Override
                    public void onError(String msg) {
                        LogDebugUtil.e(TAG, "qZone分享: " + msg);
                    }

                    @Override
                    public void onCancel() {
                        LogDebugUtil.e(TAG, "qZone分享: 取消");
                    }
                });
        }
    }

    private void shareToWeibo() {
        weiboLoginShare = new WeiboLoginShare(activity, "weibo_share");
        // With a snapshot view set, renders it, saves it through the activity and points the
        // cached entry at the saved file. This replaces whatever path setShareContent supplied,
        // and it happens on every Weibo share.
        if(viewGroup != null && weiboShare != null) {
            Bitmap bitmap = ImageCropUtil.turnViewToBitmap(viewGroup);
            String dir = ImageCropUtil.saveShareFile(activity, bitmap);
            // Recycled straight after saving, because from here on only the saved file is used.
            bitmap.recycle();
            weiboShare.setFilePath(dir);
        }
        if(weiboShare == null) {
            LogDebugUtil.e(TAG, "weibo shareContent = " + weiboShare);
            return;
        } else {
            LogDebugUtil.d(TAG, "weibo shareContent = " + weiboShare);
            if(EmptyUtil.isEmpty(weiboShare.getFilePath())) {
                CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);
            }
            if (weiboLoginShare != null)
                weiboLoginShare.share(334,
                        weiboShare.getContent(), weiboShare.getWeb_url(), weiboShare.getFilePath(), new IWeiboLoginShare.onShareListener() {
                            @Override
                            public void onComplete(String msg) {
                                LogDebugUtil.e(TAG, "weiboShareComplete");
                            }

                            @Override
                            public void onError(String msg) {
                                LogDebugUtil.e(TAG, "weiboShareError");
                            }

                            @Override
                            public void onCancel() {
                                LogDebugUtil.e(TAG, "weiboShareCancel");
                            }
                        });
        }
    }

    /**
     * Called on each accepted tap before the lock engages, whether or not a share actually
     * started.
     */
    public void setOnClickShareListener(OnClickShareListener clickShareListener) {
        this.clickShareListener = clickShareListener;
    }

    /**
     * Set this before any taps so that Weibo shares a live snapshot of the view group instead of
     * the entry's stored file.
     */
    public void setWeiboShareViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * The getters expose the buttons so callers can restyle or hide them one by one.
     */
    public ImageTtfTextView getIvWechat() {
        return ivWechat;
    }

    public ImageTtfTextView getIvFriend() {
        return ivFriend;
    }

    public ImageTtfTextView getIvQQ() {
        return ivQQ;
    }

    public ImageTtfTextView getIvQzone() {
        return ivQzone;
    }

    public ImageTtfTextView getIvWeibo() {
        return ivWeibo;
    }

    public interface OnClickShareListener {
        void onClickShare();
    }

}
