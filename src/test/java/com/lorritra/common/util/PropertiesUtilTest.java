/*
 * Checks PropertiesUtil: named property files read from a settable folder and cached, and i18n
 * text looked up by key, by explicit locale, or by the locale a servlet request carries.
 * PropertiesUtil keeps each loaded file for the life of the JVM, so a file read first in one test
 * would hide a different copy written by another. The i18n tests rely on the bundles and
 * struts.properties on the test classpath.
 */
package com.lorritra.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Tests of PropertiesUtil. Its cache lasts for the JVM, so each name is loaded in one test only.
 */
public class PropertiesUtilTest {

	/**
	 * Writes NAME.properties with one entry into the folder.
	 */
	private static void write(Path dir, String name, String value) throws Exception {
		// ISO-8859-1 is the encoding Properties.load reads from a byte stream.
		Files.write(dir.resolve(name + ".properties"), ("key=" + value).getBytes("ISO-8859-1"));
	}

	/**
	 * The named files under the real resource path, loaded once and cached by name.
	 */
	@Test
	public void readsNamedFilesOnce(@TempDir Path dir) throws Exception {
		// Each file holds its own name as its value, so reading the wrong file shows as a wrong
		// string.
		for (String name : new String[] { "interface_agent_imp", "user_authority", "system", "separate_system",
				"agent_class_name", "custom" })
			write(dir, name, name);
		// Must come before the first read, since the files below load from this folder.
		PropertiesUtil.setRealResourcePath(dir.toString());
		assertEquals("interface_agent_imp", PropertiesUtil.getInterfaceAgentImpProperties().getProperty("key"));
		assertEquals("user_authority", PropertiesUtil.getUserAuthorityProperties().getProperty("key"));
		assertEquals("system", PropertiesUtil.getSystemConfigProperties().getProperty("key"));
		assertEquals("separate_system", PropertiesUtil.getSeparateSystemConfigProperties().getProperty("key"));
		assertEquals("agent_class_name", PropertiesUtil.getAgentClassNameProperties().getProperty("key"));
		assertEquals("custom", PropertiesUtil.getResourceProperties("custom").getProperty("key"));
		// After the file is rewritten, the cached copy from the first read is still returned.
		write(dir, "custom", "changed");
		assertEquals("custom", PropertiesUtil.getResourceProperties("custom").getProperty("key"));
		// The fixed getters and getResourceProperties share one cache keyed by file name, so both
		// return the same object.
		assertSame(PropertiesUtil.getSystemConfigProperties(), PropertiesUtil.getResourceProperties("system"));
		// A file missing from the folder throws instead of giving empty properties.
		assertThrows(RuntimeException.class, () -> PropertiesUtil.getResourceProperties("missing"));
	}

	/**
	 * Text by key from the i18n folder: the key itself when no file holds it, null for an empty key.
	 */
	@Test
	public void getI18nPropertiesValueByKey() {
		assertEquals("Hello", PropertiesUtil.getI18nPropertiesValue("greeting"));
		// A missing key comes back as itself; an empty or null key gives null.
		assertEquals("none", PropertiesUtil.getI18nPropertiesValue("none"));
		assertNull(PropertiesUtil.getI18nPropertiesValue(""));
		assertNull(PropertiesUtil.getI18nPropertiesValue((String) null));
	}

	/**
	 * Text by key and locale from the bundles that struts.properties names, in their order.
	 */
	@Test
	public void getI18nPropertiesValueByLocale() throws Exception {
		// The bundle names come from the comma-separated list in struts.properties, kept in the
		// order written.
		assertEquals(Arrays.asList("app", "extra"), PropertiesUtil.getPropertieNames());
		assertEquals("app,extra",
				PropertiesUtil.getProperties("struts.properties").getProperty("struts.custom.i18n.resources"));
		assertEquals("\u6807\u9898", PropertiesUtil.getI18nPropertiesValue("title", Locale.SIMPLIFIED_CHINESE));
		assertEquals("Title", PropertiesUtil.getI18nPropertiesValue("title", Locale.ROOT));
		// A key with no text for the Chinese locale still resolves, here to Footer.
		assertEquals("Footer", PropertiesUtil.getI18nPropertiesValue("footer", Locale.SIMPLIFIED_CHINESE));
		assertEquals("none", PropertiesUtil.getI18nPropertiesValue("none", Locale.ROOT));
		assertNull(PropertiesUtil.getI18nPropertiesValue("", Locale.ROOT));
	}

	/**
	 * The session's locale comes before the request's.
	 */
	@Test
	public void getI18nPropertiesValueByRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addPreferredLocale(Locale.SIMPLIFIED_CHINESE);
		// With no locale stored in the session, the request's preferred locale is used.
		assertEquals(Locale.SIMPLIFIED_CHINESE, PropertiesUtil.getCurrentLocale(request));
		assertEquals("\u6807\u9898", PropertiesUtil.getI18nPropertiesValue("title", request));
		// A locale stored under WW_TRANS_I18N_LOCALE in the session overrides the request's
		// locale.
		request.getSession().setAttribute("WW_TRANS_I18N_LOCALE", Locale.ROOT);
		assertEquals(Locale.ROOT, PropertiesUtil.getCurrentLocale(request));
		assertEquals("Title", PropertiesUtil.getI18nPropertiesValue("title", request));
	}
}
