/*
 * Carries the fields of one notification as plain getters and setters. show_type and fold_id are
 * ints and default to 0 when unset; the four strings default to null.
 */
package com.syrevia.loop.task.bean;

public class GetuiNotificationBean {
    private int show_type;
    private String path;
    private int fold_id;
    private String title;
    private String content;
    private String text;

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFold_id() {
        return fold_id;
    }

    public void setFold_id(int fold_id) {
        this.fold_id = fold_id;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Prints all six fields; strings are wrapped in single quotes, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "GetuiNotificationBean{" +
                "show_type=" + show_type +
                ", path='" + path + '\'' +
                ", fold_id=" + fold_id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
