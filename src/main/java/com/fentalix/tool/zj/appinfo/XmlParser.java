/*
 * Turns an XML stream, read as UTF-8 with a pull parser, into plain collections: one method
 * collects the attribute values of item elements, grouped by a group element, and the other maps
 * tag names to their text. Both methods are static, and each reads the stream in one pass. On a
 * parse or read error, each prints the stack trace and returns whatever it had gathered so far.
 */
package com.fentalix.tool.zj.appinfo;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlParser {
	
	private Context context;
	
	public XmlParser(Context context) {
		this.context = context;
	}
	
	/**
	 * The result is a list of groups, each a list of items, each a list of attribute values in
	 * document order; for example, <g><i a="1" b="2"/><i a="3"/></g> gives [[[1, 2], [3]]]. A
	 * group's list is added to the result only at that group's end tag.
	 */
	public static ArrayList parseAttributeLists(InputStream in, String groupName, String itemName){
		ArrayList rootArrList = new ArrayList();
		ArrayList arrList = null;
		XmlPullParser parser = Xml.newPullParser();
        
        try {
			parser.setInput(in, "utf-8");
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if(tagName != null && tagName.equals(groupName))
							arrList = new ArrayList();
						if(tagName != null && tagName.equals(itemName)){
							ArrayList items = new ArrayList();
							int attrCount = parser.getAttributeCount();
							for(int index = 0; index < attrCount; index++){
								items.add(parser.getAttributeValue(index));
							}
							arrList.add(items);
						}
						break;
					case XmlPullParser.END_TAG:
						String endTagName = parser.getName();
						if(endTagName != null && endTagName.equals(groupName))
							rootArrList.add(arrList);
						break;
				}
				event = parser.next();
			}
			return rootArrList;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return rootArrList;
	}
	
	/**
	 * Maps each tag name to the text that comes right after its start tag; a later element with
	 * the same name overwrites an earlier one.
	 */
	public static HashMap parseElementTexts(InputStream in){
		XmlPullParser parser = Xml.newPullParser();
		HashMap results = new HashMap();
        
        try {
			parser.setInput(in, "utf-8");
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						// The text right after a start tag is its value; a child start tag read
						// here instead is handled by the loop, so nested elements are read too.
						event = parser.next();
						if(tagName != null && event == XmlPullParser.TEXT){
							String value = parser.getText();
							if(value != null && !"".equals(value) && !"\n".equals(value) && !"\n\t".equals(value))
								results.put(tagName, value);
						}
						continue;
				}
				event = parser.next();
			}
			return results;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return results;
	}

}
