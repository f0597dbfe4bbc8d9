/*
 * Holds one message's id, title, body, picture, path, send time and read flag as strings. The
 * getters and setters store and return these unchanged.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * A message to the user; is_read "0" or "1".
 */
public class RespMessage implements Serializable {

    /**
     * The class is Serializable but declares no serialVersionUID, so the JVM derives one from the
     * class shape. Adding or changing fields then stops older serialized copies from being read
     * back.
     */
    private String message_id;
    private String title;
    private String content;
    private String pic_url;
    private String path;
    private String send_time;
    /**
     * is_read is text, so compare it with equals("1"). A null value, which is what it holds before
     * being set, matches neither "0" nor "1".
     */
    private String is_read;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
