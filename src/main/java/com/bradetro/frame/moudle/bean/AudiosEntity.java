/*
 * Holds one audio item as three strings, an id, a URL and a play time, with a getter and setter
 * for each and a toString that prints all three.
 */
package com.bradetro.frame.moudle.bean;

public class AudiosEntity {

    private String audio_id;
    private String url;
    /**
     * play_time is kept as text, so any arithmetic on it needs parsing first.
     */
    private String play_time;

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    @Override
    public String toString() {
        return "AudiosEntity{" +
                "audio_id='" + audio_id + '\'' +
                ", url='" + url + '\'' +
                ", play_time='" + play_time + '\'' +
                '}';
    }
}
