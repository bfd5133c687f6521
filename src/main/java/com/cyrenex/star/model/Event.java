/*
 * Empty Message subtype extended by the level, recharge-reward and resume events.
 */
package com.cyrenex.star.model;

public class Event extends Message {
}
