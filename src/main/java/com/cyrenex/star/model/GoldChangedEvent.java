package com.cyrenex.star.model;

public class GoldChangedEvent extends Event {

  public final int amount;

  public GoldChangedEvent(int amount) {
    this.amount = amount;
  }
}
