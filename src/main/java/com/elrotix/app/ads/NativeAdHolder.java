package com.elrotix.app.ads;

import android.view.ViewGroup;

public interface NativeAdHolder {
	public void attach(ViewGroup container);

	public void release();
}
