/*
 * Holds the settings for one jump mode: a title, visibility and start-button flags, an optional
 * progress title (current against target), a music id, an optional timed mode, and connection
 * flags for offline data, MAC binding and auto-connect. Fields are public and can be read directly
 * or through the getters shown. The public constructor keeps the field initializers, while Builder
 * sets every field from its own values. Builder(JpTypeConfig) lets a caller start from an existing
 * config and change only a few fields.
 */
package com.syrevia.loop.task.blejump.jump.config;

import com.bradetro.frame.moudle.beanlogic.ProguardKeepBean;

public class JpTypeConfig implements ProguardKeepBean {
  public String title = "";
  public boolean isSetVisable = true;//是否可以设置
  public boolean isSetRunVisable = false;//是否可以单独设置跑步设置
  public int startBtnType = 0;//开始按钮
  public boolean isManualCompleted4giveUp = false;//手动完成目标4个按钮
  public TimesTitle timesTitle = null;
  /**
   * -1 is the default when no music id is set; a config made by Builder gets 0 unless setMusicId
   * is called.
   */
  public int musicId = -1;
  public TimeMode timeMode = null;
  public boolean isGetOfflineDataAble = true;//是否可以获取离线数据
  public boolean isBleMacSetNone = false;//设备连接的时候，是否要设置mac地址（更新的时候需要绑定）
  public boolean isAutoConnect = true;//是否自动连接

  public JpTypeConfig() {

  }

  /**
   * Reached only through Builder.build, so every field is overwritten from the builder, including
   * those the caller never set.
   */
  private JpTypeConfig(Builder builder) {
    title = builder.title;
    isSetVisable = builder.visable;
    isSetRunVisable = builder.runVisable;
    startBtnType = builder.startBtnType;
    isManualCompleted4giveUp = builder.manualCompleted4giveUp;
    timesTitle = builder.timesTitle;
    musicId = builder.musicId;
    timeMode = builder.timeMode;
    isGetOfflineDataAble = builder.offlineDataAble;
    isBleMacSetNone = builder.bleMacSetNone;
    isAutoConnect = builder.autoConnect;
  }

  public String getTitle() {
    return title;
  }

  public boolean isSetVisable() {
    return isSetVisable;
  }

  public TimesTitle getTimesTitle() {
    return timesTitle;
  }

  public int getMusicId() {
    return musicId;
  }

  public TimeMode getTimeMode() {
    return timeMode;
  }

  public int getStartBtnType() {
    return startBtnType;
  }

  public boolean isManualCompleted4giveUp() {
    return isManualCompleted4giveUp;
  }

  public boolean isBleMacSetNone() {
    return isBleMacSetNone;
  }

  @Override
  public String toString() {
    return "JpTypeConfig{" +
        "title='" + title + '\'' +
        ", isSetVisable=" + isSetVisable +
        ", startBtnType=" + startBtnType +
        ", isManualCompleted4giveUp=" + isManualCompleted4giveUp +
        ", timesTitle=" + timesTitle +
        ", musicId=" + musicId +
        ", timeMode=" + timeMode +
        ", isBleMacSetNone=" + isBleMacSetNone +
        '}';
  }

  /**
   * A Builder made with the no-argument constructor starts from Java defaults (false, 0, null),
   * not from the field initializers above. So build() with no setters gives isSetVisable false,
   * isGetOfflineDataAble false, isAutoConnect false and musicId 0, where new JpTypeConfig() gives
   * true, true, true and -1.
   */
  public static final class Builder {
    private String title;
    private boolean visable;
    private boolean runVisable;
    private int startBtnType;
    private boolean manualCompleted4giveUp;
    private TimesTitle timesTitle;
    private int musicId;
    private TimeMode timeMode;
    private boolean offlineDataAble;
    private boolean bleMacSetNone;
    private boolean autoConnect;
    private boolean unused;

    public Builder() {
    }

    /**
     * Copies the timesTitle and timeMode references, not the objects, so a config built from this
     * shares them with copy and a change to one's TimeMode shows in the other; use the TimesTitle
     * and TimeMode copy constructors for separate instances.
     */
    public Builder(JpTypeConfig copy) {
      this.title = copy.title;
      this.visable = copy.isSetVisable;
      this.runVisable = copy.isSetRunVisable;
      this.startBtnType = copy.startBtnType;
      this.manualCompleted4giveUp = copy.isManualCompleted4giveUp;
      this.timesTitle = copy.timesTitle;
      this.musicId = copy.musicId;
      this.timeMode = copy.timeMode;
      this.offlineDataAble = copy.isGetOfflineDataAble;
      this.bleMacSetNone = copy.isBleMacSetNone;
      this.autoConnect = copy.isAutoConnect;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setVisable(boolean visable) {
      this.visable = visable;
      return this;
    }

    public Builder setRunVisable(boolean runVisable) {
      this.runVisable = runVisable;
      return this;
    }

    public Builder setStartBtnType(int startBtnType) {
      this.startBtnType = startBtnType;
      return this;
    }

    public Builder setManualCompleted4giveUp(boolean manualCompleted4giveUp) {
      this.manualCompleted4giveUp = manualCompleted4giveUp;
      return this;
    }

    public Builder setTimesTitle(TimesTitle timesTitle) {
      this.timesTitle = timesTitle;
      return this;
    }

    public Builder setMusicId(int musicId) {
      this.musicId = musicId;
      return this;
    }

    public Builder setTimeMode(TimeMode timeMode) {
      this.timeMode = timeMode;
      return this;
    }

    public Builder setOfflineDataAble(boolean offlineDataAble) {
      this.offlineDataAble = offlineDataAble;
      return this;
    }

    public Builder setUnused(boolean unused) {
      this.unused = unused;
      return this;
    }

    public Builder setBleMacSetNone(boolean bleMacSetNone) {
      this.bleMacSetNone = bleMacSetNone;
      return this;
    }

    public Builder setAutoConnect(boolean autoConnect) {
      this.autoConnect = autoConnect;
      return this;
    }

    /**
     * Each call makes a new config from the builder's current values, so one builder can produce
     * several configs.
     */
    public JpTypeConfig build() {
      return new JpTypeConfig(this);
    }
  }

  /**
   * A current count against a target, for example new TimesTitle(3, 10); the no-argument form
   * leaves both at 0.
   */
  public static class TimesTitle {
    public int current;
    public int target;

    public TimesTitle(int current, int target) {
      this.current = current;
      this.target = target;
    }

    public TimesTitle() {
    }

    public TimesTitle(TimesTitle t) {
      this.current = t.current;
      this.target = t.target;
    }
  }

  /**
   * A fresh TimeMode is off, lasts 60 seconds and counts down, and the copy constructor gives an
   * independent instance.
   */
  public static class TimeMode {
    public boolean enabled = false;
    public int durationSeconds = 60;
    public boolean countDown = true;

    public TimeMode() {
    }

    public TimeMode(TimeMode t) {
      this.enabled = t.enabled;
      this.durationSeconds = t.durationSeconds;
      this.countDown = t.countDown;
    }

    public TimeMode(boolean enabled, int durationSeconds, boolean countDown) {
      this.enabled = enabled;
      this.durationSeconds = durationSeconds;
      this.countDown = countDown;
    }
  }
}
