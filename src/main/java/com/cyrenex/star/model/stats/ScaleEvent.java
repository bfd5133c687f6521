package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 尺度事件.
 *
 */
public class ScaleEvent extends Event {
  /** 尺度. */
  public final float scale;

  public ScaleEvent(float scale) {
    this.scale = scale;
  }
}
