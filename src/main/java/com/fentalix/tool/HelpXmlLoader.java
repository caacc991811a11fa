/*
 * Parses a help file from the assets into HelpItem objects and the help tag's button attribute,
 * which getItems and getButtonText return after load. The parser looks at start tags only: an item
 * tag opens a new entry, and title and message tags fill the latest one.
 */
package com.fentalix.tool;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a help file from the assets:
 * &lt;help button="..."&gt;&lt;item&gt;&lt;title/&gt;&lt;message/&gt;&lt;/item&gt;...&lt;/help&gt;
 */
public final class HelpXmlLoader {

	private Context context;
	private String fileName;
	private ArrayList items = new ArrayList();
	private String buttonText;

	public HelpXmlLoader(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	/**
	 * On a read or parse error the items gathered so far stay.
	 */
	public final void load() {
		// Each load starts with an empty list, but buttonText keeps its earlier value when the
		// file has no help tag.
		items.clear();
		HelpItem item = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			InputStream in = context.getAssets().open(fileName);
			parser.setInput(in, "utf-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if ("help".equals(tagName)) {
						buttonText = parser.getAttributeValue(null, "button");
					} else if ("item".equals(tagName)) {
						item = new HelpItem();
						items.add(item);
					} else if ("title".equals(tagName)) {
						// A title or message before any item finds item null, and the exception
						// ends the load just as a parse error would.
						item.title = parser.nextText();
					} else if ("message".equals(tagName)) {
						item.message = parser.nextText();
					}
				}
				event = parser.next();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final ArrayList getItems() {
		return items;
	}

	public final String getButtonText() {
		return buttonText;
	}
}
