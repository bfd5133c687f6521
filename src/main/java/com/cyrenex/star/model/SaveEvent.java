/*
 * Empty Message subtype with no data; its type alone is the signal.
 */
package com.cyrenex.star.model;

public class SaveEvent extends Message {

}
