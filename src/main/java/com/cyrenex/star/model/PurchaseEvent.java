/*
 * Message that BillingManager posts after each successful purchase, naming the bought SKU.
 */
package com.cyrenex.star.model;

public class PurchaseEvent extends Message {

  /** SKU. */
  public final String sku;

  public PurchaseEvent(String sku) {
    this.sku = sku;
  }
}
