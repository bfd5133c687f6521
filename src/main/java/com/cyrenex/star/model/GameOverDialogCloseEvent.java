package com.cyrenex.star.model;

/**
 * A button of the result dialog was chosen; which one is marked with the setters.
 */
public class GameOverDialogCloseEvent extends Message {
  public final float bonus;
  public final float duration;
  public final int level;
  public final int score;
  public final int target;
  public final int gold;
  public boolean buttonClicked;
  public boolean closeClicked;

  public GameOverDialogCloseEvent(float bonus, float duration, int level, int score, int target, int gold) {
    this.bonus = bonus;
    this.duration = duration;
    this.level = level;
    this.score = score;
    this.target = target;
    this.gold = gold;
  }

  public GameOverDialogCloseEvent setButtonClicked(boolean buttonClicked) {
    this.buttonClicked = buttonClicked;
    return this;
  }

  public GameOverDialogCloseEvent setCloseClicked(boolean closeClicked) {
    this.closeClicked = closeClicked;
    return this;
  }
}
