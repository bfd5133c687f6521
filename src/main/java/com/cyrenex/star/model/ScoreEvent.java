package com.cyrenex.star.model;

public class ScoreEvent extends Event {

  public final int score;

  public ScoreEvent(int score) {
    this.score = score;
  }
}
