/*
 * Checks each Function helper: null-aware equality, JSON written to a servlet response, capped
 * sleep times, time-stamped random strings, sorting files by name, and finding strings in arrays.
 * Spring's mock response and JUnit's temporary folder stand in for a servlet container and for
 * real files.
 */
package com.lorritra.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Tests of Function.
 */
public class FunctionTest {

	/**
	 * The same object or equals() gives true, a null on either side false.
	 */
	@Test
	public void equalsComparesObjects() {
		String text = "abc";
		assertTrue(Function.equals(text, text));
		assertTrue(Function.equals(text, new String("abc")));
		assertFalse(Function.equals(text, "abd"));
		assertFalse(Function.equals(null, text));
		assertFalse(Function.equals(text, null));
		// Two nulls are unequal here, unlike Objects.equals, which returns true for them.
		assertFalse(Function.equals(null, null));
	}

	/**
	 * The JSON goes out as text/html, uncached, and the writer is closed.
	 */
	@Test
	public void setJsonObjWritesJson() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		JSONObject json = new JSONObject();
		json.put("ok", true);
		Function.setJsonObj(response, json);
		assertEquals("text/html; charset=UTF-8", response.getContentType());
		assertEquals("no-cache", response.getHeader("Cache-Control"));
		// The body is exactly the JSON text, so nothing else is written to the response.
		assertEquals("{\"ok\":true}", response.getContentAsString());
		// The mock reports committed once the writer has been flushed or closed.
		assertTrue(response.isCommitted());
	}

	/**
	 * lastTime + minTime, capped at maxTime.
	 */
	@Test
	public void getSleepTimeIsCapped() {
		assertEquals(2000, Function.getSleepTime(1000, 1000, 3500));
		assertEquals(3500, Function.getSleepTime(3000, 1000, 3500));
	}

	/**
	 * A time stamp of seventeen digits, then four random digits.
	 */
	@Test
	public void getRandomStringIsTimeStamped() {
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		String random = Function.getRandomString();
		// 21 digits, the 17-digit time stamp followed by 4 random ones; only the date part is
		// checked below, because the rest of the stamp moves with the clock.
		assertTrue(random.matches("\\d{21}"), random);
		assertTrue(random.startsWith(today), random);
	}

	/**
	 * Files are sorted in place by name.
	 */
	@Test
	public void sortFileOrdersByName(@TempDir Path dir) throws Exception {
		File b = Files.createFile(dir.resolve("b.txt")).toFile();
		File a = Files.createFile(dir.resolve("a.txt")).toFile();
		File c = Files.createFile(dir.resolve("c.txt")).toFile();
		// The array starts as c, a, b, so only a real sort by name yields a, b, c.
		File[] files = { c, a, b };
		Function.sortFile(files);
		assertArrayEquals(new File[] { a, b, c }, files);
	}

	/**
	 * Whether and where a string stands, a null value matching a null entry.
	 */
	@Test
	public void existsAndGetIndexFindStrings() {
		// The null entry must not break the search; getIndex gives the first match's position, or
		// -1 when nothing matches.
		String[] target = { "a", null, "b" };
		assertTrue(Function.exists(target, "b"));
		assertEquals(2, Function.getIndex(target, "b"));
		// A null value matches the null entry at index 1.
		assertTrue(Function.exists(target, null));
		assertEquals(1, Function.getIndex(target, null));
		assertFalse(Function.exists(target, "c"));
		assertEquals(-1, Function.getIndex(target, "c"));
		// With no null entry, a null value finds nothing and gives -1.
		assertFalse(Function.exists(new String[] { "a" }, null));
		assertEquals(-1, Function.getIndex(new String[] { "a" }, null));
	}
}
