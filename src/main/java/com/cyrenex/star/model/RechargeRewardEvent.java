/*
 * Event that BillingManager posts when the first-recharge rewards product is bought.
 */
package com.cyrenex.star.model;

public class RechargeRewardEvent extends Event {
}
