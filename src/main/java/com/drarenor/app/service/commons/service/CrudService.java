/*
 * Passes flat data sets and query objects to the injected DWDao and wraps each raw result with
 * DWServiceResultBuilder.build. The three write methods run in a Spring transaction on the named
 * manager, which joins a caller's transaction or starts one. That transaction rolls back on any
 * Exception, checked ones included. The two reads carry no transaction annotation.
 */
package com.drarenor.app.service.commons.service;

import com.drarenor.app.dao.DWDao;
import com.drarenor.app.dao.DWPagableQueryInfo;
import com.drarenor.app.dao.DWQueryInfo;
import com.drarenor.app.dao.DWServiceResultBuilder;
import com.drarenor.app.data.DWDataSet;
import com.drarenor.app.data.DWDataSetOperationOption;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 用來對Flat資料結構進行CRUD的服務。
 * </pre>
 *
 */
public class CrudService implements ICrudService {
    /**
     * 資料存取Dao。
     */
    @Autowired
    @Qualifier("dw-dao")
    private DWDao dao;

    @Override
    @Transactional(value = "dw-transactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public Object put(final DWDataSet dataset) throws Exception {
        // put, post and delete have identical bodies, so the data set passed in is the only thing
        // that differs between them when it reaches the DAO.
        final Object result = this.dao.execute(dataset);
        return DWServiceResultBuilder.build(result);
    }

    @Override
    @Transactional(value = "dw-transactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public Object post(final DWDataSet dataset) throws Exception {
        final Object result = this.dao.execute(dataset);
        return DWServiceResultBuilder.build(result);
    }

    @Override
    @Transactional(value = "dw-transactionManager", propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public Object delete(final DWDataSet dataset) throws Exception {
        final Object result = this.dao.execute( dataset);
        return DWServiceResultBuilder.build(result);
    }

    @Override
    public Object get(final DWQueryInfo queryInfo, final String tableName) throws Exception {
        // Overwrites any table name already on the caller's query object, so that object is
        // changed as a side effect. A default DWDataSetOperationOption is then passed to select.
        queryInfo.setTableName(tableName);
        final DWDataSetOperationOption option = new DWDataSetOperationOption();
        final Object result = this.dao.select(queryInfo, option);
        return DWServiceResultBuilder.build(result);
    }

    @Override
    public Object getList(final DWPagableQueryInfo queryInfo, final String tableName) throws Exception {
        queryInfo.setTableName(tableName);
        final Object result = this.dao.selectWithPage(queryInfo);
        return DWServiceResultBuilder.build(result);
    }
}
