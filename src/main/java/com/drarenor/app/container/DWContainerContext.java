/*
 * Runs service methods by name. A group (module) name and a service name resolve to a header
 * through the header repository, and the method name plus the parameters resolve to a method
 * through a location lookup. The service instance comes from the service repository. The private
 * invoke wraps each call with the invocation processors' before, on and after hooks, fills the
 * per-thread DWServiceContext, and logs input, result or exception under a shared timestamp. The
 * first instance built is stored in a static field and returned by getInstance, and building
 * another one throws. As an Observer, it reruns service lookup and the @DWOnLoad methods of the
 * module named in a notification.
 */
package com.drarenor.app.container;

import com.drarenor.app.container.exceptions.DWArgumentException;
import com.drarenor.app.container.exceptions.DWHeaderNotFoundException;
import com.drarenor.app.container.exceptions.DWMethodNotAllowAnonymousException;
import com.drarenor.app.container.exceptions.DWMethodNotFoundException;
import com.drarenor.app.container.exceptions.DWServiceNotFoundException;
import com.drarenor.app.container.exceptions.DWSingletonAlreadyExistsException;
import com.drarenor.app.module.DWServiceInfo;
import com.drarenor.app.service.DWOnLoad;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.app.service.DWServiceLocationInfo;
import com.drarenor.app.service.DWServiceLookupProcessor;
import com.drarenor.app.service.DWSimpleServiceLocationInfo;
import com.drarenor.app.service.concurrent.DWAsyncSupportService;

import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 服务容器
 */
public class DWContainerContext implements Observer {

	/**
	 * Shared by all instances: logInvoke, logResult and logException write each call's trace
	 * through it, and update logs any failure of a reload.
	 */
	private static Log log = LogFactory.getLog(DWContainerContext.class);	
	
	/**
	 * Only the constructor sets this, so it stays null until the first container is built, and
	 * static helpers that call getInstance before then get null.
	 */
	private static DWContainerContext singleton;
       
    // 服务标头仓库
	private DWHeaderRepository headerRepository;

	// 服务仓库
	private DWServiceRepository serviceRepository;

	/**
	 * Static flag that starts as true; this class only stores and returns it.
	 */
	static private boolean hotDeploy = true;
	
	/**
	 * Hooks run in array order for each call: beforeInvoke before the service is resolved,
	 * onInvoke just before the method runs, and afterInvoke after it. The list is empty when the
	 * constructor was given null.
	 */
	private List<DWServiceInvocationProcessor> serviceInvocationProcessors;	
	/**
	 * May be null, in which case both refresh overloads do nothing.
	 */
	private DWServiceLookupProcessor serviceLookupProcessor;

	/**
	 * 服务容器
	 * @param headerRepository 标头仓库 
	 * @param serviceRepository 服务仓库
	 */
	public DWContainerContext(DWHeaderRepository headerRepository,
			DWServiceRepository serviceRepository) {
		// Delegates with no invocation processors and no lookup processor, so calls are not
		// wrapped and refresh is a no-op.
		this(headerRepository, serviceRepository, null, null);
	}
	
	/**
	 * 服务容器
	 * @param headerRepository 标头仓库 
	 * @param serviceRepository 服务仓库
	 * @param serviceInvocationProcessors 服务调用处理器
	 * @param lookupProcessor 服务定位处理器
	 */
	public DWContainerContext(DWHeaderRepository headerRepository,
			DWServiceRepository serviceRepository,
			DWServiceInvocationProcessor[] serviceInvocationProcessors,
			DWServiceLookupProcessor lookupProcessor) {
		if (headerRepository == null)
			throw new IllegalArgumentException();
		if (serviceRepository == null)
			throw new IllegalArgumentException();
		if (serviceInvocationProcessors == null) {
			this.serviceInvocationProcessors = Collections.emptyList();
		} else {
			// Arrays.asList wraps the caller's array without copying it, so later changes to that
			// array's slots show up here.
			this.serviceInvocationProcessors = Arrays.asList(serviceInvocationProcessors);
		}
		this.serviceLookupProcessor = lookupProcessor;
		// A missing lookup processor is allowed and only produces a warning.
		if (this.serviceLookupProcessor == null) {
			log.warn("DWContainerContext lookup processor is null.");
		}
		// The argument checks come first, so a bad argument throws IllegalArgumentException before
		// any singleton conflict is reported. A rejected instance never replaces the existing
		// singleton.
		if (DWContainerContext.singleton != null)
			throw new DWSingletonAlreadyExistsException(this);

		DWContainerContext.singleton = this;

		this.headerRepository = headerRepository;
		this.serviceRepository = serviceRepository;	
	}

	/**
	 * 取得单例体
	 * @return 单例体
	 */
	public static DWContainerContext getInstance() {
		// Returns null until a container has been constructed.
		return DWContainerContext.singleton;
	}	
	/**
	 * 设置服务是否支持热部署
	 * @param hotDeploy 是否支持热部署
	 */
	public static void setHotDeploy(boolean hotDeploy) {
		DWContainerContext.hotDeploy = hotDeploy;
	}

	/**
	 * 服务是否支持热部署
	 * @return 是否支持热部署
	 */
	public static boolean getHotDeploy() {
		return DWContainerContext.hotDeploy;
	}

	/**
	 * 调用服务指令
	 * @param command 服务指令
	 * @param profile 存取权描述
	 * @return 执行结果
	 * @throws Exception 异常信息
	 */
	public Object invoke(DWCommand command, Map<String, Object> profile)
			throws Exception {
		String moduleName = command.getModuleName();
		String serviceName = command.getServiceName();
		String methodName = command.getMethodName();
		// The command's raw parameters are wrapped in DWDefaultParameters so that method matching
		// and value conversion work on them.
		DWParameters parameters = new DWDefaultParameters(command
				.getParameters());

		// Null names taken from the command surface as IllegalArgumentException from the overload
		// below.
		return invoke(moduleName, serviceName, methodName, parameters, profile);
	}

	/**
	 * 调用服务的服务方法
	 * @param groupName 配置名
	 * @param serviceName 服务名
	 * @param methodName 服务方法名
	 * @param parameters 服务方法参数
	 * @param profile 存取权描述
	 * @return 执行结果
	 * @throws Exception 异常信息
	 */
	public Object invoke(String groupName, String serviceName,
			String methodName, DWParameters parameters,
			Map<String, Object> profile
	) throws Exception {
		// All five arguments are required. An empty profile passes here but is refused later for
		// methods that do not allow anonymous calls.
		if (groupName == null)
			throw new IllegalArgumentException();
		if (serviceName == null)
			throw new IllegalArgumentException();
		if (methodName == null)
			throw new IllegalArgumentException();
		if (parameters == null)
			throw new IllegalArgumentException();
		if (profile == null)
			throw new IllegalArgumentException();

		// 取得标头
		DWHeader header = getDWHeader(groupName, serviceName);
		// A null header means the group and service pair is unknown, and DWHeaderNotFoundException
		// carries both names.
		if (header == null) {
			throw new DWHeaderNotFoundException(groupName, serviceName);
		}

		// 取得方法
		DWMethod method = getDWMethod(header, methodName, parameters);
		// Null here means no method of that name matches the given parameters.
		if (method == null) {
			throw new DWMethodNotFoundException(groupName, serviceName,
					methodName, parameters);
		}
		
		return invoke(
				header,
				method,
				parameters,
				profile
		);
	}

	/**
	 * 调用服务的服务方法
	 * @param api 服务调用描述
	 * @param parameters 服务方法参数
	 * @param profile 存取权描述
	 * @return 执行结果
	 * @throws Exception 异常信息
	 */
	public Object invoke(DWTargetAPI api, DWParameters parameters,
			Map<String, Object> profile
	) throws Exception {
		// Lets a caller that already resolved the target skip the header and method lookup; the
		// target API must carry both.
		Objects.requireNonNull(api);
		if (api.getHeader() == null) {
			throw new DWArgumentException("api.header", "Header is null!");
		}
		if (api.getMethod() == null) {
			throw new DWArgumentException("api.method", "Method is null!");
		}
		
		return invoke(
				api.getHeader(),
				api.getMethod(),
				parameters,
				profile
		);
	}

	/**
	 * 调用服务的服务方法
	 * @param header 服务标头
	 * @param method 服务方法
	 * @param parameters 服务方法参数
	 * @param profile 存取权描述
	 * @return 执行结果
	 * @throws Exception 异常信息
	 */
	private Object invoke(DWHeader header, DWMethod method,
			DWParameters parameters,
			Map<String, Object> profile) throws Exception {
		// An empty profile counts as an anonymous caller. For example, a profile with zero entries
		// calling a method whose allowAnonymous is false throws before any processor or service is
		// touched.
		if (!method.allowAnonymous() && (profile.size() == 0)) {
			throw new DWMethodNotAllowAnonymousException(
					header.getModuleName(),
					header.getServiceName(), method.getMethodName(), parameters);
		}		

		// Marks the per-thread context as cross-tenant when the method allows it; methods that do
		// not allow it leave the flag as it is.
		if (method.allowCrossTenant()) {
			DWServiceContext.getContext().setAllowCrossTenant(true);
		}
				
		// beforeInvoke runs for every processor before the service is resolved. A failed lookup
		// runs afterInvoke with no service, so processors restore their per-thread state.
		serviceInvocationProcessors.forEach(p -> p.beforeInvoke(header, method));
		
		Object service;
		try {
			// A null service becomes DWServiceNotFoundException inside the try, so the catch below
			// also runs the processors' afterInvoke hooks for that case.
			service = getService(header, method);
			if (service == null) {
				throw new DWServiceNotFoundException(header.getModuleName(),
						header.getServiceName());
			}
		} catch (Exception e) {
			// afterInvoke gets a null service here because none was resolved, and the original
			// exception is rethrown unchanged.
			serviceInvocationProcessors.forEach(p -> p.afterInvoke(header, method, null));
			throw e;
		}
		// These context fields are set only after the service is found, so a failed lookup leaves
		// the previous module, profile and idempotent id in place.
		DWServiceContext.getContext().setModuleName(header.getModuleName());
		DWServiceContext.getContext().setProfile(profile);
		DWServiceContext.getContext().setUUID(parameters.getIdempotentId());
		
		// 调用服务方法
		Date startTime = Calendar.getInstance().getTime();
		Object result;
		
		// The returned timestamp is the key that ties this call's input log line to its result or
		// exception line.
		long invokeTimestamp = logInvoke(header.getModuleName(), header.getServiceName(),
				method.getMethodName(), parameters);
		try {					
			// onInvoke runs inside the try, so an exception from a processor is logged as the
			// call's exception and afterInvoke still runs.
			serviceInvocationProcessors.forEach(p -> p.onInvoke(header, method, service));
			
			result = method.invoke(service, parameters);
			logResult(invokeTimestamp, result);
		} catch (Exception e) {
			logException(invokeTimestamp, e);
			throw e;
		} finally {
			// Placed in finally so every processor restores its per-thread state whether the
			// method returned or threw.
			serviceInvocationProcessors.forEach(p -> p.afterInvoke(header, method, service));
		}
		
		Date endTime = Calendar.getInstance().getTime();
		// Elapsed milliseconds from before the input log to after afterInvoke; for example, a
		// start of 1000 and an end of 1045 push 45. A thrown exception skips this step, so only
		// successful calls push a duration.
		long diffs = endTime.getTime() - startTime.getTime();
		DWServiceContext.getContext().pushDuration(diffs);
		return result;
	}

	/**
	 * 服务是否支援异步调用
	 * @param command 服务指令
	 * @param profile 存取权描述
	 * @return 是否支援异步调用
	 * @throws Exception 异常信息
	 */
	public boolean supportAsyncInvoke(DWCommand command,
			Map<String, Object> profile) throws Exception {
		// Repeats the header lookup, method lookup and anonymous check of invoke without running
		// processors, setting context or calling the method.
		String groupName = command.getModuleName();
		String serviceName = command.getServiceName();
		String methodName = command.getMethodName();
		DWParameters parameters = new DWDefaultParameters(command
				.getParameters());

		if (groupName == null)
			throw new IllegalArgumentException("groupName is null!");
		if (serviceName == null)
			throw new IllegalArgumentException("serviceName is null!");
		if (methodName == null)
			throw new IllegalArgumentException("methodName is null!");
		if (profile == null)
			throw new IllegalArgumentException("profile is null!");

		// 取得标头
		DWHeader header = getDWHeader(groupName, serviceName);
		if (header == null) {
			throw new DWHeaderNotFoundException(groupName, serviceName);
		}

		// 取得方法
		DWMethod method = getDWMethod(header, methodName, parameters);
		if (method == null) {
			throw new DWMethodNotFoundException(groupName, serviceName,
					methodName, parameters);
		}

		// 检查是否允许匿名调用
		if (!method.allowAnonymous() && (profile.size() == 0)) {
			throw new DWMethodNotAllowAnonymousException(groupName,
					serviceName, methodName, parameters);
		}
		
		// 取得服务
		Object service = getService(header, method);

		// True only when the resolved instance implements DWAsyncSupportService; a null service
		// gives false rather than an exception.
		return service instanceof DWAsyncSupportService;
	}

	/**
	 * 取得服务标头
	 * @param groupName 配置名
	 * @param serviceName 服务名
	 * @return 服务标头
	 */
	public DWHeader getDWHeader(String groupName, String serviceName) {
		if (groupName == null)
			throw new IllegalArgumentException("groupName is null!");
		if (serviceName == null)
			throw new IllegalArgumentException("serviceName is null!");

		// May return null; callers decide whether that is an error.
		return headerRepository.getHeader(groupName, serviceName);
	}

	/**
	 * 取得服务方法
	 * @param header 服务标头
	 * @param methodName 服务方法名
	 * @param parameters 服务方法参数
	 * @return 服务方法
	 */
	public DWMethod getDWMethod(DWHeader header, String methodName,
			DWParameters parameters) {
		if (header == null)
			throw new IllegalArgumentException("header is null!");
		if (methodName == null)
			throw new IllegalArgumentException("methodName is null!");
		if (parameters == null)
			throw new IllegalArgumentException("parameters is null!");

		// The header, method name and parameters are packed into one location so the repository
		// can choose among overloads by their parameters.
		DWSimpleServiceLocationInfo location = new DWSimpleServiceLocationInfo(header, methodName, parameters);
		
		DWTargetAPI api = this.headerRepository.getAPI(location);

		// A null API means no match and is passed on as null.
		return (api == null) ? null : api.getMethod();
	}
	
	/**
	 * 取得服务调用描述
	 * @param locationInfo 服务位置讯息
	 * @return 服务调用描述
	 */
	public DWTargetAPI getAPI(DWServiceLocationInfo locationInfo) {
		// Exposes the repository lookup directly for callers that build their own location info.
		return this.headerRepository.getAPI(locationInfo);
	}	

	/**
	 * 取得服务讯息
	 * @param groupName 配置名
	 * @param serviceName 服务名
	 * @return 服务讯息
	 */
	public DWServiceInfo getServiceInfo(String groupName, String serviceName) {
		// Goes to the service repository, not the header repository; the cross-module invoker
		// resolves instances through this.
		return this.serviceRepository.getServiceInfo(groupName, serviceName);
	}
	
	/**
	 * 取得服务
	 * @param header 服务标头
	 * @param method 服务方法
	 * @return 服务
	 * @throws Exception 异常讯息
	 */
	public Object getService(DWHeader header, DWMethod method)	throws Exception {
		if (header == null)
			throw new IllegalArgumentException();

		// Only the header is required here; the method is passed through as given, even when null.
		return this.serviceRepository.getService(header, method);
	}

	/**
	 * 调用模块指令为DWOnLoad之服务方法
	 * @param groupName 配置名
	 * @throws Exception 异常讯息
	 */
	public void invokeDWOnloadMethods(String groupName) throws Exception {
		// Uses only the headers of one group, which update relies on after that group's lookup is
		// rerun.
		List<DWHeader> headers = headerRepository.getHeaders(groupName);
		invokeDWOnloadMethods(headers);
	}

	
	/**
	 * 调用模块指令为DWOnLoad之服务方法
	 * @throws Exception 异常讯息
	 */
	public void invokeDWOnloadMethods() throws Exception {
		List<DWHeader> headers = headerRepository.getAllHeader();
		invokeDWOnloadMethods(headers);
	}

	/**
	 * 调用模块指令为DWOnLoad之服务方法
	 * @param headers 服务标头
	 * @throws Exception 异常讯息
	 */
	private void invokeDWOnloadMethods(List<DWHeader> headers) throws Exception {
		// Tracks service types already handled, so a type exposed by several headers has its
		// @DWOnLoad methods run once, through the first header that lists it.
		List<Class<?>> checkedInterfaceList = new ArrayList<>();
		// Reuses the current thread's profile, or an empty map when none is set. With the empty
		// map, an @DWOnLoad method that does not allow anonymous calls throws and stops the
		// remaining ones.
		Map<String, Object> profile = DWServiceContext.getContext().getProfile() == null ? Collections.emptyMap() : DWServiceContext.getContext().getProfile();
		for(DWHeader header : headers) {
			if(checkedInterfaceList.contains(header.getServiceType())) {
				continue;
			}
			checkedInterfaceList.add(header.getServiceType());
			for (List<DWMethod> methods :header.getDWMethods().values()) {
				for (DWMethod m : methods) {
					// getDWMethods groups all public methods of the service type by name, so each
					// overload is checked on its own.
					if (m.getMethod().isAnnotationPresent(DWOnLoad.class)) {
						// Every declared parameter name is entered with a null value, so the call
						// matches by names and each argument starts as null.
						DWDefaultParameters defaultParameters = new DWDefaultParameters();
						for (Parameter param : m.getMethod().getParameters()) {
							defaultParameters.put(param.getName(), null);
						}
						// Goes through the public invoke, so header and method are looked up again
						// by name and the processors, context and logging apply as for any other
						// call. Any exception stops the loop and propagates.
						invoke(header.getModuleName(), header.getServiceName(), m.getMethodName(), defaultParameters, profile);
					}
				}
			}
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		try {
			// Unchecked cast: an argument that is not a map throws ClassCastException, and a null
			// argument throws NullPointerException at getOrDefault. Both land in the catch below.
			Map<String, String> param = (Map<String, String>) arg;
			String moduleName = param.getOrDefault("moduleName", "");
			this.refresh(moduleName);
			this.invokeDWOnloadMethods(moduleName);
		} catch (Exception e) {
			// Failures are only logged, so the notifying side never sees them.
			log.error(e);
		}
	}

	/**
	 * 定位服务
	 */
	public void refresh() {
		// Without a lookup processor this does nothing.
		if (serviceLookupProcessor != null) {
			serviceLookupProcessor.process();
		}
	}
	
	/**
	 * 定位服务
	 * @param groupName 配置名
	 */
	public void refresh(String groupName) {
		if (serviceLookupProcessor != null) {
			serviceLookupProcessor.process(groupName);
		}
	}
	
	/**
	 * Writes one info line such as ">invoke[T]{N}>group.service.method(a, b) input: ...", where T
	 * is the current time in milliseconds and N is the thread id, and returns T.
	 */
	private long logInvoke(String groupName, String serviceName,
			String methodName, DWParameters parameters) {
		StringBuilder invokeMessage = new StringBuilder();
		// Invoke Start
		long timestamp = System.currentTimeMillis();
		long threadId = Thread.currentThread().getId();		
		invokeMessage.append(">invoke[").append(timestamp).append("]").append("{").append(threadId).append("}").
			append(">").append(groupName).append(".").
			append(serviceName).append(".").
			append(methodName).append("(");
		if (parameters != null) {
			String[] names = parameters.getNames();			
			if (names != null) {				
				// Names are joined with ", " and get no separator after the last one; a null names
				// array leaves the parentheses empty.
				for (int i = 0; i < names.length; i++) {
					invokeMessage.append(names[i]);
					if (i != (names.length - 1))
						invokeMessage.append(", ");
				}
			}
		}
		invokeMessage.append(")");
		invokeMessage.append(" input: ").append((parameters == null) ? "null" : parameters.toString());
		log.info(invokeMessage.toString());
		return timestamp;
	}

	/**
	 * Logged as ">result[T]>value" with the same T as the input line; a null result prints as
	 * "null".
	 */
	private void logResult(long invokeTimestamp, Object result) {
		StringBuilder resultMessage = new StringBuilder();
		resultMessage.append(">result[").append(invokeTimestamp).
			append("]>").append(result);
		log.info(resultMessage.toString());
	}
	
	/**
	 * The stack trace goes to the error log under the ">Exception[T]>" prefix, again keyed by the
	 * input line's T.
	 */
	private void logException(long invokeTimestamp, Throwable e) {
		StringBuilder exceptionMessage = new StringBuilder();
		exceptionMessage.append(">Exception[").append(invokeTimestamp).
			append("]>");
		log.error(exceptionMessage.toString(), e);
	}
	
	@SuppressWarnings("unused")
	@Deprecated
	enum EaiTargetType {
		// 标头服务类别映射至方法
		service,
		// 标头service回调函数类别映射至方法
		callback
	}

	@SuppressWarnings("unused")
	@Deprecated
	enum EaiMapType {
		// 请求方法映射的方法名，可决定programid及服务呼叫的方法
		method,
		// 表头的serviceid
		header
	}

}
