/*
 * Shared static constants: session and hour lengths in milliseconds, the type names used to tag
 * collected data, a config-id key, and a fixed map of string pairs.
 */
package com.bralerix.datacollect.feature;

import java.util.HashMap;
import java.util.Map;

public class DataConstants {
	/**
	 * 4 * 60 * 60 * 1000 = 14400000 ms, four hours. The L suffix makes the product a long.
	 */
	public static long SESSION_INTERVAL = 4 * 60 * 60 * 1000L;
	public static long HOUR_MILLIS = 60 * 60 * 1000l;

	public static String TYPE_DATA = "data";
	public static String  TYPE_ERROR = "error";
	public static String  TYPE_AD = "ad";
	public static String  TYPE_META = "meta";
	public static String  TYPE_EVENT = "event";
	public static String  TYPE_WORD = "word";
	public static String  TYPE_HEARTBEAT = "heartbeat";
	public static String  TYPE_AB = "ab";

	public static String  KEY_CONFIG_ID = "config_id";

	/**
	 * Holds the same text as TYPE_WORD.
	 */
	public static String  TYPE_WORD_LEGACY = "word";

	public static String TYPE_TRACE = "trace";
	public static String TYPE_FEATURE = "feature";

	/**
	 * Filled by the instance initializer of an anonymous HashMap subclass, which adds five entries
	 * when the class loads.
	 */
	public static Map<String, String> HASH_PAIRS = new HashMap<String, String>() {
		{
			put("34c0ab0089e7a42c8b5882e1af3d71f9", "ca2d1c2bc3b08e0429c96af0d3e3eb57");
			put("78472ddd7528bcacc15725a16aeec190", "6fd975afe2267fdb0d8e7185df30af0e");
			put("4e5ab3a6d2140457e0423a28a094b1fd", "5840927e372fb280780052218c5ac460");
			put("e2934742f9d3b8ef2b59806a041ab389", "2c246df1f20fe3ab246724357647d1bf");
			put("7586d97706cd10260ebe3de5b00c9a66", "4606ed37d26cfbd17958843280014096");
		};
	};
}
