/*
 * Holds process-wide static switches for five data types, kept in parallel by index across TYPES,
 * levels and enabledFlags. setLevel and disable write a level and mark the class initialized.
 * getLevel reads that level once the class is initialized. checkAllowed combines
 * Config.logEnabled, DataAgent.isEnabled and the level into a 0 or 1 answer.
 */
package com.bralerix.datacollect.control;

import android.content.Context;

import com.bralerix.datacollect.agent.util.Config;
import com.bralerix.datacollect.payload.DataAgent;

public class DataCollectSwitch {
	
	//       0   1   2   3   4
	public static int[] levels  = {1, 1, 1, 1, 1};
	
	public static int    initialized  = 0;
	public static int    intervalMillis = 1000 * 60 * 60;
	public static long   lastTime = 0;
	public static int    enabled  = 1;
	
	public static final String[] TYPES = {"meta", "ad", "operate", "word", "error"};

	private static boolean[] enabledFlags = { false, false, false, false, false };

	/**
	 *  0: 关闭
	 *  1：开启
	 */
	public static int getLevel(String type) {
		// While initialized is 0, the first call only sets it to 1 and returns 1 without looking
		// at levels. Later calls look the type up, and a name not in TYPES also yields 1. A null
		// type throws NullPointerException.
		int result = 1;
		if ( initialized != 0 ) {
			for ( int i = 0; i < TYPES.length; ++ i ) {
				if ( type.equals(TYPES[i]) ) {
					return levels[i];
				}
			}
			return result;
		} else {
			initialized = 1;
			return result;
		}
	}
	
	public static void setLevel(String type, int level) {
		if ( initialized == 0 ) {
			initialized = 1;
		}
		
		for ( int i = 0; i < TYPES.length; ++ i ) {
			if ( type.equals(TYPES[i]) ) {
				levels[i] = level;
			}
		}
	}
	
	public static void setEnabled(String type, boolean enabled) {
		for ( int i = 0; i < TYPES.length; ++ i ) {
			if ( type.equals(TYPES[i]) ) {
				enabledFlags[i] = enabled;
			}
		}
	}
	
	/**
	 * Known types start false in enabledFlags until setEnabled changes them, but a name not in
	 * TYPES returns true.
	 */
	public static boolean isEnabled(String type) {
		for ( int i = 0; i < TYPES.length; ++ i ) {
			if ( type.equals(TYPES[i]) ) {
				return enabledFlags[i];
			}
		}
		return true;
	}
	
	public static int checkAllowed(Context context, String type) {
		// With Config.logEnabled on, every type gets 1. Otherwise DataAgent must allow the type
		// and its level must be non-zero.
		if ( !Config.logEnabled ) {
			if ( !DataAgent.isEnabled(context, type) ) {
				return 0;
			} else {
				enabled = 1;
				return getLevel(type) == 0 ? 0 : 1;
			}
		}
		return 1;
	}
	
	/**
	 * Disable one data type
	 */
	public static void disable(String type) {
		setLevel(type, 0);
	}
	
}
