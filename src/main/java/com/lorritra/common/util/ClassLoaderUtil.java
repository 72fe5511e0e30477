package com.lorritra.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

/**
 * @Description：classpath下的一些util函数
 */

public class ClassLoaderUtil {
	/**
	 * make Class with className
	 * 根据类名加载并返回类对象，如为内部类，则参数名格式为：outerClass$innerClass
	 * @param className
	 * @return
	 */
	public static Class<?> loadClass(String className) {
		try {
			return getClassLoader().loadClass(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an unchecked one, keeping the class name in the
			// message.
			throw new RuntimeException("class not found '" + className + "'", e);
		}
	}
	
	/**
	 * get the ClassLoader of ClassLoaderUtil
	 * 返回加载本类的类加载器
	 * @return
	 */
	public static ClassLoader getClassLoader() {
		return ClassLoaderUtil.class.getClassLoader();
	}
	
	/**
	 * getStream from InputStream
	 * 加载classpath下的资源为InpuStream，不应使用相对路径
	 * @param relativePath
	 * @return
	 * @throws java.io.IOException
	 */
	public static InputStream getStream(String relativePath) throws IOException {
		// Only paths containing "../" are resolved against the classpath directory. Other paths go
		// to the class loader, which gives null for a missing resource.
		if (!relativePath.contains("../")) // 说明相对路径无父路径，则直接读资源文件
			return getClassLoader().getResourceAsStream(relativePath);
		else
			return getStreamByExtendResource(relativePath);// 说明此相对路径中存在父路径，则用URL读取相对资源转为流
	}

	/**
	 * 加载classpath下的资源为InpuStream，支持绝对路径等加载
	 * 
	 * @param url
	 * @return
	 * @throws java.io.IOException
	 */
	public static InputStream getStream(URL url) throws IOException {
		if (url != null)
			return url.openStream();
		// A null URL gives a null stream instead of an exception.
		return null;
	}
	
	/**
	 * 加载classpath下的扩展资源为InpuStream
	 * 此方法主要用于加载classpath之外的资源
	 * @param relativePath
	 * @return
	 * @throws java.io.IOException
	 */
	public static InputStream getStreamByExtendResource(String relativePath) throws IOException {
		return getStream(getExtendResource(relativePath));
	}
	
	/**
	 * get the Properties under classpath
	 * 返回classpath下的properties，不应该使用相对路径
	 * @param resource
	 * @return
	 */
	public static Properties getProperties(String resource) {
		Properties properties = new Properties();
		try (InputStream is = getStream(resource)) {
			properties.load(is);
		} catch (IOException e) {
			throw new RuntimeException("couldn't load properties file '" + resource + "'", e);
		}
		return properties;
	}
	
	/**
	 * get the Properties file absolute path
	 * 返回properties
	 * @param realPath
	 * @return
	 */
	public static Properties getPropertiesByRealPath(String realPath) {
		Properties properties = new Properties();
		try (InputStream is = new FileInputStream(realPath)) {
			properties.load(is);
		} catch (IOException e) {
			throw new RuntimeException("couldn't load properties file '" + realPath + "'", e);
		}
		return properties;
	}
	
	/**
	 * 获取classpath下的properties中的key对应的子，不应该使用相对路径
	 * @param resource,key
	 * @return
	 */
	public static String getPropertiesValue(String resource,String key){
		// Nothing is cached, so the file is loaded again on every call.
		Properties properties=getProperties(resource);
		if(properties.get(key)!=null){
			return properties.get(key).toString();
		}
		return null;
	}
	
	/**
	 * 获取classpath下的i18n中属性文件中的key对应的子
	 * @param key
	 * @return
	 */
	public static String getI18nPropertiesValue(String key){
		try{
			// The i18n resource must be a directory on disk. A missing resource, a non-file URL or
			// an empty listing fails inside the try and yields null.
			URL url = getClassLoader().getResource("i18n");
			File file = new File(url.toURI().getPath());
			File[] files = file.listFiles();
			// Files are read again on every call in listFiles order, and the first file holding
			// the key wins.
			for(int i=0; i< files.length; i++) {
				Properties properties=getPropertiesByRealPath(files[i].getPath());
				if(properties.get(key)!=null){
					return properties.get(key).toString();
				}
			}
			return null;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取上传配置文件resources/upload.properties中key对应的值
	 * @param key
	 * @return
	 */
	public static String getUploadPropertiesValue(String key){
		Properties properties=getProperties("resources/upload.properties");
		if(properties.get(key)!=null){
			return properties.get(key).toString();
		}
		return null;
	}
	
	/**
	 * 获取配置文件resources/sm.properties中key对应的值
	 * @param key
	 * @return
	 */
	public static String getSmPropertiesValue(String key){
		Properties properties=getProperties("resources/sm.properties");
		if(properties.get(key)!=null){
			return properties.get(key).toString();
		}
		return null;
	}
	
	/**
	 * 获取邮件的配置文件
	 * @param key
	 * @return
	 */
	public static String getMailPropertiesValue(String key){
		Properties properties = getProperties("resources/mail.properties");
		if(properties.get(key)!=null)
			return properties.get(key).toString();
		return null;
	}
	
	
	/**
	  * 获取classpath所在的绝对路径
	  * @return
	  */
	public static String getAbsolutePathOfClassPath(){
		// The result keeps its protocol prefix, such as "file:/app/WEB-INF/classes/", so
		// getExtendResource can build a URL from it.
		return getClassLoader().getResource("").toString();
	}
	
	/**
	 * 获取扩展资源的绝对路径URL，此方法主要用于加载classpath之外的资源
	 * 支持父路径搜索
	 * 
	 * @param relativePath
	 * @return
	 * @throws java.net.MalformedURLException
	 */
	public static URL getExtendResource(String relativePath) throws MalformedURLException{
		String path = relativePath;
		if(!path.contains("../"))
			return getURL(relativePath); //使用classpath相对路径
		
		String classPathAbsolutePath= ClassLoaderUtil.getAbsolutePathOfClassPath(); 
		
		if(path.substring(0, 1).equals("/")) 
			path = path.substring(1);
		// Example: "/../../conf/a.properties" loses its leading slash and splits into "../../" and
		// "conf/a.properties". That gives a count of 2, so "file:/app/WEB-INF/classes/" is cut to
		// "file:/app/" and the result is "file:/app/conf/a.properties".
		String wildcardString = path.substring(0, path.lastIndexOf("../")+3);
		path = path.substring(path.lastIndexOf("../")+3); // 用真正要资源去代替原始的相对路径
		int containSum = containSum(wildcardString, "../") ; // classPath绝对路径须向上移几级
		classPathAbsolutePath = cutLastString(classPathAbsolutePath, "/", containSum);
		String resourceAbsolutePath =  classPathAbsolutePath + path;
		URL resourceAbsoluteURL = new URL(resourceAbsolutePath);	
		return resourceAbsoluteURL;		
	}
	
	/**
	 * 统计子串dest在source中出现的次数
	 * @param source
	 * @param dest
	 * @return
	 */
	private static int containSum(String source, String dest ){
		// Drops dest.length() characters from the front on each match, so the count is right only
		// when source is a run of dest repeats, as wildcardString is when "../" only leads the
		// path.
		int containSum = 0, destLength = dest.length();
		String sourceStr = source;
		while(sourceStr.contains(dest)){
			containSum ++;
			sourceStr = sourceStr.substring(destLength);
		}
		return containSum;
	}
	
	/**
	 * 将url切割到最后一个子串dest
	 * @param source
	 * @param dest
	 * @return
	 */
	private static String cutLastString(String source, String dest, int num){
		String sourceStr = source;
		for(int i = 0; i < num; i++){
			// Searching from length-2 skips the trailing slash. Each pass removes one directory
			// and keeps the slash before it, e.g. "file:/a/b/" becomes "file:/a/".
			sourceStr = sourceStr.substring(0, sourceStr.lastIndexOf(dest, sourceStr.length()-2) + 1);
		}
		return sourceStr;
	}
	
	
	/**
	 * 通过resource返回该路径在classpath中对应的绝对URL
	 * 此方法不能加载classpath之外的资源，如果需要，请使用getExtendResource方法
	 * @param resource
	 * @return
	 */
	public static URL getURL(String resource){ 
		return getClassLoader().getResource(resource);
	}

	/**
	 * 通过classpath相对路径获取文件
	 * @param resource
	 * @return
	 * @throws java.net.URISyntaxException
	 */
	public static File getFile(String resource) throws URISyntaxException{
		URL url = getClassLoader().getResource(resource);
		// Works only for file: URLs. A missing resource gives a null URL here.
		File file = new File(url.toURI().getPath());
		return file;
	}
	
	/**
	  * getSystemPath时，需要切割掉协议部分
	  * @param resource
	  * @throws Exception
	  */
	public static String getSystemPath(String resource) throws Exception{
		String path = ClassLoaderUtil.getExtendResource(resource).toString();
		// Cuts the protocol up to and including its colon, e.g. "file:/app/conf/a" becomes "/app/conf/a".
		return path.substring(path.indexOf(":")+1); // 切割协议字段
	}

}
