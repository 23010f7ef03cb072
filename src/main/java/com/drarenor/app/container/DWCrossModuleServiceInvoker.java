/*
 * Calls a service method in another module directly on the instance taken from the container's
 * service info, without the container's processors, context or logging. When the instance is of
 * the implementation type, the caller's DAO is added to the parameters as "targetDao". Otherwise
 * the method is looked up on the interface type, and an exception is thrown after the call
 * returns. A DWContainerContext must have been constructed first.
 */
package com.drarenor.app.container;

import com.drarenor.app.container.exceptions.DWMethodNotFoundException;
import com.drarenor.app.container.exceptions.DWServiceNotFoundException;
import com.drarenor.app.module.DWServiceInfo;

import java.lang.reflect.Method;

/**
 * 跨配置服务调用辅助
 */
public class DWCrossModuleServiceInvoker {

	DWCrossModuleServiceInvoker() {

	}

	/**
	 * 跨配置(模块)调用子系统之业务方法
	 * @param sourceDao 源DAO
	 * @param moduleName 欲调用之配置名称(模块id)
	 * @param serviceName 欲调用之服务名
	 * @param methodName 欲调用的业务方法名
	 * @param parameters 欲调用的业务方法之参数
	 * @return 方法执行结果
	 * @throws Exception 执行异常
	 */
	public static Object invoke(Object sourceDao, String moduleName,
			String serviceName, String methodName, DWDefaultParameters parameters) throws Exception {
		// getInstance returns null until a container exists, which makes this line throw
		// NullPointerException.
		DWServiceInfo serviceInfo = DWContainerContext.getInstance().getServiceInfo(moduleName, serviceName);
		if (serviceInfo == null) {
			throw new DWServiceNotFoundException(moduleName, serviceName);
		}

		// 取得服务实作物件
		Object serviceInstance = serviceInfo.getInstance();
		// 取得实作Class
		Class<?> implementType = serviceInfo.getImplementationType();		
		// 记录是否为测试替身服务
		boolean isMockService = false;
		// 因为有mock功能,故服务实作有可能不是原service, 故需检查物件的class是否有implement原service 
		if (implementType.isAssignableFrom(serviceInstance.getClass())) {
			// Writes into the caller's parameters object, so the caller sees the added entry
			// afterwards.
			parameters.put("targetDao", sourceDao);
		} else {
			// 标记服务为Mock服务,后续辨识使用
			isMockService = true;
			// 改用接口类别查找方法
			implementType = serviceInfo.getInterfaceType();			
		}
		DWMethod targetMethod = getServiceTargetMethod(implementType, serviceInstance, methodName, parameters);

		if (targetMethod == null) {
			throw new DWMethodNotFoundException(moduleName, serviceName, methodName, parameters);
		}

		// 调用指定业务方法
		Object result = targetMethod.invoke(serviceInstance, parameters);
		// 如果该服务为Mock服务,则抛出异常
		if (isMockService) {
			throw new Exception("Mock Service is not correct, throw exception must be executed!");
		}
		return result;
	}

	/**
	 * Picks the first public method, in getMethods order, that has the given name and whose
	 * isMatch accepts the parameters; returns null if there is none.
	 */
	private static DWMethod getServiceTargetMethod(Class<?> implementType, Object serviceInstance,
			String methodName, DWParameters parameters) {
		Method[] methodList = implementType.getMethods();
		if (methodList == null)
			throw new IllegalStateException();
		
		DWMethod methodInfo = null;
		for (Method method : methodList) {
			if (methodName.equals(method.getName())) {
				methodInfo = new DWMethod(method);
				if (methodInfo.isMatch(parameters)) {
					return methodInfo;
				}
				methodInfo = null;				
			}
		}
		
		return methodInfo;
	}

}
