package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * The level starts again.
 *
 */
public class RetryLevelEvent extends Event {
}
