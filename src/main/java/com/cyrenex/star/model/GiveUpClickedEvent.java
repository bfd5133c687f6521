package com.cyrenex.star.model;

/**
 * The close button of the lose dialog was chosen: the player gives up.
 */
public class GiveUpClickedEvent extends Message {
  public final int level;
  public final int score;
  public final int target;
  public final int gold;

  public GiveUpClickedEvent(int level, int score, int target, int gold) {
    this.level = level;
    this.score = score;
    this.target = target;
    this.gold = gold;
  }
}
