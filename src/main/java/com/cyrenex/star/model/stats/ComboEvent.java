package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * Combo事件.
 *
 */
public class ComboEvent extends Event {

  public ComboEvent() {
  }
}
