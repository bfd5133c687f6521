package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * Try Again was chosen on the lose dialog.
 *
 */
public class RetryClickedEvent extends Event {
  /** The result dialog's bonus. */
  public final float bonus;

  public RetryClickedEvent(float bonus) {
    this.bonus = bonus;
  }
}
