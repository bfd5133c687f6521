package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * The player leaves the level for the menu.
 *
 */
public class BackToMenuEvent extends Event {

  public BackToMenuEvent() {
  }
}
