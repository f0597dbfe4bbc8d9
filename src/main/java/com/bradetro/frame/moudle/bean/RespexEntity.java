/*
 * Declares an empty generic type; no member uses its type parameter T.
 */
package com.bradetro.frame.moudle.bean;

public class RespexEntity<T> {
}
