/*
 * Null-or-empty tests used by ContentUtil. Whitespace is not treated as empty.
 */
package com.bradetro.frame.utils;

import java.util.Collection;

/**
 * Null-or-empty checks.
 */
public class EmptyUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
