package com.cyrenex.star.model;

/**
 * The screen now shown: 1 in inGame for the game screen, and the background to put behind it.
 *
 */
public class ScreenChange {
  /** 1 on the game screen. */
  private int inGame = 0;
  /** 0 the game's background, 1 the loading one, 2 the menu's. */
  private int background = 0;

  public int getInGame() {
    return inGame;
  }

  public void setInGame(int inGame) {
    this.inGame = inGame;
  }

  public int getBackground() {
    return background;
  }

  public void setBackground(int background) {
    this.background = background;
  }
}
