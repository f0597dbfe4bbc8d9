/*
 * Lists the allowed sizes as a raw List and the types as TypeBean entries, both null until set.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * What a new group may be: its sizes (numbers of people) and its types.
 */
public class ReqCreateConfig {

    /**
     * A raw List, so element types are unchecked; a caller must cast each size, and a wrong cast
     * throws ClassCastException.
     */
    public List size;
    public List<TypeBean> type;

    public List getSize() {
        return size;
    }

    public List<TypeBean> getType() {
        return type;
    }

    /** A group type: its id and its name. */
    public static class TypeBean {
        public Integer id;
        public String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
