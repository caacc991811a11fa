// Stand-in for the 2D engine's ResolutionIndependent.
package com.wiyun.engine.utils;

import android.content.res.Resources;

public class ResolutionIndependent {

	public static float resolveDp(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
