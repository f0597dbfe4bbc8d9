package com.syrevia.loop.logiclayer.share;

import android.text.TextUtils;

import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.moudle.download.ShowImageFile;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;

/**
 * 建立课程分享
 */

public class ShareCourseLogic implements IShare{
    private final String TAG ="PopUploadActivity.Content";
    private String id; //课程id
    private String name;         //名称
    public String title;        //消息标题
    public String content;      //消息内容
    public String filePath;     //要分享的图片文件本地地址
    public String picUrl;       //图片链接地址
    public String web_url;      //web链接地址
    public int fileR = R.mipmap.share_img_logo;          //本地文件

    private String courseName;   //课程名称
    /**
     * Duration and calories are only stored and exposed through getters. No text here is built
     * from them.
     */
    public int sec;               //课程时长
    public String ka;               // 卡路里

    public int getSec() {
        return sec;
    }

    public String getKa() {
        return ka;
    }

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * 跟着课程跑，生成的分享
     */
    public ShareCourseLogic(String title, String content, String webUrl, String pic_url, int secs, String kas, final String id, String courseName){
        this.content = content;
        this.picUrl = pic_url;
        this.web_url = webUrl;
        this.sec = secs;
        this.ka = kas;
        this.id = id;
        this.courseName = courseName;
        // An empty title becomes the literal "title", so dealTitle still has text to work on.
        if(TextUtils.isEmpty(title)){
            this.title = "title";
        }else {
            this.title = title;
        }

        // Only content gets a default here. The dealTitle call below does not touch it.
        if(TextUtils.isEmpty(content)){
            this.content = "content";
        }
        dealTitle();
        dealFilePath();
        dealUrl();
    }

    /**
     * 创建课程后，分享的课程
     */
    public ShareCourseLogic(String name, String title, String content, String pic_url, String webUrl, final String id, String courseName ){
        this.name = name;
        this.title = title;
        this.content = content;
        this.picUrl = pic_url;
        this.web_url = webUrl;
        this.id = id;
        this.courseName = courseName;
        // Each helper changes a different field, so their order differs from the other constructor
        // without changing the result.
        dealUrl();
        dealFilePath();
        dealTitle();
        if ("weibo".equals(this.name)) {
            // Uses the content argument, which still equals the field. A null courseName throws
            // here because nothing catches it, unlike in dealTitle.
            this.content = content.replace("{name}", this.courseName);
        }
    }

    private void dealUrl() {
        if(ContentUtil.isValid(this.web_url)){
            web_url = web_url.replace("{id}",this.id);
            LogDebugUtil.d(TAG, "web_url = "+web_url);
            if(!web_url.startsWith("http://") && !web_url.startsWith("https://")){
                web_url = "http://"+web_url;
            }
        }
    }

    /**
     * 处理title
     */
    private void dealTitle(){
        // The catch covers a null courseName, which makes replace throw. The error is logged and
        // the title keeps its placeholder.
        if(!TextUtils.isEmpty(title)){
            try{
                title = title.replace("{name}",courseName);
            }catch(Exception e){
                LogDebugUtil.e(TAG, e);
            }
        }
    }

    /**
     * 分享图片filePath
     */
    private void dealFilePath() {
        if(!TextUtils.isEmpty(this.picUrl)){
            File urlFile = ShowImageFile.getUrlFile(JumpApplication.instance, this.picUrl);
            if(urlFile != null){
                filePath = urlFile.getAbsolutePath();
            }
        }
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
        return fileR;
    }

    @Override
    public void setContent(String t) {
         content = t;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
