package com.cyrenex.star.model;

public class EventWrapper extends Event {
  /** Inner. */
  public final Event inner;

  public EventWrapper() {
    this(null);
  }

  public EventWrapper(Event inner) {
    this.inner = inner;
  }
}
