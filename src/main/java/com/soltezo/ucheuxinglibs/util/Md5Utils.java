/*
 * Computes MD5 digests of a string's bytes or of a file's contents and returns them as 32
 * lowercase hex characters.
 */
package com.soltezo.ucheuxinglibs.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5: 这个工具类是用来给字符串或者文件进行md5加密
 * 
 */
public class Md5Utils {

	/**
	 * 
	 * 对一个字符串进行md5加密
	 * 
	 * @param psw
	 *            随意的一串数据
	 * @return md5加密后的字符串
	 */
	public static String md5(String psw) {
		// Stays empty if MD5 is unavailable, so the string overload then returns "" rather than
		// null.
		StringBuffer hexString = new StringBuffer();
		try {
			// 1.指定md5加密的方式, 创建摘要的实例
			// 经过md5的加密的字符串也叫作摘要字符串
			MessageDigest md5Digest = MessageDigest.getInstance("md5");

			// getBytes() uses the platform default charset, so non-ASCII input is hashed according
			// to that charset.
			byte[] digestBytes = md5Digest.digest(psw.getBytes());

			for (byte b : digestBytes) {
				// Masking turns a signed byte into 0–255; for example, byte -1 becomes 255 and
				// prints as "ff".
				int d = b & 0xff;

				String hex = Integer.toHexString(d);

				// toHexString drops leading zeros, so 0x0a would print "a"; the padding keeps two
				// characters per byte.
				if (hex.length() == 1) {
					// 扩充字符的长度
					hexString.append("0");
				}
				hexString.append(hex);
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hexString.toString();
	}

	/**
	 * 
	 * 对传递进来的文件进行md5加密
	 * 	
	 * @param file 文件
	 * @return 文件内容经过md5加密后的摘要字符串
	 */
	public static String md5(File file) {

		try {

			// 创建摘要实例
			MessageDigest messageDigest = MessageDigest.getInstance("md5");
			StringBuffer md5StrBuff = new StringBuffer();

			FileInputStream fileInputStream = new FileInputStream(file);
			try {
				// Feeds the digest in 1024-byte chunks, so the whole file is never held in memory.
				byte[] buffer = new byte[1024];
				int len = 0;

				// 把文件里面的内容放至到创建摘要实例中去.
				while ((len = fileInputStream.read(buffer)) != -1) {
					messageDigest.update(buffer, 0, len);
				}
			} finally {
				fileInputStream.close();
			}

			// 获取到经过md5加密后的摘要字符串
			byte[] digest = messageDigest.digest();

			for (byte b : digest) {
				int d = b & 0xff;

				String hex = Integer.toHexString(d);

				if (hex.length() == 1) {
					// 扩充字符的长度
					md5StrBuff.append("0");
				}
				md5StrBuff.append(hex);
			}
			return md5StrBuff.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached on any exception, including a missing or unreadable file.
		return null;
	}

}
