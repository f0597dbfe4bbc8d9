/*
 * Builds a share for one or several achievements. Each constructor stores its arguments and then
 * fills in placeholders. {name} in the title, or in the content for weibo, becomes the achievement
 * name. {uuid} in the web URL becomes a Base64 token of a JSON object holding the current user id
 * and the achievement ids. The local image path is resolved last. Placeholder filling fails with
 * an exception, not silently, when the text or replacement values are null.
 */
package com.syrevia.loop.logiclayer.share;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.moudle.download.ShowImageFile;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.moudle.http.SignUtils;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成就分享
 */

public class ShareAchievementLogic2 implements IShare {

    private String TAG = "ShareAchievementLogic2";
    private String name;         //名称
    private String title;        //消息标题
    private String content;      //消息内容
    private String filePath;     //要分享的图片文件本地地址
    private String picUrl;       //图片链接地址
    private String web_url;      //web链接地址
    private List<String> achievedId;    //成就id
    private String achievedName;    //成就名称

    /**
     *  一次分享一次成就
     */
    public ShareAchievementLogic2(String name, String title, String content, String picUrl, String webUrl, String achievedName, String achievedId) {
        this.title = title;
        this.content = content;
        this.name = name;
        this.picUrl = picUrl;
        this.web_url = webUrl;
        this.achievedName = achievedName;
        // Wraps the single id in a one-element list, so the token's "achievements" field is always
        // a JSON array, for example ["12"].
        this.achievedId = Arrays.asList(achievedId);

        // These are the raw arguments, still equal to the fields at this point. A null text or
        // name throws out of the constructor.
        replaceName(content, title);
        replaceWebUrlId(webUrl);
        getPicFilePath();
    }
    /**
     *  一次分享多次成就
     */
    public ShareAchievementLogic2(String name, String title, String content, String picUrl, String webUrl, String achievedName, List<String> achievedIds) {
        this.title = title;
        this.content = content;
        this.name = name;
        this.picUrl = picUrl;
        this.web_url = webUrl;
        this.achievedName = achievedName;
        this.achievedId = achievedIds;

        replaceName(content, title);
        replaceWebUrlId(webUrl);
        getPicFilePath();
    }

    /**
     * For weibo the image URL itself is used as the file path. For other channels it is the
     * absolute path of the local file, and it stays null when there is none.
     */
    private void getPicFilePath() {
            if("weibo".equals(name)){
                filePath = picUrl;
            }else {
                if(!TextUtils.isEmpty(this.picUrl)){
                    File urlFile = ShowImageFile.getUrlFile(JumpApplication.instance, this.picUrl);
                    if(urlFile != null){
                        filePath = urlFile.getAbsolutePath();
                    }
                }
            }


    }

    /**
     * The JSON text is {"uid":…,"achievements":[…]}. It is Base64-encoded by SignUtils before it
     * replaces {uuid}.
     */
    private void replaceName(String content, String title) {
        if ("weibo".equals(this.name)) {
            this.content = content.replace("{name}", this.achievedName);
        } else {
            this.title = title.replace("{name}", this.achievedName);
        }
    }

    private void replaceWebUrlId(String webUrl) {

        String uid = CurrentUserHelper.getUid();
        Map<String,Object> obj = new HashMap<>();

        obj.put("uid",uid);
        obj.put("achievements",achievedId);
        this.web_url = webUrl.replace("{uuid}", SignUtils.encodeBase64(JSON.toJSONString(obj)));

        // Logs the URL as passed in, before the {uuid} replacement.
        LogDebugUtil.d(TAG,webUrl );
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getWeb_url() {
        return web_url;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getFileR() {
        // Returns 0, which is not a valid Android resource id, so these shares have no local image
        // resource.
        return 0;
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
        return "ShareAchievementLogic{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", filePath='" + filePath + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", web_url='" + web_url + '\'' +
                ", achievedId='" + achievedId + '\'' +
                ", achievedName='" + achievedName + '\'' +
                '}';
    }
}
