package com.drarenor.app.service;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 登入過程所使用的 Token Bean, 一般會有 result (登入結果)
 *
 * @param <TResult> 需要儲存的結果類別
 */
public class TokenBean<TResult> implements Serializable {

	/** 發行起算時間 */
	protected Date notBefore = null;

	/** 發行時間 */
	protected Date issuedAt = new Date(System.currentTimeMillis());

	/** Primer 的 Key 值 */
	protected String primerKey = null;

	/** 登入者個人資料 */
	protected Map<String, Object> profile = new HashMap<>();

	/** 登入結果 */
	protected Object result = null;

	/** 登入策略 */
	protected DWLoginResult.LoginPolicy loginPolicy = DWLoginResult.LoginPolicy.ALLOW_MULTIPLE_LOGIN;

	/** 描述資訊 */
	protected String description = "Publish at: " + new Date().toString();

	/**
	 * 一般建構子
	 * @param primerKey 專屬主鍵
	 * @param profile 成員資料
	 * @param result 登入結果
	 */
	public TokenBean(String primerKey, Map<String, Object> profile, TResult result) {
		this.primerKey = primerKey;
		// The map is stored by reference, and a null argument replaces the empty default map.
		this.profile = profile;
		// The result is held as Object and cast back in getResult.
		this.result = result;
	}

	/**
	 * 取得 不得早於指定日期資訊
	 *
	 * @return 不得早於指定日期資訊
	 */
	public Date getNotBefore() {
		// Null unless setNotBefore was called; no constructor sets it.
		return this.notBefore;
	}

	/**
	 * 設定 不得早於指定日期資訊
	 *
	 * @param notBefore 不得早於指定日期資訊
	 */
	public void setNotBefore(Date notBefore) {
		this.notBefore = notBefore;
	}

	/**
	 * 取得 發布日期資訊
	 *
	 * @return 發布日期資訊
	 */
	public Date getIssuedAt() {
		return this.issuedAt;
	}

	/**
	 * 取得 Primer Key
	 *
	 * @return Primer Key
	 */
	public String getPrimerKey() {
		return this.primerKey;
	}

	/**
	 * 取得 登入者個人資料
	 *
	 * @return 登入者個人資料
	 */
	public Map<String, Object> getProfile() {
		return this.profile;
	}

	/**
	 * 取得 登入結果
	 *
	 * @return 登入結果
	 */
	@SuppressWarnings("unchecked")
	public TResult getResult() {
		// The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
		// caller uses the value.
		return (TResult) this.result;
	}

	/**
	 * 取得 登入策略
	 *
	 * @return 登入策略
	 */
	public DWLoginResult.LoginPolicy getLoginPolicy() {
		return this.loginPolicy;
	}

	/**
	 * 設定 登入策略
	 *
	 * @param loginPolicy 登入策略
	 */
	public void setLoginPolicy(DWLoginResult.LoginPolicy loginPolicy) {
		// Null is accepted here, but DWLoginResult(TokenBean) rejects a null policy with
		// IllegalArgumentException.
		this.loginPolicy = loginPolicy;
	}

	/**
	 * 取得 描述資訊
	 *
	 * @return 描述資訊
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * 設定 描述資訊
	 *
	 * @param description 描述資訊
	 */
	public void setDescription(String description) {
		this.description = description;
	}

}
