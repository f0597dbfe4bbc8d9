/*
 * Holds one article's cover URL, article URL, name and view count, all as strings. The no-argument
 * constructor leaves them null until set; the four-argument one fills them all at once.
 */
package com.syrevia.loop.task.bean;

import java.io.Serializable;

public class CourseArticleBean  implements Serializable {
    private String coverUrl;
    private String articleUrl;
    private String articleName;
    /**
     * The view count is kept as a String, so the code shows no number format, and callers must
     * parse it if they need arithmetic.
     */
    private String articleViews;

    public CourseArticleBean() {
    }

    /**
     * The argument order is name, cover URL, article URL, views, which differs from the field
     * order. Passing the values in field order would store the cover URL as the name.
     */
    public CourseArticleBean(String articleName, String coverUrl, String articleUrl, String articleViews) {
        this.articleName = articleName;
        this.coverUrl = coverUrl;
        this.articleUrl = articleUrl;
        this.articleViews = articleViews;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getArticleViews() {
        return articleViews;
    }

    public void setArticleViews(String articleViews) {
        this.articleViews = articleViews;
    }

    @Override
    public String toString() {
        return "CourseArticleBean{" +
                "coverUrl='" + coverUrl + '\'' +
                ", articleUrl='" + articleUrl + '\'' +
                ", articleName='" + articleName + '\'' +
                ", articleViews='" + articleViews + '\'' +
                '}';
    }
}
