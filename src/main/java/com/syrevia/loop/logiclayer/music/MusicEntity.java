/*
 * A plain value whose public, mutable fields are set by the constructor and never checked.
 */
package com.syrevia.loop.logiclayer.music;

/**
 * The music chosen for jumping: its server id, beats per minute, name and local file path.
 */
public class MusicEntity {
    public int id;
    public int bpm;
    public String name;
    public String path;

    public MusicEntity(int id, int bpm, String name, String path) {
        this.id = id;
        this.bpm = bpm;
        this.name = name;
        this.path = path;
    }
}
