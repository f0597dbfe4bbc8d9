/*
 * Holds one share target's entry through getters and setters, as one of the RespNetShareConfig
 * types; it computes nothing and checks no field.
 */
package com.bradetro.frame.moudle.beanlogic;

/**
 * One target of a share config (c200xx, c40xxx, c61xxx...): the target's name (weixin_friend,
 * weibo, tencent...) and what is shared there.
 */
public class C200xx implements RespNetShareConfig {

    /**
     * The target's name, which says what the other four fields are for.
     */
    private String name;
    private String title;
    private String content;
    /**
     * Both addresses are kept as plain text, neither parsed nor checked.
     */
    private String pic_url;
    private String web_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
