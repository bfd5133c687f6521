/*
 * Empty message for the achievements screen request; GamesManager.showAchievements subscribes to
 * it.
 */
package com.cyrenex.star.model;

public class AchievementsRequest extends Message {
}
