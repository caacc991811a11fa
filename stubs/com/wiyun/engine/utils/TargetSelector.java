// Stand-in for the 2D engine's TargetSelector: calls a named method of a target by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class TargetSelector {
	private final Object mTarget;
	private final Method mMethod;
	private final Object[] mArgs;

	/** selector is "name(float...)", one float parameter per argument, as the callers use it. */
	public TargetSelector(Object target, String selector, Object[] args) {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, float.class);
		try {
			mMethod = target.getClass().getMethod(selector.substring(0, selector.indexOf('(')), types);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
		mTarget = target;
		mArgs = args;
	}

	/** Calls the method with delta (seconds since the last frame) as its first argument. */
	public void invoke(float delta) {
		Object[] args = mArgs.clone();
		if (args.length > 0)
			args[0] = delta;
		try {
			mMethod.invoke(mTarget, args);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
