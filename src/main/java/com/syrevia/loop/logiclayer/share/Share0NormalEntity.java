/*
 * Mutable share payload whose public fields can be set directly or through setters. fileR defaults
 * to the share logo mipmap, so getFileR returns that resource id unless the field is replaced. No
 * lookup of a local image happens here; filePath is whatever the caller supplies.
 */
package com.syrevia.loop.logiclayer.share;

import com.syrevia.loop.R;

import java.io.Serializable;

public class Share0NormalEntity implements IShare, Serializable {
    public String name;
    public String title;
    public String content;
    public String picUrl;
    public String web_url;
    public String filePath;
    public int fileR = R.mipmap.share_img_logo;
    /**
     * Leaves every string null; callers fill the public fields or use the setters afterwards.
     */
    public Share0NormalEntity(){

    }

    /**
     * Parameter order puts filePath before web_url, unlike the field order, so the fifth argument
     * is the local file path and the sixth is the link.
     */
    public Share0NormalEntity(String name, String title, String content, String picUrl, String filePath, String web_url) {
        this.name = name;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.web_url = web_url;
        this.filePath = filePath;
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
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }


    @Override
    public String toString() {
        // Prints every field, including fileR as a number, in a single line for logs.
        final StringBuilder sb = new StringBuilder("Share0NormalEntity{");
        sb.append("name='").append(name).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", picUrl='").append(picUrl).append('\'');
        sb.append(", web_url='").append(web_url).append('\'');
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", fileR=").append(fileR);
        sb.append('}');
        return sb.toString();
    }
}
