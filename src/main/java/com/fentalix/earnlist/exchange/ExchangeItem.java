/*
 * One exchange option, filled field by field by ExchangeList from parallel resource arrays.
 */
package com.fentalix.earnlist.exchange;

public final class ExchangeItem
{
	private ExchangeList owner;
	public String detail;
	public String id;
	public String prefix;
	public String summary;
	public String unit;
	public int amount;

	public ExchangeItem(ExchangeList exchangeList)
	{
		this.owner = exchangeList;
	}
	
	/**
	 * Joins prefix, unit and id with no separator; a null part appears as "null".
	 */
	public final String displayText()
	{
		return this.prefix + this.unit + this.id;
	}
}
