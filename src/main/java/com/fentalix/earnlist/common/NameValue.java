/*
 * Pairs a key with a value, both set in the constructor and read back through getters only.
 */
package com.fentalix.earnlist.common;

public final class NameValue
{
	private String key;
	private String value;
	private int weight = 0;

	public NameValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public final String getKey()
	{
		return key;
	}

	public final String getValue()
	{
		return value;
	}
}
