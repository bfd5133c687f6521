package com.cyrenex.star.model;

/**
 * The player touched the screen.
 *
 */
public class ScreenTouchedEvent extends Message {
}
