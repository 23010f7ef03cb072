/*
 * Lazily creates one application class loader whose parent, returned by getDWPlatformClassLoader,
 * is an empty DWXClassLoader over this class's own loader.
 */
package com.drarenor.app.common;

import java.net.URL;

/**
 * 應用程序的ClassLoader, 其上層為平台的ClassLoader
 */
public class DWApplicationClassLoader extends DWXClassLoader {

	private static DWApplicationClassLoader instance;

	private DWApplicationClassLoader(ClassLoader platformClassLoader) {
		super(new URL[0], platformClassLoader);
	}

	/**
	 * Synchronized, so concurrent first calls build only one instance and one parent.
	 */
	public static synchronized DWApplicationClassLoader getInstance() {
		if (instance == null) {
			ClassLoader platformClassLoader = new DWXClassLoader(new URL[0], DWApplicationClassLoader.class.getClassLoader());
			instance = new DWApplicationClassLoader(platformClassLoader);
		}
		return instance;
	}

	/**
	 * 取得平台的ClassLoader
	 */
	public ClassLoader getDWPlatformClassLoader() {
		return getParent();
	}
}
