package com.cyrenex.star.model;

/**
 * A combo banner was shown for a large cleared group.
 */
public class ComboShownEvent extends Message {
  /** When the level started, in milliseconds. */
  public final long levelStart;
  public final int level;
  public final int groupSize;
  public final int comboIndex;

  public ComboShownEvent(long levelStart, int level, int groupSize, int comboIndex) {
    this.levelStart = levelStart;
    this.level = level;
    this.groupSize = groupSize;
    this.comboIndex = comboIndex;
  }
}
