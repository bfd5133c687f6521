package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 提示事件.
 *
 */
public class HintEvent extends Event {
}
