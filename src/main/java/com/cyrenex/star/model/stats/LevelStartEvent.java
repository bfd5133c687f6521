package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * A level starts.
 *
 */
public class LevelStartEvent extends Event {
  private int level = 0;

  public LevelStartEvent(int level) {
    this.level = level;
  }

  public int getLevel() {
    return level;
  }
}
