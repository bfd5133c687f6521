package com.cyrenex.star.model.stats;

import com.cyrenex.star.model.Event;

/**
 * NEXT was chosen on the win dialog.
 *
 */
public class NextLevelClickedEvent extends Event {
}
