package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 洗牌事件.
 *
 */
public class ShuffleEvent extends Event {
}
