package com.cyrenex.star.model;

public class ScoreValue {

  /** Value. */
  public final int value;

  public ScoreValue(int value) {
    this.value = value;
  }
}
