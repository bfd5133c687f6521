package com.cyrenex.star.storage;

import com.cyrenex.star.prefs.PreferenceMethod;

public interface TextStorage {

  @PreferenceMethod(key = "f")
  void setFormattedValue(String value);

  @PreferenceMethod(key = "r")
  void setRawValue(String value);
}
