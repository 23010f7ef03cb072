/*
 * Underscores become hyphens before Locale.forLanguageTag, and a null string throws
 * NullPointerException from replace.
 */
package com.drarenor.app.resource;

import java.util.Locale;

public class DWResourceBundleUtils {

	DWResourceBundleUtils() {
	}

	/**
	 * 將語系字串轉為 Locale, "zh_TW" 與 "zh-TW" 皆為 zh_TW
	 * @param locale 語系字串
	 * @return Locale
	 */
	public static Locale getLocale(String locale) {
		return Locale.forLanguageTag(locale.replace('_', '-'));
	}
}
