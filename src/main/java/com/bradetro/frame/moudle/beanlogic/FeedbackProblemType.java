/*
 * Holds one type through getters and setters, each value as text; unlike FeedbackProblem it is not
 * Serializable.
 */
package com.bradetro.frame.moudle.beanlogic;

/**
 * A second-level feedback type of the server's config (c20007): its number, description and
 * name, and whether it is shown ("1").
 */
public class FeedbackProblemType {

    /**
     * A String, so a number must be parsed before it goes into an int field, e.g.
     * Integer.parseInt("3") gives 3.
     */
    private String type;
    private String description;
    private String name;
    private String is_show;

    public FeedbackProblemType() {
    }

    /**
     * The order is type, description, name, is_show: description comes before name, the reverse of
     * FeedbackProblem's constructor.
     */
    public FeedbackProblemType(String type, String description, String name, String is_show) {
        this.type = type;
        this.description = description;
        this.name = name;
        this.is_show = is_show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
}
