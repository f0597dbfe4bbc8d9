package com.bradetro.frame.moudle.beanlogic;

/**
 * One "about us" entry of the config c20005: its type and its text.
 */
public class C20005 {

    private String type;
    private String content;

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
