package com.cyrenex.star;

/**
 * Store purchases keyed by sku strings.
 */
public interface BillingService {
	
	/**
	 * whether the bill service is loaded
	 */
	public boolean isConnected();
	
	public boolean isPurchased(String sku);
	
	public void purchase(String sku);
	
	/**
	 * consume sku
	 */
	public void consume(String sku);
	
	public void acknowledge(String sku);
	
	public float getPriceMultiplier();
}
