package com.cyrenex.star.model;

public class ShopOpenEvent extends Message {

  /** Opened from the game screen. */
  public final boolean fromGame;

  public ShopOpenEvent(boolean fromGame) {
    this.fromGame = fromGame;
  }
}
