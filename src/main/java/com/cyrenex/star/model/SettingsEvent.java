package com.cyrenex.star.model;

public class SettingsEvent extends Event {
  public final boolean soundOn;
  public final int level;
  public final boolean musicOn;
  public final boolean vibrate;
  public final boolean notify;
  public final String label;

  public SettingsEvent(boolean soundOn, int level, boolean musicOn, boolean vibrate,
      boolean notify, String label) {
    this.soundOn = soundOn;
    this.level = level;
    this.musicOn = musicOn;
    this.vibrate = vibrate;
    this.notify = notify;
    this.label = label;
  }
}
