/*
 * Loads properties files on demand and keeps each one in a single static synchronized map shared
 * by all getters, so a file is read once and later calls return the same object. Most getters
 * build their path from the directory given to setRealResourcePath, so that call has to come
 * first. i18n values come either from scanning the files of the classpath i18n directory or from
 * ResourceBundles listed in struts.properties, resolved under a locale taken from the session or
 * the request.
 */
package com.lorritra.common.util;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * @Description：通过后台加载properties文件，将其保存到map中
 */
public class PropertiesUtil{
	
	private static String realResourcePath;
	/**
	 * Cache shared by every getter. Its keys include fixed names such as system, file names passed
	 * in by callers and absolute i18n file paths.
	 */
	private static Map<String,Properties> propertiesMap = Collections.synchronizedMap(new HashMap<String,Properties>());
	
	
	/**
	 * 获取interface_agent_imp.properties
	 * @return
	 */
	public static Properties getInterfaceAgentImpProperties(){
		Properties interfaceAgentImpProperties = null;
		// The assignment inside the condition both reads the cache and keeps a hit. Only a miss
		// reads the file and stores it.
		if((interfaceAgentImpProperties = propertiesMap.get("interface_agent_imp")) == null){
			interfaceAgentImpProperties = ClassLoaderUtil.getPropertiesByRealPath(realResourcePath+"/interface_agent_imp.properties");
			propertiesMap.put("interface_agent_imp", interfaceAgentImpProperties);
		}
		
		return interfaceAgentImpProperties;
	}
	
	/**
	 * 获取user_authority.properties
	 * @return
	 */
	public static Properties getUserAuthorityProperties(){
		Properties userAuthorityProperties = null;
		if((userAuthorityProperties = propertiesMap.get("user_authority")) == null){
			userAuthorityProperties = ClassLoaderUtil.getPropertiesByRealPath(realResourcePath+"/user_authority.properties");
			propertiesMap.put("user_authority", userAuthorityProperties);
		}
		
		return userAuthorityProperties;
	}
	
	/**
	 * 获取system.properties
	 * @return
	 */
	public static Properties getSystemConfigProperties(){
		Properties systemConfigProperties = null;
		if((systemConfigProperties = propertiesMap.get("system")) == null){
			systemConfigProperties = ClassLoaderUtil.getPropertiesByRealPath(realResourcePath+"/system.properties");
			propertiesMap.put("system", systemConfigProperties);
		}
		
		return systemConfigProperties;
	}
	
	/**
	 * @return Properties 返回类型
	 * @Description：获取个性化配置文件
	 */
	public static Properties getSeparateSystemConfigProperties(){
		Properties systemConfigProperties = null;
		if((systemConfigProperties = propertiesMap.get("separate_system")) == null){
			systemConfigProperties = ClassLoaderUtil.getPropertiesByRealPath(realResourcePath+"/separate_system.properties");
			propertiesMap.put("separate_system", systemConfigProperties);
		}
		
		return systemConfigProperties;
	}
	
	/**
	  * 获取资源属性文件
	  * @param fileName
	  * @return
	  */
	public static Properties getResourceProperties(String fileName){
		Properties prop = null;
		if((prop = propertiesMap.get(fileName)) == null){
			// This uses the same key scheme as the fixed getters, so
			// getResourceProperties("system") and getSystemConfigProperties share one cached
			// object.
			prop = ClassLoaderUtil.getPropertiesByRealPath(realResourcePath+"/"+fileName+".properties");
			propertiesMap.put(fileName, prop);
		}
		return prop;
	}
	
	
	/**
	 * Must run before any getter that builds a path from realResourcePath. Changing it later does
	 * not evict files already cached under the old directory.
	 */
	public static void setRealResourcePath(String realResourcePath){
		PropertiesUtil.realResourcePath= realResourcePath;
	}
	
	/**
	 *  从i18n目录下获取属性文件，然后获取到对应的元素
	 * @param key
	 * @return
	 */
	public static String getI18nPropertiesValue(String key) {
		if (StringUtil.isEmpty(key)) {
			return null;
		}
		try {
			URL url = ClassLoaderUtil.getClassLoader().getResource("i18n");
			File file = new File(url.toURI().getPath());
			File[] files = file.listFiles();
			// Files are tried in listFiles order, which is not sorted, so a key present in several
			// files may resolve from any of them.
			for (int i = 0; i < files.length; i++) {
				Properties properties = propertiesMap.get(files[i].getPath());
				if (properties == null) {
					properties = ClassLoaderUtil.getPropertiesByRealPath(files[i].getPath());
					propertiesMap.put(files[i].getPath(), properties);
				}
				if (properties.get(key) != null) {
					return properties.get(key).toString();
				}
			}
			// An unmatched key comes back unchanged. The result is null only for an empty key, or
			// when the directory lookup or a file load throws.
			return key;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 *   获取属性文件，用法同getI18nPropertiesValue(String key)，只是预留HttpServletRequest参数
	 *   可以根据request对象调用该方法
	 * @param key
	 * @return
	 */
	public static String getI18nPropertiesValue(String key,HttpServletRequest request){
		Locale locale = getCurrentLocale(request); // Locale获取方式:session，request,
		return getI18nPropertiesValue(key,locale);
	}
	
	/**
	 * 获取属性文件，用法同getI18nPropertiesValue(String key)，只是预留Locale参数
	 * @param key
	 * @param locale
	 * @return
	 */
	public static String getI18nPropertiesValue(String key, Locale locale){
		if(StringUtil.isEmpty(key))
			return null;
		List<String> propertieNames = getPropertieNames();
		for(String name : propertieNames){
			// getBundle sits outside the try, so a listed bundle that cannot be found throws out
			// of this method instead of being skipped.
			ResourceBundle rb = ResourceBundle.getBundle(name, locale);
			String temp = null;
			try{
				// getString throws when this bundle lacks the key. That is caught so the next
				// bundle is tried, e.g. the names msg,errors check msg first.
				temp = rb.getString(key);
			}catch(Exception e){
				temp = null;
			}
			if(temp != null)
				return temp;
		}
		return key;
	}

	
	public static List<String> getPropertieNames(){
		List<String> result = new ArrayList<String>();
		String filename = "struts.properties";
		try{
			 Properties prop = getProperties(filename);
			 // A comma-separated list of bundle base names. Entries are not trimmed, so a space
			 // after a comma stays in the name.
			 filename = prop.getProperty("struts.custom.i18n.resources");
			 
			 if(!StringUtil.isEmpty(filename)){
				 String[] parts  = filename.split(",");
				for(String name :parts){
					result.add(name);
				}
			 }
		}catch(Exception e){
			// Any failure, such as struts.properties missing from the classpath, leaves the list
			// empty, and the locale lookup then returns the key itself.
			e.printStackTrace();
		}
		return result;
	}
	
	public static Properties getProperties(String filename) throws URISyntaxException{
		Properties properties  = propertiesMap.get(filename);
		if(properties == null){
			URL url = ClassLoaderUtil.getClassLoader().getResource(filename);
			// Turning the URL into a file path requires the resource to be a plain file on disk
			// rather than an entry inside a jar.
			File file = new File(url.toURI().getPath());
			properties = ClassLoaderUtil.getPropertiesByRealPath(file.getPath());
			propertiesMap.put(filename, properties);
		}
		return properties;
	}
	
	/**
	 * 获取当前的Locale，优先取session中的设置，否则取request的Locale
	 * @param request
	 * @return
	 */
	public static Locale getCurrentLocale(HttpServletRequest request) {
		HttpSession session = request.getSession();
		// A locale stored in the session under this attribute takes priority over the locale the
		// client sent with the request.
		Locale tmpLocale = (Locale) session.getAttribute("WW_TRANS_I18N_LOCALE");
		if (tmpLocale == null)
			tmpLocale = request.getLocale();
		return tmpLocale;
	}
	
	/**
	  * 第三方接口的实现类
	  * @return
	  */
	public static Properties getAgentClassNameProperties(){
		Properties agentConfigProperties = null;
		if((agentConfigProperties = propertiesMap.get("agent_class_name")) == null){
			agentConfigProperties = ClassLoaderUtil.getPropertiesByRealPath(realResourcePath+"/agent_class_name.properties");
			propertiesMap.put("agent_class_name", agentConfigProperties);
		}
		
		return agentConfigProperties;
	}
	
	
}
