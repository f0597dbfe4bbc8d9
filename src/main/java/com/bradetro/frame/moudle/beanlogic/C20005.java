/*
 * Holds one entry by getters and setters; nothing is checked, so any type or content is kept as
 * set.
 */
package com.bradetro.frame.moudle.beanlogic;

/**
 * One "about us" entry of the config c20005: type "1" a phone number, "2" an e-mail address, and
 * its text.
 */
public class C20005 {

    /**
     * A String, so compare it with "1" or "2", not with numbers.
     */
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
