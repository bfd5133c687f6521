/*
 * A single no-argument notification hook for callers to implement.
 */
package com.cyrenex.star;

public interface Callback {
	
	public abstract void onNotify();

}
