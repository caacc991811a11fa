// Stand-in for the offers SDK's offer entry.
package com.waps;

import android.graphics.Bitmap;

public class af {
	private final Bitmap icon;
	private final String id, description, packageName, name, points, summary;
	private final String[] images;

	public af(Bitmap icon, String id, String description, String packageName, String name, String points,
			String summary, String[] images) {
		this.icon = icon;
		this.id = id;
		this.description = description;
		this.packageName = packageName;
		this.name = name;
		this.points = points;
		this.summary = summary;
		this.images = images;
	}

	public Bitmap a() { return icon; }

	public String b() { return id; }

	public String d() { return description; }

	public String g() { return packageName; }

	public String i() { return name; }

	/** Points as text. */
	public String j() { return points; }

	public String k() { return summary; }

	/** Screenshot URLs. */
	public String[] l() { return images; }
}
