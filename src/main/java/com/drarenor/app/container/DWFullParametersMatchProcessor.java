/*
 * A method-match step that changes nothing, leaving the candidate methods and the location exactly
 * as passed in.
 */
package com.drarenor.app.container;

import com.drarenor.app.service.DWServiceLocationInfo;

import java.util.List;
import java.util.Map;

/**
 * 参数完全吻合处理类
 * 无需进行额外的处理
 */
public class DWFullParametersMatchProcessor implements
		DWMethodMatchProcessor {

	@Override
	public void process(Map<String, List<DWMethod>> methodMap, DWServiceLocationInfo locationInfo) {
		return ;
	}
	
}
