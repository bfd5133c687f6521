package com.bralerix.datacollect.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

/** 
 * @Description 字节数组压缩类 
 */
public class Compressor {
	
	/**
	 * @Description 将字节数组压缩
	 *
	 * @param data	需要压缩的字节数组
	 * @return	压缩后的字节数组
	 */
   public static byte[] compress(byte[] data){
	   byte[] compressData = null;

	   if(data != null){
		   ByteArrayOutputStream out=new ByteArrayOutputStream();
		   DeflaterOutputStream zipOut= new DeflaterOutputStream(out);
		   try {
			   zipOut.write(data);
			   zipOut.close();
			   compressData = out.toByteArray();
			   out.close();
		   } catch (Exception e) {
		   }
	   }

	   return compressData;
   }

}
