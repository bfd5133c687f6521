/*
 * Message that carries one public, mutable integer count.
 */
package com.cyrenex.star.model;

public class Counter extends Message {
  public int count;
}
