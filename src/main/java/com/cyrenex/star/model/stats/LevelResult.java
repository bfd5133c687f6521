/*
 * Event that records a level, the score reached and the target score, all set once; callers can
 * read back only the level.
 */
package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 当前关卡结果.
 *
 */
public class LevelResult extends Event {

  /** 关卡. */
  private int level = 0;
  /** 分数. */
  private long score = 0l;
  /** 目标分数. */
  private long target = 0l;

  public LevelResult(int level, long score, long target) {
    this.level = level;
    this.score = score;
    this.target = target;
  }

  public int getLevel() {
    return level;
  }
}
