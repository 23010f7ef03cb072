/*
 * Mutable bean for one group's settings: a name, and a Lookup whose fallback list of group names
 * starts empty. Both defaults stay non-null until a setter replaces them, and the getters return
 * the live objects.
 */
package com.drarenor.app.container.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务配置(组)设定
 */
public class ServiceGroupProperties {

	// 配置名
	private String name;

	// 服务查找设定
	private Lookup lookup = new Lookup();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Lookup getLookup() {
		return lookup;
	}

	public void setLookup(Lookup lookup) {
		this.lookup = lookup;
	}

	public static class Lookup {

		// 本配置找不到服务时, 依序查找的配置名
		private List<String> fallback = new ArrayList<>();

		public List<String> getFallback() {
			return fallback;
		}

		public void setFallback(List<String> fallback) {
			this.fallback = fallback;
		}
	}
}
