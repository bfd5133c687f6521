/*
 * Write-only string preferences for a deep link and an install referrer, under keys f and r.
 */
package com.cyrenex.star.storage;

import com.cyrenex.star.prefs.PreferenceMethod;

public interface TextStorage {

  @PreferenceMethod(key = "f")
  void setDeepLink(String value);

  @PreferenceMethod(key = "r")
  void setInstallReferrer(String value);
}
