// Stand-in for the Iapppay SDK's order (the billing SDK is not served): its params in a URL query,
// signed with the app key (MD5 of the query and the key); isLegalSign checks such a sign with the key.
package com.iapppay.mpay.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PayRequest {
	private final StringBuilder mParams = new StringBuilder();

	public void addParam(String name, Object value) {
		mParams.append(mParams.length() == 0 ? "" : "&").append(name).append('=').append(value);
	}

	public String genSignedUrlParamString(String key) {
		return mParams + "&sign=" + sign(mParams.toString(), key);
	}

	public static boolean isLegalSign(String signvalue, String key) {
		int at = signvalue.lastIndexOf("&sign=");
		return at >= 0 && signvalue.substring(at + 6).equals(sign(signvalue.substring(0, at), key));
	}

	private static String sign(String data, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((data + "&key=" + key).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
