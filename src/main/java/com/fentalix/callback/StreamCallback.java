/*
 * Callback that receives an input stream together with a file name and an integer status.
 */
package com.fentalix.callback;

import java.io.InputStream;

public interface StreamCallback {
	void onStreamReceived(InputStream input, String fileName, int status);
}
