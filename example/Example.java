/*
 * Reads configuration and i18n text through PropertiesUtil and ClassLoaderUtil, then runs the
 * Function helpers and prints each result. The resource path must be set before any read, because
 * the system and separate config files load from that folder; paths are relative, so the program
 * needs the project root as its working folder.
 */
import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import com.lorritra.common.util.ClassLoaderUtil;
import com.lorritra.common.util.Function;
import com.lorritra.common.util.PropertiesUtil;

/**
 * A short use of the library, on the files beside it; run from the project's root.
 */
public class Example {

	/**
	 * Prints what the library reads and computes.
	 * @param args
	 */
	public static void main(String[] args) {
		PropertiesUtil.setRealResourcePath("example/config");
		System.out.println("system app.name: " + PropertiesUtil.getSystemConfigProperties().getProperty("app.name"));
		System.out.println("separate app.theme: " + PropertiesUtil.getSeparateSystemConfigProperties().getProperty("app.theme"));
		// PropertiesUtil returns the key itself when no file holds it, so a missing greeting
		// prints "greeting".
		System.out.println("i18n greeting: " + PropertiesUtil.getI18nPropertiesValue("greeting"));
		System.out.println("welcome zh_CN: " + PropertiesUtil.getI18nPropertiesValue("welcome", Locale.SIMPLIFIED_CHINESE));
		System.out.println("welcome en: " + PropertiesUtil.getI18nPropertiesValue("welcome", Locale.ENGLISH));
		System.out.println("mail.smtp.host: " + ClassLoaderUtil.getMailPropertiesValue("mail.smtp.host"));
		File[] files = new File("example/config").listFiles();
		// Sorts the array in place by file name only.
		Function.sortFile(files);
		System.out.println("sorted config files: " + Arrays.toString(files));
		System.out.println("random string: " + Function.getRandomString());
		// 1000 + 1000 = 2000 stays under the 3500 cap, so 2000 prints.
		System.out.println("sleep time 1000+1000 (cap 3500): " + Function.getSleepTime(1000, 1000, 3500));
		// 3000 + 1000 = 4000 passes the cap, so 3500 prints.
		System.out.println("sleep time 3000+1000 (cap 3500): " + Function.getSleepTime(3000, 1000, 3500));
		String[] names = { "a", "b", "c" };
		// b sits at index 1, so this prints true and 1.
		System.out.println("exists b: " + Function.exists(names, "b") + ", index of b: " + Function.getIndex(names, "b"));
	}
}
