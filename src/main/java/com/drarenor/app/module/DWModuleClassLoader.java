/*
 * Loads classes and resources for one module, asking the application loader given at construction
 * before the module's own URLs, and lets a resource name of the form module#resource reach another
 * module's loader. A static map registers module loaders under a module name or a directory layer,
 * and the static lookups resolve names against it. A thread-local module name, set through
 * setCurrentModuleName, drives the lookups made without a name and also switches the thread's
 * context class loader.
 */
package com.drarenor.app.module;

import com.drarenor.app.common.DWXClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Module專用的ClassLoader，包含Module相關信息
 */
public final class DWModuleClassLoader extends DWXClassLoader {
	
	/**
	 * Replaces a null module name when naming, registering or removing loaders.
	 */
	private static final String KEY_DEFAULT = "default";
	
	//應用程序ClassLoader
	private final ClassLoader applicationClassLoader;
	// 如果資源名稱包含此分隔符號，則依照符號去切分取得"其他module"名稱
	private static String otherModuleResourceNameSeparator = "#";
	
	public static void setOtherModuleResourceNameSeparator(String otherModuleResourceNameSeparator) {
		// Setting null or an empty string turns cross-module resource names off, since
		// containsSeparator then always answers false.
		DWModuleClassLoader.otherModuleResourceNameSeparator = otherModuleResourceNameSeparator;
	}
	
	/*增加Thread對應的ClassLoader資訊以及Module資訊*/
	/*Begin*/
	private static final ThreadLocal<String> _moduleInfo = new ThreadLocal<String>();
	
	public static void setCurrentModuleName(String moduleName) {
		// The name is stored even when no loader is found for it and stays on the thread until set
		// again; the context class loader changes only when a loader is found.
		_moduleInfo.set(moduleName);
		//同時將Thread的Context ClassLoader轉變為所指定Module的ClassLoader
		ClassLoader moduleClassLoader = getModuleOrUserDefinedClassLoaderByModuleName(moduleName);
		if (moduleClassLoader != null) {
			Thread.currentThread().setContextClassLoader(moduleClassLoader);
		}
	}
	
	/**
	 * Null for any thread that never set a name.
	 */
	public static String getCurrentModuleName() {
		return _moduleInfo.get();
	}
	
	/*End*/
	
	
	/**
	 * Module Name
	 */
	private String moduleName;
	/**
	 * get Module Name
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * 構造，申請DWModuleClassLoader之用
	 * @param parent 指定上層ClassLoader
	 */
	public DWModuleClassLoader(ClassLoader parent) {
		// Starts with no URLs; jars are added later through addServiceJarURL.
		this(new URL[]{}, parent);
	}
	
	/**
	 * 構造
	 * @param classpath the URLs from which to load classes and resources
	 * @param parent 指定上層ClassLoader
	 */
	public DWModuleClassLoader(URL[] classpath, ClassLoader parent) {
		super(classpath, parent);
		// The parent doubles as the application loader that loadClass, getResource and
		// getResources query first.
		this.applicationClassLoader = parent;
	}

	/**
	 * Order: already loaded, then application loader, then this loader's own URLs, then the
	 * inherited lookup, whose ClassNotFoundException reaches the caller. Because the application
	 * loader goes first, any class it can see wins over a copy in the module's jars.
	 */
	@Override
	/*** 
	 * 重新定義 #loadClass方法
	 */
	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		
		// First, check if the class has already been loaded
		Class<?> c = findLoadedClass(name);
       
		//(0) 如果尚未被載入
        if (c == null) {
        	//(1) 先交由Application嘗試載入
            if (applicationClassLoader != null) {
	        	try {
	        		c = applicationClassLoader.loadClass(name);
	        	} catch (ClassNotFoundException e) {
	        		//Nothing to do
	        	}
			}
            if (c == null) {
            	try {
                    // Try to find the class in this classloader            		
            		c = findClass(name);
                } catch (ClassNotFoundException e) {
                	//(2) 無法找到時，交由上層ClassLoader載入
                	c =  super.loadClass(name, resolve);
                }       
            }
        }
		
        if (resolve) {
            resolveClass(c);
        }
        
		return c;
	}
	
	private static boolean containsSeparator(String resourceName) {
		return DWModuleClassLoader.otherModuleResourceNameSeparator != null && 
			   !DWModuleClassLoader.otherModuleResourceNameSeparator.isEmpty() &&
			   resourceName.contains(DWModuleClassLoader.otherModuleResourceNameSeparator);		
	}
	
	
	/**
	 * Order: lower-cased key in configFileURLs, then a cross-module name, then application loader,
	 * own URLs and finally the inherited lookup. A cross-module name never falls through: it
	 * answers null when no target loader is found.
	 */
	@Override
	public URL getResource(String name) {
		if (name != null) {
			// Keys are matched in lower case, so they must be stored lower-cased to be found.
			if (this.configFileURLs.containsKey(name.toLowerCase())){
				return this.configFileURLs.get(name.toLowerCase());
			}
			// 判斷如果資源名稱是帶有特殊分隔符號，代表要拿到的是其他Module的資源
			if (DWModuleClassLoader.containsSeparator(name)) {
				// Pattern.quote makes the separator literal even if it is a regex sign such as a
				// dot. Example: billing#conf/app.xml gives module billing and resource
				// conf/app.xml; with a#b#c only b is used.
				String[] parts = name.split(Pattern.quote(DWModuleClassLoader.otherModuleResourceNameSeparator));
				String moduleName = parts[0]; //Module名稱
				String realResourceName = parts[1]; //實際資源名稱
				// A user-defined loader, when set, answers for every module name.
				ClassLoader classLoader = DWModuleClassLoader.getModuleOrUserDefinedClassLoaderByModuleName(moduleName);
				return classLoader == null ? null : classLoader.getResource(realResourceName);
			}
			
		}		
		URL url = null;
		if (this.applicationClassLoader != null) {
			url = this.applicationClassLoader.getResource(name);
		}
		
		if (url == null) {
			url = findResource(name);
			if (url == null) {
				url = super.getResource(name);
			}
 		}
		return (url);
	}
	
	
	@Override
	public Enumeration<URL> getResources(String name) throws IOException {
		
		// XJar的索引檔直接交由上層處理
		String xJarIndexResourceName = "XJAR-INF/INDEXES.IDX"; 
		// Compared exactly and case-sensitively, so name must not be null here.
		if (name.equals(xJarIndexResourceName)) {
			return super.getResources(name);
		}
		
		// Results are ordered application loader first, then own URLs, then parent; a parent that
		// is the application loader is not asked twice.
		List<URL> urls = new ArrayList<URL> ();
		if (applicationClassLoader != null) {
			urls.addAll(Collections.list(applicationClassLoader.getResources(name)));
		}
		urls.addAll(Collections.list(this.findResources(name)));
		ClassLoader parent = this.getParent();
		if (parent != null && parent != applicationClassLoader) {
			urls.addAll(Collections.list(parent.getResources(name)));
		}
		
		return Collections.enumeration(urls);
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		if (name!=null) {
			if (this.configFileURLs.containsKey(name.toLowerCase())){
				// A config entry is opened only as a local file; a URL that cannot become a File,
				// or a missing file, is ignored and the lookup goes on.
				try {
					URL url = this.configFileURLs.get(name.toLowerCase());
					File file = new File(url.toURI());
					return new FileInputStream(file);
				} catch(Exception e) {
					//Nothing to do
				}
			}
			
			// 判斷如果資源名稱是帶有特殊分隔符號，代表要拿到的是其他Module的資源
			if (DWModuleClassLoader.containsSeparator(name)) {
				String[] parts = name.split(Pattern.quote(DWModuleClassLoader.otherModuleResourceNameSeparator));
				String targetModuleName = parts[0]; //Module名稱
				String realResourceName = parts[1]; //實際資源名稱
				ClassLoader classLoader = DWModuleClassLoader.getModuleOrUserDefinedClassLoaderByModuleName(targetModuleName);
				// As in getResource, a cross-module name returns null instead of searching this
				// loader when no target loader is found.
				return classLoader == null ? null : classLoader.getResourceAsStream(realResourceName);
			}		
		}
		return super.getResourceAsStream(name);		
	}
	
	@Override
	public String toString() {
	    
		StringBuilder sb = new StringBuilder("ParentLastURLCL\r\n");
	    sb.append("URLs: ").append(Arrays.asList(this.getURLs()));
	    sb.append("\nParent CL: ").append(this.getParent()).append("\n");
	    return sb.toString();
	}
	
	/**
	 * 增加參考的Service Jar檔案[jar]
	 * @param url
	 */
	public void addServiceJarURL(URL url) {
		this.addURL(url);
	}
	
	/**
	 * 該Module內提供的服務(class name)，用以判斷當前Module之ClassLoader是否符合
	 */
	private List<String> services = new ArrayList<String>();
	/**
	 * 增加該Module提供的服務
	 * @param className 全名稱(example: package.class)
	 */
	public void addServiceInfo(String className) {
		// Duplicates are ignored, so each class name appears once, in the order first added.
		if (!services.contains(className)) {
			services.add(className);
		}		
	}
	/***
	 * 該Module所參考Service [jar]之設定檔案[Spring] xxx.xml
	 * (限定在Module底下的jar與config才得以被搜尋)
	 *   Key=fileName
	 *   Value=Full URL
	 */
	Map<String, URL> configFileURLs = new HashMap<String, URL>();
	
	/**
	 * 增加設定檔案之路徑(已棄用，不做任何事)
	 * @param fileName 檔案名稱
	 * @param url 該檔案之URL
	 */
	@Deprecated
	public void addConfigFileURL(String fileName, URL url) {
	}
	
	/**
	 * 該Module與ClassLoader是否有提供該服務
	 * @param className 全名稱(example: package.class)
	 * @return true=有提供該服務(class)
	 */
	public boolean hasService(String className) {
		return services.contains(className);
	}

	/**
	 * get Service Info (class name)
	 * @return the services
	 */
	public List<String> getServiceInfo() {
		return Collections.unmodifiableList(services);
	}	
	
	/**
	 * Module清單列表
	 * key=moduleName
	 * value=DWModuleClassLoader
	 */
	private static Map<String, DWModuleClassLoader> moduleClassLoaders  = new HashMap<String, DWModuleClassLoader>();
	
	/**
	 * 增加新的ModuleClassLoader，並且給予Load到Map內
	 * @param moduleName 指定ModuleName
	 * @param classLoader 指定DWModuleClassLoader
	 */
	@Deprecated
	public static void addModuleClassLoader(String moduleName, DWModuleClassLoader classLoader) {
		//Default Module
		String realModuleName = moduleName == null ? KEY_DEFAULT : moduleName;
		// Keyed by module name, replacing any loader already under that name.
		classLoader.moduleName = realModuleName;
		moduleClassLoaders.put(realModuleName, classLoader);		
	}
	
	/**
	 * 增加新的ModuleClassLoader，以目錄層級作為Map的key
	 * @param moduleName 指定ModuleName
	 * @param classLoader 指定DWModuleClassLoader
	 * @param fileInfo the fileInfo of the specific module, we get module layer value from DWModuleFileInfo
	 */
	public static void addModuleClassLoader(String moduleName, DWModuleClassLoader classLoader, DWModuleFileInfo fileInfo) {
		//Default Module
		String realModuleName = moduleName == null ? KEY_DEFAULT : moduleName;
		// The loader keeps the module name but is keyed by its directory layer, so
		// getModuleName(ClassLoader) returns the layer and exact lookups need the layer key; a
		// layer already present is overwritten.
		classLoader.moduleName = realModuleName;
		String directoryLayer = fileInfo.getDirectoryLayer();
		moduleClassLoaders.put(directoryLayer, classLoader);	
	}
	
	/**
	 * Identity match over the map; returns the registry key, not the loader's moduleName field, or
	 * null when the loader is not registered.
	 */
	public static String getModuleName(ClassLoader classLoader) {
		String moduleName = null;
		for (Map.Entry<String, DWModuleClassLoader> entry : moduleClassLoaders.entrySet()) {
			if (entry.getValue() == classLoader) {
				moduleName = entry.getKey();
				break;
			}
		}
		return moduleName;
	}
	
	/**
	 *  改變關於ClassLoader使用與抓取模式
	 */
	private static ClassLoader userDefinedClassLoader = null;
	public static void setUserDefinedClassLoader(ClassLoader classLoader) {
		userDefinedClassLoader = classLoader;
	}
	
	public static ClassLoader getModuleOrUserDefinedClassLoaderByModuleName(String moduleName) {
		// Once set, this loader is returned for every name, including null.
		if (userDefinedClassLoader != null) {
			return userDefinedClassLoader;
		} else {
			return getModuleClassLoaderByModuleName(moduleName);
		}
	}

	/**
	 * 從Module Class Loader清單中，以moduleName取得ModuleClassLoader
	 * @param moduleName 指定ModuleName
	 * @return DWModuleClassLoader 回傳該Module之DWModuleClassLoader
	 */
	public static DWModuleClassLoader getModuleClassLoaderByModuleName(String moduleName) {
		// Finds the longest key whose text before the first backslash equals moduleName, falling
		// back to an exact lookup. Example: with keys sales and sales\v2, moduleName sales starts
		// at length 5 and sales\v2 (length 8) wins; key sales itself is not longer than 5, so it
		// wins only when no layered key exists. Among equal-length keys the first met in the map's
		// iteration order is kept.
		String moduleKey = moduleName;  
		int keyLength = StringUtils.length(moduleName) ;
		if (moduleClassLoaders != null) {
			for (Map.Entry<String, DWModuleClassLoader> entry : moduleClassLoaders.entrySet()) {
                String key = entry.getKey();
                // A null moduleName matches no non-null key here, so it ends at get(null).
                boolean isStartWithModuleName = StringUtils.equals(StringUtils.substringBefore(key, "\\"), moduleName);
                if (isStartWithModuleName && StringUtils.length(key) > keyLength) {
                	keyLength = StringUtils.length(key);
                	moduleKey = key;
                }
            }
		}
		
		return moduleClassLoaders.get(moduleKey);
	}
	
	/**
	 *  以完整的Key名稱取得DWModuleClassLoader
	 * @param moduleName key值，ex:Service\default\B2B\b2b-
	 */
	public static DWModuleClassLoader getModuleClassLoaderByExactName(String moduleName) {
		return moduleClassLoaders.get(moduleName);
	}	
	
	/**
	 * 根據ModuleName與ClassName來獲取ModuleClassLoader
	 * @param className the class name
	 * @return DWModuleClassLoader 回傳找尋到的ModuleClassLoader
	 */
	public static DWModuleClassLoader getModuleClassLoader(String className) {

		// A thread that never set a module name gets a search across all modules.
		String moduleName = getCurrentModuleName();
		return getModuleClassLoader(moduleName, className);
	}
	/**
	 * 根據ModuleName，找尋該名稱的ModuleClassLoader，如果未指定ModuleName，則以className往各個Module方向找出符合其服務的ModuleClassLoader
	 * @param moduleName 指定ModuleName
	 * @param className 指定className.ex:package.class
	 * @return DWModuleClassLoader 回傳找尋到的ModuleClassLoader
	 */
	public static DWModuleClassLoader getModuleClassLoader(String moduleName, String className) {

		//當ModuleName有指定的話，則根據Name去找
		if (moduleName != null) {
			// With a name, the key must match exactly and the loader must list the class;
			// otherwise null is returned without searching other modules.
			DWModuleClassLoader moduleClassLoader = moduleClassLoaders.get(moduleName);
			if (moduleClassLoader != null && moduleClassLoader.hasService(className)) {
				return moduleClassLoader;
			}
		} 
		//當ModuleName未指定的話，則找出提供該服務的ClassLoader
		else {
			DWModuleClassLoader loader = null;
			// Without a name, the first loader in the map's iteration order that lists the class
			// wins.
			for (DWModuleClassLoader child : moduleClassLoaders.values()) {
				if (child.hasService(className)) {
					loader = child;
					break;
				}
			}
			return loader;
		}
		return null;
	}
	
	/**
	 * 移除指定的Module Class Loader
	 * @param moduleName
	 */
	public static void removeModuleClassLoader(String moduleName) {
		// Removes only an exact key, so loaders added with a directory layer must be removed by
		// that layer.
		String targetModuleName = moduleName == null ? KEY_DEFAULT : moduleName;
		if (moduleClassLoaders.containsKey(targetModuleName)) {
			moduleClassLoaders.remove(targetModuleName);
		}		
	}
	/**
	 * 取得Module存放的上層資料夾名稱
	 * @param isLocalModule true:本地Module false:一般Module
	 */
	public static String getModuleParentFolderName(boolean isLocalModule) {
		return isLocalModule ? "LocalService" : "Service";
	}
}
