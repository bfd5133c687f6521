package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * 奖励事件.
 */
public class BonusEvent extends Event {
}
