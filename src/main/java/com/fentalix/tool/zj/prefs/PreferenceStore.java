/*
 * Reads and writes single strings in named private shared-preference files, opening the file again
 * on each call.
 */
package com.fentalix.tool.zj.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
	
	private Context context;
	
	public PreferenceStore(Context context) {
		this.context = context;
	}
	
	public final String readString(String store, String key){
		
		SharedPreferences sp = context.getSharedPreferences(store, Context.MODE_PRIVATE);
		
		// An absent key yields the text "noData" instead of null.
		return sp.getString(key, "noData");
		
	}
	
	public final void writeString(String store, String key, String value){
		
		SharedPreferences.Editor editor = context.getSharedPreferences(store, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes the change synchronously before it returns.
		editor.commit();
		
	}
	
	

}
