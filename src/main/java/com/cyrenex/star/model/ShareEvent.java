package com.cyrenex.star.model;

public class ShareEvent extends Message {
  public final String packageName;
  public final String className;

  public ShareEvent(String packageName, String className) {
    this.packageName = packageName;
    this.className = className;
  }
}
