package com.umeng.a;

public interface e {
	public void a(int type, d updateInfo);
}
