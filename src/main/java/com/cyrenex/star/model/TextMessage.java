package com.cyrenex.star.model;

public class TextMessage {
  public final String text;

  public TextMessage(String text) {
    this.text = text;
  }
}
