/*
 * Builds an invite-friend share and resolves a local file path for its image. Only the
 * seven-argument constructor fills the {finish_duration} and {date} placeholders in the title. The
 * static handleWebUrl builds the {uuid} link token separately from a user id, a target id and two
 * integers.
 */
package com.syrevia.loop.logiclayer.share;

import android.text.TextUtils;
import android.util.Base64;

import com.bradetro.frame.moudle.download.ShowImageFile;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;

/**
 * 邀请好友分享
 */

public class ShareInviteFriendLogic implements IShare {
    private String name;         //名称
    private String title;        //消息标题
    private String content;      //消息内容
    private String filePath;     //要分享的图片文件本地地址
    private String pic_url;       //图片链接地址
    private String web_url;      //web链接地址
    private String date;
    private String duration;

    public ShareInviteFriendLogic(String name, String title, String content, String pic_url, String webUrl, String date,String duration) {
        this.name = name;
        this.title = title;
        this.content = content;
        this.pic_url = pic_url;
        this.web_url = webUrl;
        this.date = date;
        this.duration = duration;

        dealPicUrl();
        // The local image path is resolved before the title placeholders are filled.
        dealTitle();
    }

    public ShareInviteFriendLogic(String name, String title, String content, String pic_url, String webUrl ) {
        this.name = name;
        this.title = title;
        this.content = content;
        this.pic_url = pic_url;
        this.web_url = webUrl;

        // Title placeholders are left as they are, because dealTitle is not called here.
        dealPicUrl();

    }

    private void dealTitle() {
        if (!TextUtils.isEmpty(title)) {
            // A null duration makes replace throw when the title is non-empty.
            title = title.replace("{finish_duration}", duration);
            // An empty date leaves {date} in place. A null date fails this check and then throws
            // in replace.
            if(!"".equals(this.date)){
                title = title.replace("{date}", date );
            }
        }
    }

    private void dealPicUrl() {
        if (!TextUtils.isEmpty(this.pic_url)) {
            File urlFile = ShowImageFile.getUrlFile(JumpApplication.instance, this.pic_url);
            if (urlFile != null) {
                filePath = urlFile.getAbsolutePath();
            }
        }

    }


    /**
     * Example: "u1", "t2" and {3,5} give "u1@t2@3@5", which is Base64-encoded and put in place of
     * {uuid}. arr needs at least two elements, or indexing fails.
     */
    public static String handleWebUrl(String web_url, String userId, String targetId, int[] arr) {
        return web_url.replace("{uuid}", getBase64(userId + "@" + targetId + "@" + arr[0] + "@" + arr[1]));
    }

    private static String getBase64(String str) {
        // NO_WRAP keeps the encoded token on one line. getBytes uses the platform default charset,
        // which is UTF-8 on Android.
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public String getPicUrl() {
        return this.pic_url;
    }

    @Override
    public String getWeb_url() {
        return this.web_url;
    }

    @Override
    public String getFilePath() {
        return this.filePath;
    }

    @Override
    public int getFileR() {
        // Every instance reports the share logo mipmap, whatever image it was built with.
        return R.mipmap.share_img_logo;
    }

    @Override
    public void setContent(String t) {

    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "ShareStatisticLogic{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", web_url='" + web_url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
