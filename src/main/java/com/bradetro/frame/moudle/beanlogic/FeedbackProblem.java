/*
 * Holds one category through getters and setters, every value as text; it is Serializable, so a
 * whole category can go through Java serialization, for example as an Android Intent extra.
 */
package com.bradetro.frame.moudle.beanlogic;

import java.io.Serializable;

/**
 * A first-level feedback category of the server's config (c20004): where the problem is, its name
 * and description, and whether it is shown ("1").
 */
public class FeedbackProblem implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class's shape, and adding
     * or removing a field changes it.
     */
    private String location;
    private String name;
    private String description;
    private String is_show;

    public FeedbackProblem() {
    }

    /**
     * The order is location, name, description, is_show, so name comes before description, unlike
     * FeedbackProblemType's constructor.
     */
    public FeedbackProblem(String location, String name, String description, String is_show) {
        this.location = location;
        this.name = name;
        this.description = description;
        this.is_show = is_show;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
