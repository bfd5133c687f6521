/*
 * Immutable visibility flag; unlike the other model types here, it does not extend Message.
 */
package com.cyrenex.star.model;

public class VisibilityEvent {
  public final boolean visible;

  public VisibilityEvent(boolean visible) {
    this.visible = visible;
  }
}
