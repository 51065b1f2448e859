/*
 * Turns a Base64 X.509 public key into an RSAPublicKey and encrypts UTF-8 text with it in chunks,
 * so text longer than one RSA block can still be encrypted. getPublicKey supplies the key that
 * encryptByPublicKey needs.
 */
package com.renvitro.apps.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密。公钥由服务器 rsa/private/key 下发：X.509 编码的 Base64。
 * 明文（UTF-8）按 RSA/ECB/PKCS1Padding 分段加密（每段最多 密钥字节数-11），各段密文依次拼接后整体做 Base64（无换行）。
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    //由服务器下发的 Base64 字符串得到公钥
    public static RSAPublicKey getPublicKey(String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static String encryptByPublicKey(String data, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // This is the key size in bytes minus the 11-byte PKCS#1 padding; a 2048-bit key gives 256
        // - 11 = 245.
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8 - 11;
        byte[] bytes = data.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk goes through doFinal on its own and yields one key-sized ciphertext block,
        // and doFinal leaves the cipher ready for the next chunk. For example, 300 bytes with a
        // 2048-bit key go in as 245 + 55 bytes and come out as 2 × 256 = 512 bytes. Empty input
        // encrypts no chunks.
        for (int offset = 0; offset < bytes.length; offset += blockSize) {
            out.write(cipher.doFinal(bytes, offset, Math.min(blockSize, bytes.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
