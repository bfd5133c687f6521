package com.cyrenex.star.model;

public class ShopTapEvent extends Event {
  public final boolean fromGame;
  public final int level;
  public final boolean playing;
  public final boolean targetReached;
  public final boolean free;
  public final String sku;

  public ShopTapEvent(boolean fromGame, int level, boolean playing, boolean targetReached,
      boolean free, String sku) {
    this.fromGame = fromGame;
    this.level = level;
    this.playing = playing;
    this.targetReached = targetReached;
    this.free = free;
    this.sku = sku;
  }
}
