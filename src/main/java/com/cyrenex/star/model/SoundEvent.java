package com.cyrenex.star.model;

public class SoundEvent extends Message {

  /** Enabled. */
  public final boolean enabled;

  public SoundEvent(boolean enabled) {
    this.enabled = enabled;
  }
}
