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
  public static String encrypt(String paramString1, String paramString2)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] arrayOfByte2 = deriveKey(paramString1.getBytes());
    byte[] arrayOfByte3 = paramString2.getBytes();
    SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte2, "AES");
    Cipher localCipher = Cipher.getInstance("AES");
    localCipher.init(1, localSecretKeySpec);
    return toHex(localCipher.doFinal(arrayOfByte3));
  }

  private static String toHex(byte[] bytes)
  {
   String str1="";
    if(bytes != null){
      StringBuffer localStringBuffer = new StringBuffer(2 * bytes.length);
      for(int i = 0; i < bytes.length; i++)
      {
        String str2 = "0123456789ABCDEF";
        localStringBuffer.append(str2.charAt(0xF & bytes[i] >> 4)).append(str2.charAt(bytes[i] & 0xF));
      }
      str1=localStringBuffer.toString();
    }
  
    return str1;
  }

  public static String decrypt(String key, String content)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] arrayOfByte2 = deriveKey(key.getBytes());
    int i = content.length() / 2;
    byte[] arrayOfByte3 = new byte[i];
    for (int j = 0; j < i; j++)
      arrayOfByte3[j] = Integer.valueOf(content.substring(j * 2, 2 + j * 2), 16).byteValue();
    SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte2, "AES");
    Cipher localCipher = Cipher.getInstance("AES");
    localCipher.init(2, localSecretKeySpec);
    return new String(localCipher.doFinal(arrayOfByte3));
  }

  // Derives a 128-bit AES key from the seed: the first 16 bytes of its SHA-1 digest (a seeded
  // SHA1PRNG gives a new key on every call since Android 7, so nothing stored could be decrypted)
  private static byte[] deriveKey(byte[] seed)
    throws NoSuchAlgorithmException
  {
    return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);
  }
}
