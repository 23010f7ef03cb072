/*
 * Keeps header lists grouped by name and answers lookups over them, while subclasses supply the
 * target-API search and a hook that runs after each registration. Registering a group replaces any
 * earlier list for that name, and a null or empty list removes the group. getAPI passes the
 * location info to searchAPI only when it is an instance of the class given as the subclass's
 * second type argument; otherwise it returns null.
 */
package com.drarenor.app.container;

import com.drarenor.app.service.DWServiceLocationInfo;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class DWAbstractHeaderRepository<H extends DWHeader, L extends DWServiceLocationInfo> 
	implements DWHeaderRepository, DWHeaderRegistry<H>{
	
	protected static Log log = LogFactory.getLog(DWAbstractHeaderRepository.class);
	
	
	protected Map<String, List<H>> headers = new HashMap<String, List<H>>();
	
	protected List<DWMethodMatchProcessor> matchProcessors = new ArrayList<DWMethodMatchProcessor>();
	
	// 欲支援的元件定位資訊，如固定的業務平台服務類別，或是可具有多種定位方式(類別、路徑、厚端名稱、NS名稱) 之中的其中一種 
	private Class<L> acceptableLocationInfoClass;
	
	/**
	 *  取得參數 L 型別
	 */
	@SuppressWarnings("unchecked")
	public DWAbstractHeaderRepository() {
		// This works only for a class that directly extends this one with concrete type arguments.
		// For a raw or deeper subclass, the superclass is not a parameterized type here, and the
		// cast or the lookup fails.
		ParameterizedType genericSuperclass = (ParameterizedType) this.getClass().getGenericSuperclass();
		this.acceptableLocationInfoClass = (Class<L>) genericSuperclass.getActualTypeArguments()[1];
	}
	
	
	/**
	 * @desc 取得所有標頭資訊
	 * @return {@link  DWHeader}
	 */
	@Override
	public List<DWHeader> getAllHeader(){
		return headers.values().stream() // headers中每個元素為一個集合 (該集合可理解為fpm中一個object's標頭的所有內容)
				   					  .flatMap(Collection::stream) // 合併流成一個
				   					  .collect(Collectors.toList()); // 將合併的流直接收集成list
	}

	
	/**
	 * @desc 根據groupName取得對應的標頭資訊
	 * @return {@link  DWHeader}
	 */
	@Override
	public List<DWHeader> getHeaders(String groupName){
		// Returns the stored list itself, so callers share it with the repository.
		List<DWHeader> groupHeaders = (List<DWHeader>) headers.get(groupName);
		if (groupHeaders == null)
			return Collections.emptyList();
		return groupHeaders;
	}
		
	@Override
	public DWHeader getHeader(String groupName, String serviceName) {
		List<DWHeader> groupHeaders = (List<DWHeader>) headers.get(groupName);
		if (groupHeaders == null)
			return null;
		// When several headers share a service name, the first one in list order wins.
		return groupHeaders.stream()
					 .filter(h -> h.getServiceName().equals(serviceName))
					 .findFirst()
					 .orElse(null);
	}

	@Override
	public DWTargetAPI getAPI(DWServiceLocationInfo locationInfo) {
		if(accept(locationInfo))
			return this.searchAPI((L)locationInfo);
		return null;
	}
	
	protected boolean accept(DWServiceLocationInfo locationInfo) {
		return acceptableLocationInfoClass.isInstance(locationInfo);
	}
	
	protected abstract DWTargetAPI searchAPI(L locationInfo);
	
	
	@Override
	public void register(Map<String, List<H>> headers) {
		Objects.requireNonNull(headers);
		// Each entry goes through the per-group register, so its replace and remove rules apply to
		// every key. A null map throws NullPointerException.
		headers.forEach(this::register);
	}
	
	
	@Override
	public void register(String groupName, List<H> headers) {
		if (groupName == null || groupName.isEmpty())
			throw new IllegalArgumentException("groupName is null or empty!");
		
		if (headers == null) { // 註冊空的標頭集合，可理解為卸載標頭
			headers = Collections.emptyList();
		}
		
		List<H> oldHeaders = null; 
		// Removing before a possible put means the map never keeps an entry whose new list is
		// empty.
		if (this.headers.containsKey(groupName)) { // 若既有標頭已含此模組，會覆蓋掉
			oldHeaders = this.headers.remove(groupName);
			log.warn(String.format("! Register %s, group name=%s is exist, header count=%s, old headers will be overridden!", getClass().getSimpleName(), groupName, oldHeaders.size()));
		}
		
		// Logs only when something changes. For example, registering an empty list for an unknown
		// group logs nothing.
		if (!headers.isEmpty() || oldHeaders != null) {
			log.info(String.format("> Register %s, group name=%s, header count=%s", getClass().getSimpleName(), groupName, headers.size()));
		}

		// Empty lists are never stored, so after registering null for a group, getHeaders returns
		// an empty list for it.
		if (!headers.isEmpty())
			this.headers.put(groupName, headers);
		
		// 提供給子類觸發後要做的事
		afterRegister(groupName, headers, oldHeaders);
	}
	
	/**
	 * Receives the list just registered, which is empty rather than null when a group is cleared,
	 * and the replaced list, or null if the group was new.
	 */
	protected abstract void afterRegister(String groupName,  List<H> headers, List<H> oldHeaders);

	
	@Override
	public void refresh(String moduleName) {
	
	}
	
	public List<DWMethodMatchProcessor> getMatchProcessors() {
		return matchProcessors;
	}
	public void addMatchProcessor(DWMethodMatchProcessor matchProcessor) {
		this.matchProcessors.add(matchProcessor);
	}
}
