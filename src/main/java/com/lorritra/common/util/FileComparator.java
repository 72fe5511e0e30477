/*
 * Orders files by name alone, case-sensitively as String.compareTo does, ignoring their folders;
 * the shared instance holds no state.
 */
package com.lorritra.common.util;

import java.io.File;
import java.util.Comparator;

/**
 * @Description：按文件名升序比较文件
 */
public class FileComparator implements Comparator<File> {

	/**
	 * 共享的比较器实例
	 */
	public static final FileComparator comparator = new FileComparator();

	/**
	 * 按文件名比较两个文件
	 * @param file1
	 * @param file2
	 * @return
	 */
	public int compare(File file1, File file2) {
		return file1.getName().compareTo(file2.getName());
	}
}
