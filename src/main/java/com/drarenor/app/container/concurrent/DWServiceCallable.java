/*
 * Adapts a command and its profile to Callable so a thread pool can run it. call fetches the
 * container context when it runs, invokes the command, and returns its result or throws its
 * exception.
 */
package com.drarenor.app.container.concurrent;

import com.drarenor.app.container.DWCommand;
import com.drarenor.app.container.DWContainerContext;

import java.util.Map;
import java.util.concurrent.Callable;

public class DWServiceCallable implements Callable<Object> {

	private DWCommand serviceCommand;
	private Map<String, Object> profile;

	public DWServiceCallable(DWCommand serviceCommand, Map<String, Object> profile) {
		this.serviceCommand = serviceCommand;
		this.profile = profile;
	}

	@Override
	public Object call() throws Exception {
		DWContainerContext containerContext = DWContainerContext.getInstance();
		return containerContext.invoke(this.serviceCommand, this.profile);
	}

}
