/*
 * Empty message; GamesManager.showScores opens all leaderboards on it, or starts sign-in.
 */
package com.cyrenex.star.model;

public class LeaderboardsRequest extends Message {
}
