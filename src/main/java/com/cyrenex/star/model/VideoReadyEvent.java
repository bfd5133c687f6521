package com.cyrenex.star.model;

public class VideoReadyEvent {
  public final boolean ready;

  public VideoReadyEvent(boolean ready) {
    this.ready = ready;
  }
}
