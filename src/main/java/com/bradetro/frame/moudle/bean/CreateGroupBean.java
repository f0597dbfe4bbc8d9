/*
 * Collects a new group's form as eight string fields, each null until its setter runs. The bean
 * has no checks, so empty or missing values stay whatever the caller left.
 */
package com.bradetro.frame.moudle.bean;

/**
 * The form of a new group.
 */
public class CreateGroupBean {

    private String name;
    private String desc;
    /**
     * Province and city are held as ids, not names, and both as text.
     */
    private String province_id;
    private String city_id;
    /**
     * Size and type are strings here, while ReqCreateConfig's type ids are Integer, so a chosen id
     * must be turned into text before it is set.
     */
    private String size;
    private String type;
    private String create_name;
    private String create_mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public String getCreate_mobile() {
        return create_mobile;
    }

    public void setCreate_mobile(String create_mobile) {
        this.create_mobile = create_mobile;
    }
}
