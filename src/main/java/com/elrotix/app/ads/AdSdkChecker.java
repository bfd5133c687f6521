package com.elrotix.app.ads;

public class AdSdkChecker {

	public static boolean isFacebookAdAvailable() {
		boolean available = false;
		try {
			Class<?> clazz = Class.forName("com.facebook.ads.NativeAd");
			if (clazz != null) {
				available = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return available;
	}

}
