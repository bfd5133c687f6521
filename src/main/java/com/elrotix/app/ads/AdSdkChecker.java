package com.elrotix.app.ads;

public class AdSdkChecker {

	public static boolean isFacebookAdAvailable() {
		boolean flag = false;
		try {
			Class<?> clazz = Class.forName("com.facebook.ads.NativeAd");
			if (clazz != null) {
				flag = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}

}
