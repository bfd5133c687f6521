package com.cyrenex.star.model;

/**
 * Try Again was chosen after a lost level.
 */
public class LevelLostEvent extends Message {
  public final int level;
  public final int score;
  public final int target;
  public final int gold;

  public LevelLostEvent(int level, int score, int target, int gold) {
    this.level = level;
    this.score = score;
    this.target = target;
    this.gold = gold;
  }
}
