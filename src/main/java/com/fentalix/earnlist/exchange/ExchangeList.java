/*
 * Builds the list of exchange options from app resources and tracks which one is selected. The
 * selection index is persisted in the "user_settings" preferences, so loadSelectedIndex can
 * restore it later, and each change is broadcast as "exchanged_changed".
 */
package com.fentalix.earnlist.exchange;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.earnlist.R;

import java.util.ArrayList;

public final class ExchangeList
{
	private Context context;
	private ArrayList items;
	private int selectedIndex = 0;

	public ExchangeList(Context context)
	{
		this.context = context;
		this.items = new ArrayList();

		String[] ids = this.context.getResources().getStringArray(
				R.array.exchange_ids);
		String[] units = this.context.getResources().getStringArray(
				R.array.exchange_units);
		String[] summaries = this.context.getResources().getStringArray(
				R.array.exchange_summaries);
		String[] prefixes = this.context.getResources().getStringArray(
				R.array.exchange_prefixes);
		String[] details = this.context.getResources().getStringArray(
				R.array.exchanges_details);
		int[] amounts = this.context.getResources().getIntArray(
				R.array.exchange_amounts);

		// The arrays are parallel: index i of each describes one item, and ids sets the length, so
		// every other array must be at least as long.
		for (int i = 0; i < ids.length; i++)
		{
			ExchangeItem item = new ExchangeItem(this);
			item.id = ids[i];
			item.prefix = prefixes[i];
			item.summary = summaries[i];
			item.amount = amounts[i];
			item.unit = units[i];
			item.detail = details[i];
			this.items.add(item);
		}
	}

	public final ExchangeItem getItem(int index)
	{
		// Out-of-range indices, negative ones included, give null instead of throwing.
		if (index >= getCount() || index < 0)
		{
			return null;
		}
		else
		{
			return (ExchangeItem) this.items.get(index);
		}
	}

	public final ArrayList getItems()
	{
		return this.items;
	}

	public final int getCount()
	{
		return null == this.items ? 0 : this.items.size();
	}

	public final void setSelectedIndex(int index)
	{
		// 保存选择的ID
		if (index >= getCount() || index < 0)
		{
			// Any out-of-range index falls back to 0; with 4 items, 7 or -1 both select item 0.
			this.selectedIndex = 0;
		}
		else
		{
			this.selectedIndex = index;
		}

		SharedPreferences sharedpreferences = this.context
				.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("selected_exchange_item", this.selectedIndex);
		// commit writes synchronously, so the value is stored before the broadcast below goes out.
		editor.commit();

		// 广播选择改变
		Intent i = new Intent("exchanged_changed");
		this.context.sendBroadcast(i);
	}

	public final ExchangeItem getSelectedItem()
	{
		// Reads the list directly, unlike getItem, so an index not below getCount raises
		// IndexOutOfBoundsException.
		return (ExchangeItem) this.items.get(this.selectedIndex);
	}

	public final int getSelectedIndex()
	{
		return this.selectedIndex;
	}

	public final void loadSelectedIndex()
	{
		// 从缓存中读取选择的ID
		SharedPreferences sharedpreferences = this.context
				.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
		// Defaults to 0 when nothing has been saved yet.
		this.selectedIndex = sharedpreferences.getInt(
				"selected_exchange_item", 0);
	}
}
