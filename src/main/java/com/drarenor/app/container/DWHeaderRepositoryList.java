/*
 * Combines several header repositories into one. List queries concatenate each repository's
 * results in order, single lookups return the first hit, and refresh is forwarded to all. For
 * getHeader, a group with no match can fall back to other groups named in the
 * ServiceGroupProperties given at construction.
 */
package com.drarenor.app.container;

import com.drarenor.app.container.properties.ServiceGroupProperties;
import com.drarenor.app.service.DWServiceLocationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 服务标头仓库集合
 */
public class DWHeaderRepositoryList implements DWHeaderRepository {

	private List<DWHeaderRepository> repositoryList;

	private final List<ServiceGroupProperties> groupProperties;

	/**
	 * With no group properties, getHeader never falls back.
	 */
	public DWHeaderRepositoryList() {
		this(Collections.emptyList());
	}

	public DWHeaderRepositoryList(List<ServiceGroupProperties> groupProperties) {
		this.repositoryList = new ArrayList<>();
		this.groupProperties = Objects.requireNonNull(groupProperties);
	}

	/**
	 * 设置服务标头仓库
	 * @param repositories 服务标头仓库
	 */
	public void setRepositories(List<DWHeaderRepository> repositories) {
		// Replaces the list rather than copying it, so later addRepository calls add to the
		// caller's list, which must then allow adding.
		this.repositoryList = repositories;
	}

	/**
	 * 增加服务标头仓库
	 * @param repository 服务标头仓库
	 */
	public void addRepository(DWHeaderRepository repository) {
		if (repository == null)
			throw new IllegalArgumentException();

		repositoryList.add(repository);
	}

	/**
	 * 取得所有服务标头
	 * @return 服务标头列表
	 */
	@Override
	public List<DWHeader> getAllHeader() {
		// Null results are skipped, and a header returned by two repositories appears twice.
		ArrayList<DWHeader> resultList = new ArrayList<DWHeader>();

		for (DWHeaderRepository repository : repositoryList) {
			List<DWHeader> headerList = repository.getAllHeader();
			if (headerList != null) {
				resultList.addAll(headerList);
			}
		}

		return resultList;
	}

	/**
	 * 取得服务标头
	 * @param moduleName 配置名
	 * @return 服务标头列表
	 */
	@Override
	public List<DWHeader> getHeaders(String moduleName) {
		ArrayList<DWHeader> resultList = new ArrayList<DWHeader>();

		for (DWHeaderRepository repository : repositoryList) {
			List<DWHeader> headerList = repository.getHeaders(moduleName);
			if (headerList != null) {
				resultList.addAll(headerList);
			}
		}

		return resultList;
	}

	/***
	 * 取得组件服务Header
	 * @param groupName 组件名称
	 * @param serviceName 服务名称
	 * @return DWHeader
	 */
	@Override
	public DWHeader getHeader(String groupName, String serviceName) {
		for (DWHeaderRepository repository : repositoryList) {
			DWHeader header = repository.getHeader(groupName, serviceName);
			if (header != null) {
				return header;
			}
		}
		// Only the first properties entry whose name equals the group is used. For example, group
		// a with fallback [b, c] tries a in every repository, then b in every repository, then c,
		// and the first header found wins.
		ServiceGroupProperties fallBackInfo = this.groupProperties.stream()
				.filter(g -> Objects.equals(g.getName(), groupName))
				.findFirst()
				.orElse(null);
		if (fallBackInfo != null) {
			for (String fallbackGroupName : fallBackInfo.getLookup().getFallback()) {
				for (DWHeaderRepository repository : repositoryList) {
					DWHeader header = repository.getHeader(fallbackGroupName, serviceName);
					if (header != null) {
						return header;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 取得服务调用描述
	 * @param locationInfo 服务位置讯息
	 * @return 服务调用描述
	 */
	@Override
	public DWTargetAPI getAPI(DWServiceLocationInfo locationInfo) {
		DWTargetAPI api = null;

		// Stops at the first API that isValid accepts. If none does, the last repository's answer
		// is returned as it is, or null when the list is empty.
		for (DWHeaderRepository h : repositoryList) {
			api = h.getAPI(locationInfo);
			if (DWTargetAPI.isValid(api))
				break;
		}

		return api;
	}

	/**
	 * 更新服务标头
	 * @param groupName 配置名
	 * @throws Exception 例外事件
	 */
	@Override
	public void refresh(String groupName) throws Exception {
		for (DWHeaderRepository repository : repositoryList) {
			repository.refresh(groupName);
		}
	}
}
