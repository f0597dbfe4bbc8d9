/*
 * Declares an empty public class with no members.
 */
package com.syrevia.loop.logiclayer.music;

public class MusicPathNamespace {
}
