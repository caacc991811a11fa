package com.fentalix.crypto;

public final class CryptoHelper
{
  private String key = "AES_KEY_PLACEHOLDER";
  private byte[] digits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57 };
  private byte[] suffix = { 97 };

  public final String encrypt(String paramString1)
  {
    String localObject = "";
    try
    {
      localObject = AesUtil.encrypt(this.key, paramString1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return  localObject;
  }

  public final String decrypt(String paramString1)
  {
    String str1 = "";
    try
    {
      str1 = AesUtil.decrypt(this.key, paramString1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return str1;
  }
}
