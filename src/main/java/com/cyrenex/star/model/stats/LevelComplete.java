/*
 * Event with the finished level number and its score; GamesManager reads both to submit
 * leaderboard scores and to unlock level achievements.
 */
package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 当前关卡完成事件.
 *
 */
public class LevelComplete extends Event {
  /** 分数. */
  private long score = 0l;
  /** 当前关卡. */
  private int level = 0;

  public LevelComplete(int level, long score) {
    this.level = level;
    this.score = score;
  }

  public int getLevel() {
    return level;
  }

  public long getScore() {
    return score;
  }
}
