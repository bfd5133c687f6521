package com.cyrenex.star.storage;

import com.cyrenex.star.prefs.PreferenceMethod;

public interface Storage {
  @PreferenceMethod(key = "v")
  void setValueLong(long value);
  @PreferenceMethod(key = "v", defaultValue = "0")
  long getValueLong();
  
  @PreferenceMethod(key = "s")
  void setScoreLong(long value);
  @PreferenceMethod(key = "s", defaultValue = "0")
  long getScoreLong();

  @PreferenceMethod(key = "sc")
  void setScoreCount(int value);
  @PreferenceMethod(key = "sc", defaultValue = "0")
  int getScoreCount();
}
