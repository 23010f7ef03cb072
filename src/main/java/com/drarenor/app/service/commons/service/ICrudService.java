package com.drarenor.app.service.commons.service;

import com.drarenor.app.dao.DWPagableQueryInfo;
import com.drarenor.app.dao.DWQueryInfo;
import com.drarenor.app.data.DWDataSet;
import com.drarenor.app.service.DWService;

/**
 * <pre>
 * Crud flat data structure的服務。
 * </pre>
 *
 */
public interface ICrudService extends DWService {

	/**
	 * <pre>
	 * 依資料集執行異動的服務(PUT)。
	 * </pre>
	 * 
	 * @param dataset 要執行異動的資料集。
	 * @return 執行結果。
	 * @throws Exception 執行失敗會拋出例外。
	 */
	public Object put(DWDataSet dataset) throws Exception;

	/**
	 * <pre>
	 * 依資料集執行異動的服務(POST)。
	 * </pre>
	 * 
	 * @param dataset 要執行異動的資料集。
	 * @return 執行結果。
	 * @throws Exception 執行失敗會拋出例外。
	 */
	public Object post(DWDataSet dataset) throws Exception;

	/**
	 * <pre>
	 * 依查詢條件查詢指定資料表的服務。
	 * 
	 * 舉例：
	 * 	{
	 *  	"filter": [{
	 *  		"fieldname": "id",
	 *  		"fieldvalue": ["abc"],
	 *  		"compare": "eq",
	 *  		"logical": "or"
	 *  	}]
	 *  }
	 * </pre>
	 *
	 * @param queryInfo 查詢條件。
	 * @param schema 資料表名稱。
	 * @return 查詢結果。
	 * @throws Exception 查詢失敗會拋出例外。
	 */
	public Object get(DWQueryInfo queryInfo, String schema) throws Exception;

	/**
     * <pre>
     * 刪除服務。
     * </pre>
     *
     * @param dataset 要執行刪除的資料集。
     * @return 執行結果。
     * @throws Exception 執行失敗會拋出例外。
     */
    Object delete(DWDataSet dataset) throws Exception;

    /**
     * <pre>
     * 查詢集合服務。
     * 
     * 依查詢條件分頁查詢。
     * 舉例：
     * 	{
     *  	"fieldname": "id",
     *  	"fieldvalue": ["abc"],
     *  	"compare": "eq",
     *  	"logical": "or"
     *  }
     * </pre>
     *
     * @param pageableQueryInfo 分頁查詢條件。
     * @param schema 資料表名稱。
     * @return 分頁查詢結果。
     * @throws Exception 查詢失敗會拋出例外。
     */
    Object getList(DWPagableQueryInfo pageableQueryInfo, String schema) throws Exception;

}
