/*
 * Holds one advertised app as read from the ad list XML, plus a download state and an icon that
 * AdLoaderThread sets later. Fields are package-private so AdManager and the loader thread write
 * them directly.
 */
package com.fentalix.earnlist.task.appadtask;

import android.graphics.drawable.Drawable;

public final class AdItem {
    Drawable icon;
    String iconUrl;
    String[] imageUrls;
    String info;
    String name;
    private AdManager owner;
    int position;
    String versions;
    String packageName;
    String points;
    String pointsUnit;
    String title;
    public int state;
    String apkUrl;

    public AdItem(final AdManager owner) {
        this.owner = owner;
        // Three slots for the img1 to img3 attributes; any of them may stay null.
        this.imageUrls = new String[3];
        this.icon = null;
        // -4 is the value before any download; DownloadApkService sets 0 when one starts, -1 when
        // it finishes and -2 when it fails.
        this.state = -4;
    }

    public final String getApkUrl() {
        return this.apkUrl;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getInfo() {
        return this.info;
    }

    public final String getTitle() {
    	return title;
    }
    
    public final String[] getImageUrls() {
        return this.imageUrls;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPoints() {
        return this.points;
    }

    public final String getPointsUnit() {
        return this.pointsUnit;
    }


}
