package com.cyrenex.star.model;

public class SignEvent {

  /** Day index, 0 for the first day. */
  public final int dayIndex;

  public SignEvent(int dayIndex) {
    this.dayIndex = dayIndex;
  }
}
