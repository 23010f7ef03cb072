/*
 * Wraps one reflected Method. isMatch decides whether a set of argument names fits it. invoke asks
 * DWParameters for each parameter by name and type, calls the method reflectively, and rethrows
 * what the method itself threw.
 */
package com.drarenor.app.container;

import com.drarenor.app.service.AllowAnonymous;
import com.drarenor.app.service.AllowCrossTenant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.List;

/**
 * 服务方法
 */
public class DWMethod {

	private final Method method;

	public DWMethod(Method method) {
		this.method = method;
	}

	public Method getMethod() {
		return this.method;
	}

	public String getMethodName() {
		return this.method.getName();
	}

	/**
	 * 参数名是否与方法的参数名完全相同(不论顺序)
	 * @param parameters 服务方法参数
	 * @return 是否吻合
	 */
	public boolean isMatch(DWParameters parameters) {
		List<String> names = Arrays.asList(parameters.getNames());
		Parameter[] methodParameters = this.method.getParameters();
		// Names {b, a} match add(a, b), while {a} or {a, b, c} do not. Reflection reports the real
		// names only for classes compiled with -parameters, and arg0, arg1 otherwise.
		return names.size() == methodParameters.length
				&& Arrays.stream(methodParameters).allMatch(p -> names.contains(p.getName()));
	}

	/**
	 * 调用服务方法, 参数依名称取值并转换为参数型态
	 * @param service 服务
	 * @param parameters 服务方法参数
	 * @return 执行结果
	 * @throws Exception 服务方法抛出的异常
	 */
	public Object invoke(Object service, DWParameters parameters) throws Exception {
		Parameter[] methodParameters = this.method.getParameters();
		Object[] args = new Object[methodParameters.length];
		for (int i = 0; i < methodParameters.length; i++) {
			Parameter p = methodParameters[i];
			args[i] = parameters.getValue(p.getName(), p.getType(), p.getParameterizedType());
		}
		try {
			return this.method.invoke(service, args);
		} catch (InvocationTargetException e) {
			// 服务自身的异常原样抛出
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			// Unwrapping the InvocationTargetException lets callers catch the service's own
			// exception type.
			throw (Exception) e.getCause();
		}
	}

	public boolean allowAnonymous() {
		return this.method.isAnnotationPresent(AllowAnonymous.class);
	}

	public boolean allowCrossTenant() {
		return this.method.isAnnotationPresent(AllowCrossTenant.class);
	}
}
