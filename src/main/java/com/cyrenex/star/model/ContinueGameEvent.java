package com.cyrenex.star.model;

/**
 * The saved game is continued.
 *
 */
public class ContinueGameEvent extends Message {
}
