package com.android.Util;

import java.io.InputStream;

/**
 * Stand-in for the Android port layer's utility class, which can't be had. Only the member the
 * engine calls is here: it reads a resource from the class path, where the program's data lies.
 */
public class AndroidUtil {

	/**
	 * Returns null where there is no such resource.
	 */
	public static InputStream getResourceAsStream(String path) {
		return AndroidUtil.class.getResourceAsStream(path);
	}
}
