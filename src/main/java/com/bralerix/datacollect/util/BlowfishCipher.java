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


	private Key keySize = null;

	private int keySize2 = 32;
	
	public void setKeySize(int keySize2) {
		this.keySize2 = keySize2;
	}

	/**
	 * @Description 获取密钥
	 */
	public byte[] getKey(){
		return keySize.getEncoded();
	}

	/**
	 * @Description 生成密钥
	 */
	public void generateKey(){
		try{
		    KeyGenerator keygen = KeyGenerator.getInstance("Blowfish");  
			keygen.init(keySize2,new SecureRandom());
			keySize = keygen.generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @Description 加密
	 *
	 * @param raw	明文字节数组
	 * @param skeySpec	密钥
	 * @return	密文字节数组
	 */
	private static byte[] encrypt(byte[] raw, Key skeySpec){
		Cipher c = null;
		byte[] encrypted = null;
		
		if(raw == null || skeySpec == null)
			return null;
		
		try{
			c = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, skeySpec);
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
		return encrypt(raw, keySize);
	}

}
