/*
 * Checks DWLocaleResolver through RequestContextUtils, as Spring MVC would call it: which header
 * decides the locale, in what order, and that setting a locale is refused.
 */
package com.drarenor.app.resource.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.support.RequestContextUtils;

public class DWLocaleResolverTest {

	/** Resolves as Spring MVC does, through the resolver the DispatcherServlet puts on the request. */
	static Locale resolve(String... headers) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Fallback the resolver returns when no header is sent.
		request.addPreferredLocale(Locale.FRANCE);
		// Arguments are read as name, value pairs.
		for (int i = 0; i < headers.length; i += 2) {
			request.addHeader(headers[i], headers[i + 1]);
		}
		request.setAttribute(DispatcherServlet.LOCALE_RESOLVER_ATTRIBUTE, new DWLocaleResolver());
		return RequestContextUtils.getLocale(request);
	}

	@Test
	void headersWinInTheirOrderBeforeTheRequestLocale() {
		// The locale header, written with an underscore, wins over both other headers.
		assertEquals(Locale.TAIWAN, resolve("locale", "zh_TW", "digi-locale", "en-US", "digi-accept-language", "ja"));
		assertEquals(Locale.TAIWAN, resolve("digi-locale", "zh-TW", "digi-accept-language", "ja"));
		// zh-TW has the default weight 1 and beats en at q=0.5, though it is listed second.
		assertEquals(Locale.TAIWAN, resolve("digi-accept-language", "en;q=0.5,zh-TW"));
		assertEquals(Locale.FRANCE, resolve());
	}

	@Test
	void theLocaleCannotBeSet() {
		assertThrows(UnsupportedOperationException.class,
				() -> new DWLocaleResolver().setLocale(new MockHttpServletRequest(), new MockHttpServletResponse(), Locale.US));
	}
}
