/*
 * Encrypts and decrypts byte arrays with DES. The key comes from the platform-default bytes of a
 * string, turned into a key by DESKeySpec and SecretKeyFactory. Cipher.getInstance("DES") uses the
 * provider's default mode and padding, so decryptDes undoes encryptDes only where the two
 * providers share those defaults.
 */
package cn.daltetix.groupContacts.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher
{
	/**
	 * Returns null instead of throwing on any failure. That includes a key string shorter than 8
	 * bytes, which DESKeySpec rejects; only the first 8 key bytes are used.
	 */
	public static byte[] encryptDes( byte[] plainText, String keyString )
	{
		byte[] cipherText = null;

		try
		{
			// 获得一个安全随机数生成器（Random）
			SecureRandom sr = new SecureRandom();

			// 为DES算法创建一个 DESKeySpec 对象(字符串转为key)
			DESKeySpec dks = new DESKeySpec( keyString.getBytes() );

			// 获取一个密钥工具FACTORY
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance( "DES" );
			SecretKey key = keyFactory.generateSecret( dks );
			Cipher cipher = Cipher.getInstance( "DES" );

			// 用密匙初始化 Cipher 对象,以加密业务
			cipher.init( Cipher.ENCRYPT_MODE, key, sr );

			// 加密 密文
			cipherText = cipher.doFinal( plainText );
		}
		catch ( Throwable e )
		{
			e.printStackTrace();
			cipherText = null;
		}

		return cipherText;
	}

	/**
	 * Unlike encryptDes, every failure, such as a short key or a wrong key that breaks the
	 * padding, propagates as a checked exception.
	 */
	public static byte[] decryptDes( byte[] encryptedText, String keyString )
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException
	{
		// 获得一个安全随机数生成器（Random）
		SecureRandom sr = new SecureRandom();

		// 为DES算法创建一个 DESKeySpec 对象(字符串转为key)
		DESKeySpec dks = new DESKeySpec( keyString.getBytes() );

		// 获取一个密钥工具FACTORY
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance( "DES" );
		SecretKey key = keyFactory.generateSecret( dks );

		// 一个 Cipher 对象,以解密业务
		Cipher cipher = Cipher.getInstance( "DES" );
		cipher.init( Cipher.DECRYPT_MODE, key, sr );
		// 解密 密文
		return cipher.doFinal( encryptedText );
	}
}
