package com.cyrenex.star.model;

public class FlagEvent {
  public final boolean enabled;

  public FlagEvent(boolean enabled) {
    this.enabled = enabled;
  }
}
