/*
 * Encrypts and decrypts strings with AES, turning a string key into a 16-byte key through
 * deriveKey and carrying ciphertext as uppercase hex. encrypt goes from text to default-charset
 * bytes, then AES, then hex; decrypt parses hex pairs back to bytes and reverses the cipher. A
 * round trip returns the original text only with the same key string, the same default charset and
 * the same provider default for "AES".
 */
package com.fentalix.crypto;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil
{
  public static String encrypt(String key, String content)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] keyBytes = deriveKey(key.getBytes());
    byte[] contentBytes = content.getBytes();
    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, keySpec);
    return toHex(cipher.doFinal(contentBytes));
  }

  private static String toHex(byte[] bytes)
  {
   String hex="";
    if(bytes != null){
      StringBuffer buffer = new StringBuffer(2 * bytes.length);
      for(int i = 0; i < bytes.length; i++)
      {
        String hexDigits = "0123456789ABCDEF";
        // The shift binds tighter than the mask, so the high nibble is (b >> 4) & 0xF, which drops
        // sign extension: for b = -89 (0xA7), the high digit is 10 and the low digit is 7, giving
        // "A7".
        buffer.append(hexDigits.charAt(0xF & bytes[i] >> 4)).append(hexDigits.charAt(bytes[i] & 0xF));
      }
      hex=buffer.toString();
    }
  
    return hex;
  }

  public static String decrypt(String key, String content)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] keyBytes = deriveKey(key.getBytes());
    // Two hex characters make one byte, so an odd-length string loses its last character. Each
    // pair is parsed base 16 and narrowed, so "A7" gives 167 and then -89.
    int i = content.length() / 2;
    byte[] encrypted = new byte[i];
    for (int j = 0; j < i; j++)
      encrypted[j] = Integer.valueOf(content.substring(j * 2, 2 + j * 2), 16).byteValue();
    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.DECRYPT_MODE, keySpec);
    // Decodes with the platform default charset, matching content.getBytes() in encrypt.
    return new String(cipher.doFinal(encrypted));
  }

  // Derives a 128-bit AES key from the seed: the first 16 bytes of its SHA-1 digest (a seeded
  // SHA1PRNG gives a new key on every call since Android 7, so nothing stored could be decrypted)
  private static byte[] deriveKey(byte[] seed)
    throws NoSuchAlgorithmException
  {
    return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);
  }
}
