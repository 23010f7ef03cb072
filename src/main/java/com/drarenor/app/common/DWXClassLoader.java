/*
 * Passes its URLs and parent straight to URLClassLoader and adds no behaviour.
 */
package com.drarenor.app.common;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * 由URL載入類別與資源的ClassLoader
 */
public class DWXClassLoader extends URLClassLoader {

	public DWXClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}
}
