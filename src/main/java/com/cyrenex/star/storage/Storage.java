/*
 * Preference accessors for the last video time, the last share time and the share count. Each
 * setter uses the same key as the getter that follows it, and each getter declares a default of 0.
 */
package com.cyrenex.star.storage;

import com.cyrenex.star.prefs.PreferenceMethod;

public interface Storage {
  @PreferenceMethod(key = "v")
  void setLastVideoTime(long value);
  @PreferenceMethod(key = "v", defaultValue = "0")
  long getLastVideoTime();
  
  @PreferenceMethod(key = "s")
  void setLastShareTime(long value);
  @PreferenceMethod(key = "s", defaultValue = "0")
  long getLastShareTime();

  @PreferenceMethod(key = "sc")
  void setShareCount(int value);
  @PreferenceMethod(key = "sc", defaultValue = "0")
  int getShareCount();
}
