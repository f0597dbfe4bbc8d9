/*
 * Carries three change flags about background music and spoken announcements, all false by
 * default. Senders set them through the constructor, the plain setters or the two chainable marker
 * methods, and toString prints all three.
 */
package com.syrevia.loop.task.blejump.event;

@SuppressWarnings("all")
public class MusicSetEvent {
  boolean isMusicChange = false;//音乐是否改变
  boolean isMusiciAbleChange = false;//背景音乐是否能播
  boolean isSpeakAbleChange = false;//播报是否能播报

  public MusicSetEvent() {
  }

  public MusicSetEvent(boolean isMusicChange) {
    this.isMusicChange = isMusicChange;
  }

  public boolean isMusicChange() {
    return isMusicChange;
  }

  public void setMusicChange(boolean musicChange) {
    isMusicChange = musicChange;
  }

  public boolean isMusiciAbleChange() {
    return isMusiciAbleChange;
  }

  public void setMusiciAbleChange(boolean musiciAbleChange) {
    isMusiciAbleChange = musiciAbleChange;
  }

  /**
   * Can only set the flag to true; use setMusiciAbleChange(false) to clear it.
   */
  public MusicSetEvent setMusicAbleChange() {
    isMusiciAbleChange = true;
    return this;
  }


  public MusicSetEvent setSpeakAbleChange() {
    isSpeakAbleChange = true;
    return this;
  }


  @Override
  public String toString() {
    return "MusicSetEvent{" +
        "isMusicChange=" + isMusicChange +
        ", isMusiciAbleChange=" + isMusiciAbleChange +
        ", isSpeakAbleChange=" + isSpeakAbleChange +
        '}';
  }
}
