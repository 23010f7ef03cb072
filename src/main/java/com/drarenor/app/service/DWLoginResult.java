package com.drarenor.app.service;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * 登入結果
 *
 * @param <TResult> 需要儲存的結果類別
 */
public class DWLoginResult<TResult> implements Serializable {

	/**
	 * 取得 登入策略 結構
	 */
	public enum LoginPolicy {
		/** 允許一個使用者多重登入 */
		ALLOW_MULTIPLE_LOGIN,
		/** 若已登入，先前登入 Token 向量失效 */
		KICK_PRIOR
	}

	/** 登入策略 */
	private LoginPolicy loginPolicy = null;

	/** 登入者資訊 */
	private Map<String, Object> profile = null;

	/** 登入結果 */
	private TResult result = null;

	/** 登入結果資訊 */
	private TokenBean<TResult> tokenBean = null;

	/**
	 * 預設建構子，必須實作
	 */
	public DWLoginResult() {
	}

	/**
	 * 一般建構子
	 * @param profile 成員資料
	 * @param result 登入結果
	 */
	public DWLoginResult(Map<String, Object> profile, TResult result) {
		// Both arguments are required, and the profile map must be mutable because primerKey is
		// written into it.
		if (profile == null) {
			throw new IllegalArgumentException();
		}

		if (result == null) {
			throw new IllegalArgumentException();
		}

		// generate primerKey necessarily
		String primerKey = UUID.randomUUID().toString();

		// The caller's map is changed in place and shared with the TokenBean, so the profile's
		// primerKey matches the token's key.
		profile.put("primerKey", primerKey);
		this.profile = profile;
		this.result = result;

		// getLoginPolicy() returns null for results built here; the TokenBean's own policy starts
		// as ALLOW_MULTIPLE_LOGIN.
		this.tokenBean = new TokenBean<TResult>(primerKey, profile, result);
	}

	/**
	 * 由 TokenBean 轉換為登入結果
	 * @param tokenBean TokenBean
	 */
	public DWLoginResult(TokenBean<TResult> tokenBean) {
		// A null tokenBean throws NullPointerException here, before the checks below.
		this.tokenBean = tokenBean;
		this.profile = tokenBean.getProfile();
		this.result = tokenBean.getResult();
		this.loginPolicy = tokenBean.getLoginPolicy();

		// checking
		if (this.profile == null) {
			throw new IllegalArgumentException();
		}

		if (this.result == null) {
			throw new IllegalArgumentException();
		}

		if (this.loginPolicy == null) {
			throw new IllegalArgumentException();
		}

		// Writes the token's key into the profile, replacing any existing entry, as the other
		// constructor does.
		this.profile.put("primerKey", tokenBean.getPrimerKey());
	}

	/**
	 * 取得 登入策略
	 *
	 * @return 登入策略
	 */
	public LoginPolicy getLoginPolicy() {
		return this.loginPolicy;
	}

	/**
	 * 取得 登入者資訊
	 *
	 * @return 登入者資訊
	 */
	public Map<String, Object> getProfile() {
		return this.profile;
	}

	/**
	 * 取得 登入結果
	 *
	 * @return 登入結果
	 */
	public TResult getResult() {
		return this.result;
	}

	/**
	 * 取得 登入結果資訊
	 *
	 * @return 登入結果資訊
	 */
	public TokenBean<TResult> getTokenBean() {
		return this.tokenBean;
	}

}
