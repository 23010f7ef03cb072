/*
 * Converts parameter values: values for DWFile-typed parameters pass through unchanged, and every
 * other type uses the inherited conversion. The two-argument form routes through the
 * three-argument one with no generic type.
 */
package com.drarenor.app.container;

import com.drarenor.app.service.DWFile;

import java.lang.reflect.Type;

/**
 * 文件'参数'
 */
public class DWFileParameters extends DWDefaultParameters {
	
	@Override
	protected Object convertValueType(Object value, Class<?> newType) throws Exception {

		return convertValueType(value, newType, null);
	}
	
    /**
     * 转换参数型态
     * @param value 参数值
     * @param newType 参数目标型态
     * @param parameterType 参数型态
     * @return 转换型态后的参数值
     */
    @Override
    protected Object convertValueType(Object value, Class<?> newType, Type parameterType) throws Exception{
    	if (newType == DWFile.class){
    		return value;
    	}

        return super.convertValueType(value,newType,parameterType);
    }	
}
