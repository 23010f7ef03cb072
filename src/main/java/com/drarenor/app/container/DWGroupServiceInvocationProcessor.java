/*
 * Keeps the thread's current group name in DWServiceContext correct during nested calls by holding
 * a per-thread stack of names to restore. beforeInvoke pushes the group in effect, falling back to
 * the target's group. onInvoke switches the context to the target's group, and afterInvoke pops
 * and restores. The pop never leaves the stack empty, because its last entry is pushed back, so
 * the bottom name stays for the thread.
 */
package com.drarenor.app.container;

import com.drarenor.app.service.DWServiceContext;
import com.drarenor.app.service.DWServiceLocationInfo;

import java.util.Stack;

/**
 * 目前组件处理类
 */
public class DWGroupServiceInvocationProcessor implements DWServiceInvocationProcessor {
	
	/**
	 * One stack per thread, created lazily by whichever hook first finds none.
	 */
	private static ThreadLocal<Stack<String>> _currentModuleNames = new ThreadLocal<Stack<String>>();

	@Override
	public void beforeInvoke(DWServiceLocationInfo locationInfo) {
		String moduleName = DWServiceContext.getContext().getGroupName();
		Stack<String> currentModuleNames = _currentModuleNames.get();
		if (currentModuleNames == null) {
			currentModuleNames = new Stack<String>();
		}		
		// Unlike the header variant, this does not write the fallback group into the context.
		currentModuleNames.push(moduleName == null ? locationInfo.getGroup() : moduleName);		
		_currentModuleNames.set(currentModuleNames);
	}	

	@Override
	public void onInvoke(DWMethod method, Object service, DWServiceLocationInfo locationInfo) {
		// 调用业务方法前,需将调用的ModuleName设置进系统线程内部变量里,供业务方法取用
		DWServiceContext.getContext().setGroupName(locationInfo.getGroup());
	}

	@Override
	public void afterInvoke(DWMethod method, Object service, DWServiceLocationInfo locationInfo) {
		Stack<String> currentModuleNames = _currentModuleNames.get();
		if (currentModuleNames == null) {			
			currentModuleNames = new Stack<String>();					
			currentModuleNames.push(locationInfo.getGroup());
		}
		// 调用结束后, 记录上次的ModuleName变量值回复原状
		String currentModuleName = currentModuleNames.pop();			
		DWServiceContext.getContext().setGroupName(currentModuleName);
		// Trace: an outer call to group A with no prior group pushes A. A nested call to B pushes
		// A, and onInvoke sets B. The nested afterInvoke pops A and restores it. The outer
		// afterInvoke pops A, finds the stack empty and pushes A back.
		if (currentModuleNames.empty()) {
			currentModuleNames.push(currentModuleName);
		}
		_currentModuleNames.set(currentModuleNames);			
	}

	@Override
	public void beforeInvoke(DWHeader header, DWMethod method) {
		String groupName = DWServiceContext.getContext().getGroupName();
		groupName = groupName == null ? header.getModuleName() : groupName;
		DWServiceContext.getContext().setGroupName(groupName);		
		Stack<String> currentModuleNames = _currentModuleNames.get();
		if (currentModuleNames == null) {			
			currentModuleNames = new Stack<String>();					
		}
		currentModuleNames.push(groupName);
		_currentModuleNames.set(currentModuleNames);		
	}

	@Override
	public void onInvoke(DWHeader header, DWMethod method, Object service) {
		// 调用业务方法前,需将调用的ModuleName设置进系统线程内部变量里,供业务方法取用
		DWServiceContext.getContext().setGroupName(header.getModuleName());

	}

	@Override
	public void afterInvoke(DWHeader header, DWMethod method, Object service) {
		Stack<String> currentModuleNames = _currentModuleNames.get();
		// With no stack, meaning afterInvoke ran without a beforeInvoke on this thread, the
		// header's module is what gets restored.
		if (currentModuleNames == null) {			
			currentModuleNames = new Stack<String>();					
			currentModuleNames.push(header.getModuleName());
		}
		// 调用结束后, 记录上次的ModuleName变量值回复原状
		String currentModuleName = currentModuleNames.pop();			
		DWServiceContext.getContext().setGroupName(currentModuleName);
		if (currentModuleNames.empty()) {
			currentModuleNames.push(currentModuleName);
		}
		_currentModuleNames.set(currentModuleNames);			
	}
}
