package com.cyrenex.star.model;

public class ItemUseEvent extends Message {

  /** Item. */
  public final String item;

  public ItemUseEvent(String item) {
    this.item = item;
  }
}
