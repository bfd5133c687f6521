package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * The next level starts.
 */
public class NextLevelEvent extends Event {
}
