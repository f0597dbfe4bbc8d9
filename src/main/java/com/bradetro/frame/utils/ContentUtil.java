/*
 * Null-safe content checks built on EmptyUtil, plus a null-aware string comparison and a URL
 * file-name helper.
 */
package com.bradetro.frame.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Checks that a value holds content, and small string helpers.
 */
public class ContentUtil {

    /**
     * A string of only spaces counts as valid, because only null and length zero are rejected.
     */
    public static boolean isValid(String s) {
        return !EmptyUtil.isEmpty(s);
    }

    public static boolean isValid(Collection<?> c) {
        return !EmptyUtil.isEmpty(c);
    }

    public static boolean isValid(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    /**
     * Two nulls are equal; null and a string are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The part of a URL after its last '/', without a query.
     */
    public static String getUrlLastFileName(String url) {
        if (url == null) {
            return "";
        }
        // The query is removed first so that a '/' inside it is never taken as the last separator.
        int q = url.indexOf('?');
        if (q >= 0) {
            url = url.substring(0, q);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
