package com.cyrenex.star.model;

public class GambleSpinEvent extends Message {
  public final boolean paid;
  public final int gold;

  public GambleSpinEvent(boolean paid, int gold) {
    this.paid = paid;
    this.gold = gold;
  }
}
