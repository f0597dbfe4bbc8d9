/*
 * Turns a JSON array of share entries into per-platform share contents and sends a share request
 * to Weixin, QQ or Weibo. The constructor parses the JSON once, and each entry becomes a
 * ShareFindVideoLogic matched later by its name. The entry named WEIBO is also cached on its own.
 * selectShare maps a type string to one of the share methods, which look up the entry with the
 * same name, lazily create the platform helper and pass it the title, content, web URL and image
 * path. The Weixin and QQ methods first check that the client is installed, and a missing entry
 * makes any share do nothing.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.beanlogic.C200xx;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.image.ImageCropUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.logiclayer.share.ShareFindVideoLogic;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class ShareLogic {
    private String TAG = "ShareLogic";
    /**
     * The five type constants are also the names looked up in the parsed share list, so an entry's
     * name must equal one of them for it to be shareable.
     */
    public static final String WEIXIN_FRIENDS = "weixin_friends";//发送到朋友圈
    public static final String WEIXIN_FRIEND = "weixin_friend";//发送给朋友
    public static final String QQ_FRIEND = "qq_friend";//qq好友
    public static final String QQ_ZONE = "qq_zone";//qq空间
    public static final String WEIBO = "weibo";

    private Activity activity;
    /**
     * Set only through setShareContent, so it stays null when the constructor gets empty JSON or
     * the parse yields no entries.
     */
    private List<IShare> shareContents;//分享的内容
    /**
     * Resolved once when the contents are set; null if no entry is named WEIBO.
     */
    private IShare weiboShare;//分享的内容
    /**
     * The Weixin and QQ helpers are created on first use and reused by later shares on the same
     * instance.
     */
    private IWeixinLoginShare weixinLoginShare;
    private IQQLoginShare qqLoginShare;
    private IWeiboLoginShare weiboLoginShare;

    private ViewGroup viewGroup;

    public ShareLogic(Activity activity, String shareJson) {
        this.activity = activity;
        deal(shareJson);
    }

    /**
     * Null or empty JSON leaves shareContents null, and any later lookup in getTheShareContent
     * then returns null.
     */
    private void deal(String shareJson) {
        if (TextUtils.isEmpty(shareJson)) {
            return;
        }
        List<C200xx> shareBeanList = JSON.parseArray(shareJson, C200xx.class);
        // A null or empty parse result leaves the contents unset, so every later share lookup
        // finds nothing.
        if (shareBeanList != null && shareBeanList.size() > 0) {
            //保存图片
            ShareFindVideoLogic.saveSharePic(activity, shareBeanList);
            List<IShare> shareList = new ArrayList<>();
            for (C200xx findVideoShareBean : shareBeanList) {
                // Each bean is copied field by field into a wrapper, and its name is what
                // getTheShareContent later compares with the type constants.
                shareList.add(new ShareFindVideoLogic(findVideoShareBean.getName(), findVideoShareBean.getTitle(),
                        findVideoShareBean.getContent(), findVideoShareBean.getPic_url(), findVideoShareBean.getWeb_url()));
            }
            setShareContent(shareList);
        }
    }

    /**
     * An empty type, or one matching none of the five constants, does nothing.
     */
    public void selectShare(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case WEIXIN_FRIENDS:
                shareToWechatFriendCircle();
                break;
            case WEIXIN_FRIEND:
                shareToWechat();
                break;
            case QQ_FRIEND:
                shareToQQ();
                break;
            case QQ_ZONE:
                shareToQZone();
                break;
            case WEIBO:
                shareToWeibo();
                break;
        }
    }

    private void setShareContent(List<IShare> shareContents) {
        this.shareContents = shareContents;
        weiboShare = getTheShareContent(WEIBO);
    }

    /**
     * Linear search by name: with duplicate names the first entry in JSON order wins, and an
     * unknown name gives null.
     */
    private IShare getTheShareContent(String shareName) {
        if (shareContents == null) return null;
        for (IShare shareContent : shareContents) {
            if (shareName.equals(shareContent.getName())) {
                return shareContent;
            }
        }
        return null;
    }

    /**
     * 分享至微信好友
     */

    public void shareToWechat() {
        // When the client is missing, the check has already shown its toast and nothing else
        // happens.
        if (ShareExistLogic.checkWeixinAvilible()) {
            if (weixinLoginShare == null) {
                weixinLoginShare = new WeixinLoginShare("weixin_share");
            }
            IShare shareContent = getTheShareContent(WEIXIN_FRIEND);
            if (shareContent != null) {
                // An empty image path is only recorded as a Bugly scene tag, and the share still
                // goes ahead with that path.
                if (EmptyUtil.isEmpty(shareContent.getFilePath())) {
                    CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);//上报bulgu错误：分享图片文件不存在
                }
                if (weixinLoginShare != null) {
                    weixinLoginShare.share(11
                            , 111
                            , activity
                            , shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath());

                }
            }
        }
    }

    /***
     * 分享到微信朋友圈
     */
    public void shareToWechatFriendCircle() {
        if (ShareExistLogic.checkWeixinAvilible()) {
            if (weixinLoginShare == null) {
                weixinLoginShare = new WeixinLoginShare("weixin_share");
            }
            IShare shareContent = getTheShareContent(WEIXIN_FRIENDS);
            if (shareContent != null) {
                if (EmptyUtil.isEmpty(shareContent.getFilePath())) {
                    CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);//上报bulgu错误：分享图片文件不存在
                }
                if (weixinLoginShare != null) {
                    // Differs from shareToWechat only in the entry looked up and in the first
                    // argument, 12 instead of 11.
                    weixinLoginShare.share(12
                            , 111
                            , activity
                            , shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath());
                }
            }
        }
    }

    public void shareToQQ() {
        if (ShareExistLogic.checkQQClientAvailable()) {
            if (qqLoginShare == null) {
                qqLoginShare = new QQLoginShare();
            }
            IShare shareContent = getTheShareContent(QQ_FRIEND);
            if (shareContent != null) {
                if (EmptyUtil.isEmpty(shareContent.getFilePath())) {
                    CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);//上报bulgu错误：分享图片文件不存在
                }
                if (qqLoginShare != null) {
                    // The listener's callbacks are empty, so the QQ result is not acted on here.
                    qqLoginShare.share(22,
                            223, activity, shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath(), new IQQLoginShare.onShareListener() {
                                @Override
                                public void onComplete(String response) {
                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQZone() {
        if (ShareExistLogic.checkQQClientAvailable()) {
            if (qqLoginShare == null) {
                qqLoginShare = new QQLoginShare();
            }
            IShare shareContent = getTheShareContent(QQ_ZONE);
            if (shareContent != null) {
                if (EmptyUtil.isEmpty(shareContent.getFilePath())) {
                    CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);//上报bulgu错误：分享图片文件不存在
                }
                if (qqLoginShare != null) {
                    // Same flow as shareToQQ, but with the QQ_ZONE entry and 23 instead of 22 as
                    // the first argument.
                    qqLoginShare.share(23
                            , 223
                            , activity
                            , shareContent.getTitle(), shareContent.getContent(), shareContent.getWeb_url(), shareContent.getFilePath(), new IQQLoginShare.onShareListener() {
                                @Override
                                public void onComplete(String response) {
                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }
    }

    /**
     * 分享至微博
     */
    public void shareToWeibo() {
        // A new helper in share mode is built on each call. The client check and its toast happen
        // inside that helper's share method, not through ShareExistLogic.
        weiboLoginShare = new WeiboLoginShare(activity, WeiboLoginShare.WEIBO_SHARE);
        // When viewGroup is non-null, the view is rendered to a bitmap and saved to a file, and
        // that path replaces the cached entry's image path. The bitmap is recycled right after
        // saving because only the path is passed on.
        if (viewGroup != null) {
            Bitmap shareBitmap = ImageCropUtil.turnViewToBitmap(viewGroup);
            String shareImagePath = ImageCropUtil.saveShareFile(activity, shareBitmap);
            shareBitmap.recycle();
            weiboShare.setFilePath(shareImagePath);
        }
        if (weiboShare != null) {
            if (EmptyUtil.isEmpty(weiboShare.getFilePath())) {
                CrashReport.setUserSceneTag(JumpApplication.getInstance(), 35515);//上报bulgu错误：分享图片文件不存在
            }
            if (weiboLoginShare != null) {
                // Type 334 makes WeiboLoginShare send text, image and web page together. No title
                // is passed for Weibo.
                weiboLoginShare.share(334
                        , weiboShare.getContent()
                        , weiboShare.getWeb_url()
                        , weiboShare.getFilePath()
                        , new IWeiboLoginShare.onShareListener() {
                            // Weibo outcomes are only logged.
                            @Override
                            public void onComplete(String response) {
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
    }
}
