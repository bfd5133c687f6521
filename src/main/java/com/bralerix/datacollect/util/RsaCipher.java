package com.bralerix.datacollect.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
	
	private static byte[] rsaEncrypt(byte[] data, String publicKeyBase64)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		
		//公钥
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        //加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedData;
        int inputLen = data.length;
        int MAX_ENCRYPT_BLOCK = 117;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet=0;
        byte[] cache;
        int i=0;
        while(inputLen - offSet > 0){
        	if(inputLen-offSet > MAX_ENCRYPT_BLOCK) {
        		cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
        	} else {
        		cache = cipher.doFinal(data, offSet, inputLen - offSet);
        	}
        	out.write(cache, 0, cache.length);
        	i++;
        	offSet = i * MAX_ENCRYPT_BLOCK;
        }
        encryptedData = out.toByteArray();
        out.close();
        
        return encryptedData;
    }
	
	//使用固定公钥加密
	public static byte[] encrypt(byte[] input) {
		byte[] result = null;
		try {
			String key="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDknDV5/aLBz82aTuN2oTEBQMGZJ9aZ2zlHRmA0kPaqzUiBR3/SP/jj180NOrebvG8OgFRbFdcz2RMpo14auIqTN5BsP9KQ3TpuprIlYd+ESjwuDBgcri9ulK/bzS0YtOtutOP7ThObxWF5cHANlZLdVlS1vp8cGyrq5aoRO3E/RQIDAQAB";
			result=rsaEncrypt(input,key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
