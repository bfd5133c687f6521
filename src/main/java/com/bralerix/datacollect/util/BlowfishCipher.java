package com.bralerix.datacollect.util;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/** 
 * @Description key生成和加密
 */
public class BlowfishCipher {


	private Key key = null;

	private int keySize = 32;
	
	public void setKeySize(int keySize) {
		this.keySize = keySize;
	}

	/**
	 * @Description 获取密钥
	 */
	public byte[] getKey(){
		return key.getEncoded();
	}

	/**
	 * @Description 生成密钥
	 */
	public void generateKey(){
		try{
		    KeyGenerator keygen = KeyGenerator.getInstance("Blowfish");  
			keygen.init(keySize,new SecureRandom());
			key = keygen.generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @Description 加密
	 *
	 * @param raw	明文字节数组
	 * @param key	密钥
	 * @return	密文字节数组
	 */
	private static byte[] encrypt(byte[] raw, Key key){
		Cipher c = null;
		byte[] encrypted = null;
		
		if(raw == null || key == null)
			return null;
		
		try{
			c = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key);
			encrypted = c.doFinal(raw);
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return encrypted;
	}

	/**
	 * @Description 加密
	 *
	 * @param raw	明文字节数组
	 * @return	密文字节数组
	 */
	public byte[] encrypt(byte [] raw){
		return encrypt(raw, key);
	}

}
