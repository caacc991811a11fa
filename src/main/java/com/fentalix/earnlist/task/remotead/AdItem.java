/*
 * Holds one remote ad entry parsed by AdListLoader: its id, info text, URL and point value. The id
 * field is package-private because AdListLoader.getItemById reads it directly.
 */
package com.fentalix.earnlist.task.remotead;

public final class AdItem {

    private String info; // message
    private String url; // url
    /**
     * Stays 0 until setPoints is called.
     */
    private int points; // points

    String itemId;
    private AdListLoader loader;

    public AdItem(AdListLoader loader) {
        super();
        this.loader = loader;
    }

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setPoints(int points) {
        this.points = points;
    }

    public final String getInfo() {
        return info;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getPoints() {
        return points;
    }
}
