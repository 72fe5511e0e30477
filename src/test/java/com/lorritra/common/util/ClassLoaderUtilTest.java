/*
 * Checks ClassLoaderUtil against files on the test classpath: loading classes by name, finding
 * resources as URL, File, stream and Properties, reaching files through a leading ../ that climbs
 * out of the classpath folder, and reading the fixed mail, upload, sm and i18n files. Most
 * expected values come from another ClassLoaderUtil call, so the tests check that the methods
 * agree with one another rather than fixing absolute paths.
 */
package com.lorritra.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Tests of ClassLoaderUtil, on the files under src/test/resources.
 */
public class ClassLoaderUtilTest {

	/**
	 * Outer$Inner loads an inner class; a missing name names itself in the exception.
	 */
	@Test
	public void loadClassByName() {
		assertSame(Function.class, ClassLoaderUtil.loadClass("com.lorritra.common.util.Function"));
		// A nested class needs its binary name with $; the dotted source name would not resolve.
		assertSame(AbstractMap.SimpleEntry.class, ClassLoaderUtil.loadClass("java.util.AbstractMap$SimpleEntry"));
		// Failure comes as an unchecked exception whose message quotes the name asked for.
		RuntimeException e = assertThrows(RuntimeException.class, () -> ClassLoaderUtil.loadClass("no.Such"));
		assertEquals("class not found 'no.Such'", e.getMessage());
	}

	/**
	 * Classpath resources as URL, file, stream and properties.
	 */
	@Test
	public void readsClasspathResources() throws Exception {
		assertSame(ClassLoaderUtil.class.getClassLoader(), ClassLoaderUtil.getClassLoader());
		URL url = ClassLoaderUtil.getURL("resources/mail.properties");
		assertEquals(new File(url.toURI()), ClassLoaderUtil.getFile("resources/mail.properties"));
		Properties properties = new Properties();
		try (InputStream is = ClassLoaderUtil.getStream(url)) {
			properties.load(is);
		}
		assertEquals("localhost", properties.getProperty("mail.smtp.host"));
		try (InputStream is = ClassLoaderUtil.getStream("resources/mail.properties")) {
			assertNotNull(is);
		}
		// A missing resource or a null URL gives null, while getPropertiesByRealPath below throws
		// for a missing file.
		assertNull(ClassLoaderUtil.getStream("no/such.properties"));
		assertNull(ClassLoaderUtil.getStream((URL) null));
		assertEquals(properties, ClassLoaderUtil.getProperties("resources/mail.properties"));
		assertEquals("Hello", ClassLoaderUtil.getPropertiesValue("i18n/messages.properties", "greeting"));
		assertNull(ClassLoaderUtil.getPropertiesValue("i18n/messages.properties", "none"));
		// url.toURI().getPath() turns the classpath URL into a plain file-system path, the form
		// getPropertiesByRealPath takes.
		assertEquals(properties, ClassLoaderUtil.getPropertiesByRealPath(url.toURI().getPath()));
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> ClassLoaderUtil.getPropertiesByRealPath("no/such.properties"));
		assertEquals("couldn't load properties file 'no/such.properties'", e.getMessage());
	}

	/**
	 * A leading "../" climbs above the classpath folder, with or without a leading slash.
	 */
	@Test
	public void readsResourcesOutsideClasspath() throws Exception {
		// The root is a file: URL ending in a slash. Its last folder name lets the test climb up
		// one level and come back down: for a root .../X/ the path is
		// ../X/resources/mail.properties.
		String root = ClassLoaderUtil.getAbsolutePathOfClassPath();
		assertTrue(root.startsWith("file:/") && root.endsWith("/"), root);
		String folder = new File(new URL(root).toURI()).getName();
		String relative = "../" + folder + "/resources/mail.properties";
		URL expected = ClassLoaderUtil.getURL("resources/mail.properties");
		assertEquals(expected, ClassLoaderUtil.getExtendResource(relative));
		// A leading slash before the ../ still yields the same URL.
		assertEquals(expected, ClassLoaderUtil.getExtendResource("/" + relative));
		// Without ../ the lookup behaves as a plain classpath lookup.
		assertEquals(expected, ClassLoaderUtil.getExtendResource("resources/mail.properties"));
		// getStream also accepts the ../ form, not only getStreamByExtendResource.
		try (InputStream a = ClassLoaderUtil.getStream(relative);
				InputStream b = ClassLoaderUtil.getStreamByExtendResource(relative)) {
			assertNotNull(a);
			assertNotNull(b);
		}
		// getSystemPath gives the URL's path part as a string, not a URL.
		assertEquals(expected.getPath(), ClassLoaderUtil.getSystemPath(relative));
	}

	/**
	 * Text by key from the i18n folder, null for a key that no file holds.
	 */
	@Test
	public void getI18nPropertiesValueReadsFolder() {
		assertEquals("Hello", ClassLoaderUtil.getI18nPropertiesValue("greeting"));
		// A key that no file holds gives null here, whereas PropertiesUtil's method of the same
		// name returns the key.
		assertNull(ClassLoaderUtil.getI18nPropertiesValue("none"));
	}

	/**
	 * One value from each of the fixed files under resources/.
	 */
	@Test
	public void readsFixedFiles() {
		assertEquals("1024", ClassLoaderUtil.getUploadPropertiesValue("upload.maxSize"));
		assertEquals("localhost", ClassLoaderUtil.getSmPropertiesValue("sm.gateway"));
		assertEquals("localhost", ClassLoaderUtil.getMailPropertiesValue("mail.smtp.host"));
		// A missing key in a fixed file gives null rather than an exception.
		assertNull(ClassLoaderUtil.getMailPropertiesValue("none"));
	}
}
