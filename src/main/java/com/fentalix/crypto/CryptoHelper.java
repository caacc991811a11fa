/*
 * Wraps AesUtil with a key fixed in the instance. Any exception is reduced to a printed stack
 * trace and an empty-string result, so callers cannot tell a failure from an empty output.
 */
package com.fentalix.crypto;

public final class CryptoHelper
{
  private String key = "AES_KEY_PLACEHOLDER";
  private byte[] digits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57 };
  private byte[] suffix = { 97 };

  public final String encrypt(String text)
  {
    String encrypted = "";
    try
    {
      encrypted = AesUtil.encrypt(this.key, text);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return  encrypted;
  }

  public final String decrypt(String text)
  {
    String decrypted = "";
    try
    {
      decrypted = AesUtil.decrypt(this.key, text);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return decrypted;
  }
}
