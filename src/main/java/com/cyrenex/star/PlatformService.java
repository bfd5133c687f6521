package com.cyrenex.star;

/**
 * What the game asks of the platform it runs on: rewarded videos, in-app purchases by sku,
 * sharing, and the chance of an interstitial after a won level.
 */
public interface PlatformService {
	
	/**
	 * whether any ad can be shown: an interstitial is loaded or the video network is up
	 */
	public boolean isAdSupported();
	
	/**
	 * whether a rewarded video for this placement is ready to show now
	 */
	public boolean isVideoReady(String placement);
	
	/**
	 * shows the rewarded video of this placement, if it is ready
	 */
	public void showVideo(String placement);
	
	/**
	 * starts the in-app purchase of this sku
	 */
	public void purchase(String sku);
	
	/**
	 * opens the share chooser for a link that names where it was shared from
	 */
	public void share(String from);
	
	/**
	 * chance, from 0 to 1, of showing an interstitial after a won level
	 */
	public float getAdChance();
}
