/*
 * Round-trips data between the app's crypto helpers and standard JDK ciphers. RSAUtil is exercised
 * in both directions over plaintexts longer than one RSA block. The DES output is shown to survive
 * use as a JSON object key.
 */
package com.ralsator.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.ralsator.utils.RSAUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
	/**
	 * Runs doFinal on each size-byte slice separately and joins the outputs; 300 bytes at size 117
	 * become slices of 117, 117 and 66.
	 */
	private static byte[] inBlocks(Cipher cipher, byte[] data, int size) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += size) {
			out.write(cipher.doFinal(data, i, Math.min(size, data.length - i)));
		}
		return out.toByteArray();
	}

	@Test
	public void rsaWorksBothWaysOverSeveralBlocks() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key gives 128-byte cipher blocks, and PKCS#1 padding leaves at most 117
		// plaintext bytes per block, hence the 128 and 117 below.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		// The key text handed to RSAUtil has carriage returns where Base64 put line breaks, so
		// RSAUtil must accept it in that form.
		String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT).replace("\n", "\r");
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			// Each of the three CJK characters is 3 bytes in UTF-8: 40×9 plus 10 one-digit and 30
			// two-digit numbers gives 430 bytes, four 117-byte blocks.
			text.append("服务器").append(i);
		}

		byte[] sent = Base64.decode(RSAUtil.encryptByPubKey(text.toString(), publicKey), Base64.DEFAULT);
		// Whole 128-byte blocks show RSAUtil split the text itself; 430 bytes make 4 blocks, 512
		// bytes.
		assertEquals(0, sent.length % 128);
		Cipher server = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		server.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		assertEquals(text.toString(), new String(inBlocks(server, sent, 128), "UTF-8"));

		// Encrypting with the private key is the reverse direction, which decryptByPubKey must
		// undo block by block.
		server.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
		String answer = Base64.encodeToString(inBlocks(server, text.toString().getBytes("UTF-8"), 117), Base64.DEFAULT);
		assertEquals(text.toString(), RSAUtil.decryptByPubKey(answer, publicKey));
	}

	@Test
	public void desRoundTripsAndServesAsAJsonKey() throws Exception {
		String encrypted = DES.encryptDES("ralsator", "WX_1001");
		assertNotEquals("WX_1001", encrypted);
		// Putting the ciphertext through a JSON key and reparsing it checks that no character in
		// it is lost or changed by JSON escaping.
		JSONObject json = new JSONObject().put(encrypted, 1);
		String key = new JSONObject(json.toString()).keys().next();
		assertEquals("WX_1001", DES.decryptDES("ralsator", key));
	}
}
