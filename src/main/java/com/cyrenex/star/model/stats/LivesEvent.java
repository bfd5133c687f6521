package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 生命事件.
 *
 */
public class LivesEvent extends Event {
  /** Lives. */
  private int lives = 0;

  public LivesEvent(int lives) {
    this.lives = lives;
  }

  public int getLives() {
    return lives;
  }
}
