/*
 * An immutable pair of display texts for one entry of the mode chooser; both are already resolved
 * from resources when it is built.
 */
package com.syrevia.loop.task.bean;

/**
 * A jump mode in the mode chooser: its name and what it is.
 */
public class JumpTypeBean {
    private final String name;
    private final String description;

    public JumpTypeBean(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
