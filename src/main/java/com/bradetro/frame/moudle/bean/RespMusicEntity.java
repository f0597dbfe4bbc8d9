/*
 * Holds a track's id, name, url and bpm alongside the phone's own path and flags. Tracks are
 * ordered only by the exists flag, through compareTo.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * A jump music; path, exists, selected and playing are the phone's own state of it.
 */
public class RespMusicEntity implements Serializable, Comparable<RespMusicEntity> {

    /**
     * The class is Serializable with no serialVersionUID, so changing its fields changes the
     * derived one. All its fields are strings, ints or booleans.
     */
    private String music_id;
    private String name;
    private String url;
    private int bpm;
    /**
     * path is where the track sits on the phone. exists is a separate flag and is not derived from
     * path here.
     */
    private String path;
    private boolean exists;
    private boolean selected;
    private boolean playing;

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Downloaded tracks come before the others; otherwise the order stays.
     */
    @Override
    public int compareTo(RespMusicEntity other) {
        // The arguments are swapped to put true first. If this track is downloaded and the other
        // is not, compare(false, true) returns -1, so this one sorts first. Equal flags give 0,
        // and a stable sort such as Collections.sort then keeps their earlier order.
        return Boolean.compare(other.exists, exists);
    }
}
