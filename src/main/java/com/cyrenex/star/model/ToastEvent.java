package com.cyrenex.star.model;

public class ToastEvent extends Message {

  /** Message. */
  public final String message;

  public ToastEvent(String message) {
    this.message = message;
  }
}
