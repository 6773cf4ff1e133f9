/*
 * Computes MD5 digests of strings in two text forms: the usual 32-character lowercase hex, or the
 * signed decimal value of each byte joined together.
 */
package app.device;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5Digest(String text) throws NoSuchAlgorithmException {
		MessageDigest m = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so for non-ASCII text the digest depends on
		// it.
		m.update(text.getBytes());
		byte b[] = m.digest();
		return bytesToString(b);
	}

	public static String md5Hex(String text) {
		if (TextUtils.isEmpty(text))
			return "";
		try {
			StringBuilder builder = new StringBuilder();
			MessageDigest digester = MessageDigest.getInstance("MD5");
			for (byte digiter : digester.digest(text.getBytes())) {
				// Masking with 0xff maps the signed byte to 0..255, and single digits get a
				// leading zero, so 0x0a becomes "0a".
				String hex = Integer.toHexString(digiter & 0xff);
				if (hex.length() == 1)
					hex = "0" + hex;
				builder.append(hex);
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String bytesToString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Each byte is appended as signed decimal, so bytes -1 and 10 give "-110" and the
			// result length varies.
			sb.append(b[i]);
		}
		return sb.toString();
	}
}
