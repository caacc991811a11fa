/*
 * Static holder for server-exchange settings. Each setting is kept in a static field and as a
 * string under the "ServerAccess" preference name through PreferenceStore. Save methods write the
 * preference and then the field. Load methods read the preference back into the field, except
 * loadCurrentOrder, which returns the cached order when one is set and only otherwise looks up the
 * stored id in OrderStore. The static fields make these values shared by all callers in the
 * process.
 */
package com.fentalix.serverExchange.config;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OrderStore;
import com.fentalix.tool.zj.prefs.PreferenceStore;

import java.util.ArrayList;

public final class ServerConfig {

    public static String baseUrl = "http://server.example";
    private static int cachedState = 0;
    private static String prefName = "ServerAccess";
    private static String cachedResult = "";

	private static boolean cachedDbFlag = true;
    /**
     * Starts as a new Order rather than null, which decides how loadCurrentOrder behaves until
     * saveCurrentOrder is called.
     */
    private static Order currentOrder = new Order();
	private static ArrayList orderList = new ArrayList();

    public static int loadState(Context context) {
        // A stored value that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException.
        cachedState = Integer.valueOf(new PreferenceStore(context).readString(
                prefName, "state"));
        return cachedState;
    }
	
	public static ArrayList getOrderList() {
		// Replaces a null list with a new empty one, so callers never receive null.
		if(orderList == null){
			orderList = new ArrayList();
		}
		return orderList;
	}

    public static void saveState(int state, Context context) {
        new PreferenceStore(context).writeString(prefName, "state",
                String.valueOf(state));
        cachedState = state;
    }

    public static void saveCurrentOrder(Order order, Context context) {
        PreferenceStore store = new PreferenceStore(context);
        // A null order writes a null id and also sets the cache to null below.
        if (order == null) {
			store.writeString(prefName, "setOrderNow", null);
		} else {
        store.writeString(prefName, "setOrderNow", order.getId());
		}
        currentOrder = order;
    }

    public static void saveResult(String resultStr, Context context) {
        // String.valueOf turns a null result into the text "null" before storing it, while the
        // field keeps null.
        new PreferenceStore(context).writeString(prefName, "resultStr",
                String.valueOf(resultStr));
        cachedResult = resultStr;
    }

	public static void saveDbFlag(boolean sdFlag, Context context) {
		// The flag is stored as the text "true" or "false".
		new PreferenceStore(context).writeString(prefName, "dbBool",
				String.valueOf(sdFlag));
		cachedDbFlag = sdFlag;
	}

    public static String loadResult(Context context) {
        String result = new PreferenceStore(context).readString(prefName,
                "resultStr");
        cachedResult = result;
        return cachedResult;
    }

	public static boolean loadDbFlag(Context context) {
		PreferenceStore store = new PreferenceStore(context);
		/* 如果没有存取上去，就不要再读了 */
		String db = store.readString(prefName, "dbBool");
		if ("noData" != db) {
			 // Boolean.valueOf gives true only for "true" in any letter case; any other stored
			 // text reads as false.
			 cachedDbFlag = Boolean.valueOf(store.readString(prefName,
					 "dbBool"));
		}
		return cachedDbFlag;
	}

    public static Order loadCurrentOrder(Context context) {
        // Because the cache starts as a new Order, this returns it until saveCurrentOrder(null,
        // ...) clears it; only then is the stored id looked up.
        if (currentOrder != null) {
            return currentOrder;
        }
        PreferenceStore store = new PreferenceStore(context);
        String orderId = store.readString(prefName, "setOrderNow");
        if (orderId == null) {
            return null;
        }
        OrderStore orderStore = new OrderStore(context);
        // Takes the first match for the id, so an empty findById result throws
        // IndexOutOfBoundsException.
        currentOrder = (Order) orderStore.findById(orderId).get(0);
        return currentOrder;
    }

    
}
