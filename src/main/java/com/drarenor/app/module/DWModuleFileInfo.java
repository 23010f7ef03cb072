/*
 * Carries the discovery data of one module: its jar files, config directory, two directory-layer
 * strings and a platform flag, all plain mutable fields without checks. DWModuleClassLoader's
 * three-argument addModuleClassLoader uses getDirectoryLayer as the registry key.
 */
package com.drarenor.app.module;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DWModuleFileInfo {	
	//jar files
	private File[] files;
	//config file path
	private File directoryFile;
	
	private String directoryLayer;
	
	private String parentDirectoryLayer;
	
	private boolean isPlatformModule = false;
	
	public boolean isPlatformModule() {
		return isPlatformModule;
	}

	public void setPlatformModule(boolean isPlatformModule) {
		this.isPlatformModule = isPlatformModule;
	}

	public DWModuleFileInfo(File[] files, File directoryFile) {
		this.files = files;
		this.directoryFile = directoryFile;
	}
	
	public File[] getFiles() {
		return files;
	}

	public void setFiles(File[] files) {
		this.files = files;
	}
	
	public List<File> getFilesInList() {
		List<File> result = new ArrayList<File>();
		
		// A null files array makes this loop throw NullPointerException; otherwise the list is a
		// fresh copy, so changing it leaves the array alone.
		for (File f : this.files) {
			result.add(f);
		}
		return result;
	}

	public File getDirectoryFile() {
		return directoryFile;
	}

	public void setDirectoryFile(File directoryFile) {
		this.directoryFile = directoryFile;
	}
	
	/**
	 * Null until setDirectoryLayer is called; the constructor does not set it.
	 */
	public String getDirectoryLayer() {
		return directoryLayer;
	}

	public void setDirectoryLayer(String directoryLayer) {
		this.directoryLayer = directoryLayer;
	}

	public String getParentDirectoryLayer() {
		return parentDirectoryLayer;
	}

	public void setParentDirectoryLayer(String parentDirectoryLayer) {
		this.parentDirectoryLayer = parentDirectoryLayer;
	}

}
