/*
 * Pairs a command with its profile map for submission to DWExecutorService. The getters are
 * package-private, so only code in this package reads them back.
 */
package com.drarenor.app.container.concurrent;

import com.drarenor.app.container.DWCommand;

import java.util.Map;

public class DWSubmitInfo {

	private DWCommand command;
	
	private Map<String,Object> profile; 
	
	public DWSubmitInfo(DWCommand command, Map<String,Object> profile) {
		this.command = command;
		this.profile = profile;
	}

	/**
	 * @return command
	 */
	DWCommand getCommand() {
		return command;
	}

	/**
	 * @return profile
	 */
	Map<String, Object> getProfile() {
		return profile;
	}
	
}
