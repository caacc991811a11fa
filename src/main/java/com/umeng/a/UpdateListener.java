/*
 * Receives every check result on the main thread; only UPDATE carries a response.
 */
package com.umeng.a;

public interface UpdateListener {
	public void onUpdateResult(int status, UpdateResponse updateInfo);
}
