package com.cyrenex.star.model;

public class ProgressEvent extends Message {
  public final boolean completed;
  public final int count;

  public ProgressEvent(boolean completed, int count) {
    this.completed = completed;
    this.count = count;
  }
}
