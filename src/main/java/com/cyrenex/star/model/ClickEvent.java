package com.cyrenex.star.model;

public class ClickEvent {
  public final String button;

  public ClickEvent(String button) {
    this.button = button;
  }
}
