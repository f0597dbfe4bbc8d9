/*
 * Deprecated share payload built from five strings. Its constructor looks up a locally saved copy
 * of the picture URL and stores that file's absolute path as filePath. getFileR returns the share
 * logo mipmap whatever the other fields hold, and filePath can be replaced later through
 * setFilePath.
 */
package com.syrevia.loop.logiclayer.share;

import android.text.TextUtils;

import com.bradetro.frame.moudle.download.ShowImageFile;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;

/**
 * 体验馆分享
 */
@Deprecated
public class ShareExperienceLogic implements IShare {
    private String name;
    private String title;
    private String content;
    private String picUrl;
    private String filePath;
    private String webUrl;

    public ShareExperienceLogic(String name, String title, String content, String picUrl, String webUrl) {
        this.name = name;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.webUrl = webUrl;
        handleImagePath();
    }

    /**
     * Runs during construction, so the lookup finds the picture only if it was saved before this
     * object is built; filePath stays null for an empty URL or when getUrlFile returns null.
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
    public void setContent(String content) {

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
        return R.mipmap.share_img_logo;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Unlike Share0NormalEntity's output, the resource id is left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShareExperienceLogic{");
        sb.append("name='").append(name).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", picUrl='").append(picUrl).append('\'');
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", webUrl='").append(webUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }


}
