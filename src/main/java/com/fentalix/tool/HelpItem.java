/*
 * One help entry's title and message text, as HelpXmlLoader fills them.
 */
package com.fentalix.tool;

public final class HelpItem {
	public String title;
	public String message;
}
