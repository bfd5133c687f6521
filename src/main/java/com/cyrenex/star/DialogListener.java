/*
 * Two no-argument callbacks, positive and negative; dialogs take one as their listener.
 */
package com.cyrenex.star;

public interface DialogListener {
	public abstract void onPositive();
	public abstract void onNegative();
}
