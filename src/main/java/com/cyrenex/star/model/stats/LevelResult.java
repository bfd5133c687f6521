package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 当前关卡结果.
 *
 */
public class LevelResult extends Event {

  /** 星星数. */
  private int stars = 0;
  /** 当前 时间. */
  private long time = 0l;
  /** 最好 时间. */
  private long bestTime = 0l;

  public LevelResult(int stars, long time, long bestTime) {
    this.stars = stars;
    this.time = time;
    this.bestTime = bestTime;
  }

  public int getStars() {
    return stars;
  }
}
