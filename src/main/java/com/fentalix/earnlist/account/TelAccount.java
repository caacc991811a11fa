/*
 * Keeps one phone number in memory, read from the user_settings preferences under
 * account_tel_number. The QQ and Taobao accounts share the same preferences file under their own
 * keys. setNumber changes only the field, and save commits it.
 */
package com.fentalix.earnlist.account;

import android.content.Context;
import android.content.SharedPreferences;

public final class TelAccount {
    private Context context;
    private String number;
    
    public TelAccount(Context context) {
        this.context = context;
        load();
    }
    
    private void load() {
        SharedPreferences settings = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        // The empty-string default keeps number non-null after loading, so getNumber reloads only
        // after setNumber(null).
        number = settings.getString("account_tel_number", "");
    }
    
    /** 返回电话号码，未载入时会先载入 **/
    public final String getNumber() {
        if (number == null) {
            load();
        }
        return number;
    }
    
    /** 暂时保存电话号码，需要调用save保存 **/
    public final void setNumber(String number) {
        this.number = number;
    }
    
    /** 保存电话号码 **/
    public final void save() {
        SharedPreferences settings = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        settings.edit().putString("account_tel_number", number).commit();
    }
}
