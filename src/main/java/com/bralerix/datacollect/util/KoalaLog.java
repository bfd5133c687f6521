package com.bralerix.datacollect.util;

import android.util.Log;

/** 
 * @Description 日志工具类
 */
public final class KoalaLog {

	/**
	 * @Description 是否输出该级别日志，目前全部关闭
	 */
	public static boolean isEnabled(int level){
		return false;
	}

	/*
	 * @Description 输出错误信息
	 */
	public static void logError(String error){
		if(isEnabled(Log.ERROR)){
			Log.e("Koala", error);
		}
	}
	
	/**
	 * @Description 输出信息
	 */
	public static void logInfo(String tag, String logString){
        if(isEnabled(Log.INFO)){
            Log.i(tag, logString);
        }
	}
}
