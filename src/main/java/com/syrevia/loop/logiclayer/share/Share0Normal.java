/*
 * Holds one share's text, links and image for a channel in public fields. ListShareBuilder creates
 * these from config and then edits the fields directly, and callers read them through the IShare
 * getters. Content can change only through its public field, because setContent leaves it as it
 * is.
 */
package com.syrevia.loop.logiclayer.share;

import com.syrevia.loop.R;

/**
 * 普通分享
 */

public class Share0Normal implements IShare {
    /**
     * Compared with the channel constants in ListShareBuilder, where "weibo" decides whether name
     * replacement goes to content or title.
     */
    public String name;         //名称
    public String title;        //消息标题
    public String content;      //消息内容
    public String picUrl;       //图片链接地址
    public String web_url;      //web链接地址

    /**
     * Absolute path of the local copy of picUrl when ListShareBuilder found one, otherwise null.
     */
    public String filePath;     //要分享的图片文件本地地址
    /**
     * Resource id returned by getFileR. Every instance starts with the share logo mipmap.
     */
    public int fileR = R.mipmap.share_img_logo;          //本地文件

    public Share0Normal() {

    }

    /**
     * filePath comes before web_url in the argument list, so the fifth argument is the local image
     * path.
     */
    public Share0Normal(String name, String title, String content, String picUrl,String filePath, String web_url) {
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
        return "Share0Normal{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", web_url='" + web_url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileR=" + fileR +
                '}';
    }
}
