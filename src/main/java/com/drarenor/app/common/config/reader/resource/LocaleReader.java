/*
 * Gives readers the current thread's locale, taken from Spring's LocaleContextHolder.
 */
package com.drarenor.app.common.config.reader.resource;

import java.util.Locale;

import org.springframework.context.i18n.LocaleContextHolder;

public interface LocaleReader {
	static Locale getCurrentLocale() {
		return LocaleContextHolder.getLocale();
	}
}
