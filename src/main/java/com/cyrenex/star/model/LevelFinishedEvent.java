package com.cyrenex.star.model;

/**
 * A level ended: won or lost at its end, or quit from the back key.
 */
public class LevelFinishedEvent extends Message {
  public final int level;
  public final int totalScore;
  /** Milliseconds since the level started. */
  public final long elapsed;
  /** Milliseconds of it spent paused. */
  public final long paused;
  public final boolean win;
  public final boolean quit;

  public LevelFinishedEvent(int level, int totalScore, long elapsed, long paused, boolean win, boolean quit) {
    this.level = level;
    this.totalScore = totalScore;
    this.elapsed = elapsed;
    this.paused = paused;
    this.win = win;
    this.quit = quit;
  }
}
