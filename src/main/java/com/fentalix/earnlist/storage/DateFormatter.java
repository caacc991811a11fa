/*
 * Formats the current time as a yy/MM/dd HH:mm string, in the default time zone, for the prizetime
 * column.
 */
package com.fentalix.earnlist.storage;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
    public static String timestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd HH:mm");
        return formatter.format(new Date(System.currentTimeMillis()));
    }
}
