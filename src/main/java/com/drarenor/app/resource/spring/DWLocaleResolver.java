/*
 * Picks the request's locale from headers in a fixed order: the locale header, then digi-locale,
 * then the first range of digi-accept-language, and last the servlet's own request locale. Setting
 * a locale is refused, so the choice is made anew from each request's headers.
 */
package com.drarenor.app.resource.spring;

import com.drarenor.app.resource.DWResourceBundleUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;
import java.util.Locale;

import org.springframework.web.servlet.LocaleResolver;

/**
 * 語系解析器
 *
 */
public class DWLocaleResolver implements LocaleResolver {

	@Override
    public Locale resolveLocale(HttpServletRequest request) {
        // override LocaleResolver.resolveLocale()

    	// +++ 轉換邏輯 +++
    	// 1) 判斷 request 是否帶 locale，有帶 locale 則回傳 locale，否則以下
    	// 2) 判斷 request 是否帶 digi-locale，有帶則回傳 digi-locale
        String locale = request.getHeader("locale");
        // Only a missing header falls through; any value that is present is passed to
        // DWResourceBundleUtils.
        if (locale == null) {
            locale = request.getHeader("digi-locale");
        }
        if (locale == null) {
            //digi-accept-language，若有值直接使用 digi-accept-language，若無值使用 accept-language (以下)
            Locale dwAcceptLanguageLocale = getDigiAcceptLanguageLocale(request);
            if (dwAcceptLanguageLocale != null){
            	return dwAcceptLanguageLocale;
            }
            return request.getLocale();
        }
        // 代表 header 有指定語系
        return DWResourceBundleUtils.getLocale(locale);
    }

    @Override
    public void setLocale(HttpServletRequest request, HttpServletResponse response, Locale locale) {
    	throw new UnsupportedOperationException("Cannot change locale - use a different locale resolution strategy");
    }

    private Locale getDigiAcceptLanguageLocale(HttpServletRequest request){
    	
    	String value = request.getHeader("digi-accept-language");
    	
    	if (value != null){
    		// The parsed ranges are sorted by weight, so element 0 is the preferred one, e.g.
    		// "fr;q=0.5, zh-TW" puts zh-tw first; a malformed value makes parse throw
    		// IllegalArgumentException.
    		List<Locale.LanguageRange> languageRanges  = Locale.LanguageRange.parse(value);
    		if ( languageRanges.size() >0){
    			String tag = languageRanges.get(0).getRange();
    			return Locale.forLanguageTag(tag);
    		}
    	}
    	
    	// Null tells resolveLocale to fall back to request.getLocale().
    	return null;
    }
}
