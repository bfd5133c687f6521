package com.bralerix.datacollect.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 
 * @Description MD5加密
 */
public class Md5Util {
	
	/**
	 * @Description 加密
	 *
	 * @param plainText	明文字符串
	 * @return	密文字符串
	 */
    public static String md5(String plainText) {
        String resultString = null;
        
        if(plainText == null){
        	return resultString;
        }
        
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF8"));
            byte[] byteData = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByteData : byteData) {
                int tmp = aByteData & 0xff;
                if (tmp < 0x10){
                    sb.append("0");
                }
                sb.append(Integer.toHexString(tmp));
            }
            resultString = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            resultString = "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            resultString = "";
        }

        return resultString;
    }
}
