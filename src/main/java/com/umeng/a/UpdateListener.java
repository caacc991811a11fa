package com.umeng.a;

public interface UpdateListener {
	public void a(int type, UpdateResponse updateInfo);
}
