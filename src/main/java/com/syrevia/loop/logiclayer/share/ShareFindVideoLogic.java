/*
 * Share payload that resolves a local copy of its picture URL at construction, the same way
 * ShareExperienceLogic does. Unlike that class, setContent replaces the text and getFileR returns
 * 0. A static helper hands the picture URLs of a bean list to ShowImageFile.saveUrl2file, so the
 * pictures can be found locally later.
 */
package com.syrevia.loop.logiclayer.share;

import android.content.Context;
import android.text.TextUtils;

import com.bradetro.frame.moudle.beanlogic.C200xx;
import com.bradetro.frame.moudle.download.ShowImageFile;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;
import java.util.List;

/**
 * 发现视频分享
 */
public class ShareFindVideoLogic implements IShare {
    private String name;
    private String title;
    private String content;
    private String picUrl;
    private String filePath;
    private String webUrl;

    public ShareFindVideoLogic(String name, String title, String content, String picUrl, String webUrl) {
        this.name = name;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.webUrl = webUrl;
        handleImagePath();
    }


    /**
     * filePath stays null when picUrl is null or empty, or when no local file is found for it.
     */
    private void handleImagePath() {
        if (!TextUtils.isEmpty(picUrl)) {
            File file = ShowImageFile.getUrlFile(JumpApplication.instance, picUrl);
            if (file != null) {
                this.filePath = file.getAbsolutePath();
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
        return webUrl;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getFileR() {
        return 0;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Does nothing for a null or empty list; entries with an empty name are skipped entirely and
     * leave the comparison untouched.
     */
    public static void saveSharePic(Context context,List<C200xx> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        // skips a picture equal to the one of the previous named entry
        String lastPicUrl = null;
        for (C200xx shareBean : beans) {
            if(!TextUtils.isEmpty(shareBean.getName())){
                String picUrl = shareBean.getPic_url();
                // For named entries with URLs x, x, y, only x and y are saved; with x, then an
                // unnamed y, then a named x, the third is skipped, because the unnamed entry left
                // lastPicUrl at x.
                if(picUrl != null && !picUrl.equals(lastPicUrl))
                    ShowImageFile.saveUrl2file(context,picUrl);
                // A named entry with a null URL sets lastPicUrl to null, so the next non-null URL
                // is always saved.
                lastPicUrl = picUrl;
            }
        }
    }
}
