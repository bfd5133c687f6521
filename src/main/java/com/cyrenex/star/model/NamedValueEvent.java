package com.cyrenex.star.model;

public class NamedValueEvent extends Message {
  public final String name;
  public final String value;

  public NamedValueEvent(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
