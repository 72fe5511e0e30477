/*
 * Static helpers for servlet code: equality that rejects null, writing a JSON object to a
 * response, a capped sleep interval, a timestamp-based random string, file array sorting and
 * linear lookups in string arrays. The methods share no state and can be called in any order.
 */
package com.lorritra.common.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class Function {

	/**
	 * 比较两个Object是否相等
	 * @param obj1
	 * @param obj2
	 * @return
	 */
	public static boolean equals(Object obj1, Object obj2) {
		// If either side is null the result is false, so two nulls are not treated as equal here.
		if (obj1 == null || obj2 == null) {
			return false;
		}
		//对于内存中的同一对象，直接判断相同，否则再用equals比较
		if (obj1 == obj2) {
			return true;
		}
		if (obj1.equals(obj2)) {
			return true;
		}
		return false;
	}

	/**
	 * send json data to browser
	 * 
	 * @param response
	 * @param json
	 * @throws java.io.IOException
	 */
	public static void setJsonObj(HttpServletResponse response, JSONObject json) throws IOException{
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = response.getWriter();
		out.print(json.toString());
		// Closing the writer finishes the output, so nothing more can be written to this response
		// afterwards.
		out.close();
	}
	
	/**
	 * 用于获取动态sleep时间
	 * @param lastTime
	 * @param minTime
	 * @param maxTime
	 * @return
	 */
	public static long getSleepTime(long lastTime,long minTime,long maxTime){
		long result = 0;
		// Adds minTime to the previous wait and caps the sum at maxTime, e.g. lastTime 3000,
		// minTime 1000 and maxTime 3500 give 3500.
		result = lastTime+minTime;
		if(result>maxTime){
			result = maxTime;
		}
		return result;
	}
	
	/**
	 * 获取随机字符串,年月日时分秒毫秒+四位随机数
	 * @return
	 */
	public static String getRandomString(){
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// The cast yields 0 to 9998 and %04d pads it, e.g. 42 becomes 0042, so the result is the
		// 17 timestamp digits followed by 4 more.
		String rand =String.format("%04d",(int)(Math.random()*9999));//四位随机数
		return df.format(new Date())+rand;
	}
	
	/**
	 * 文件排序
	 * @param array
	 */
	public static void sortFile(File[] array){
		Arrays.sort(array,FileComparator.comparator);
	}
	
	/**
	 * 判断目标字符串数组中是否存在某个字符串
	 * @param target
	 * @param value
	 * @return
	 */
	public static boolean exists(String[] target, String value) {
		boolean checkNull = false;
		// A null value can only match null entries, so value.equals is never called on a null
		// value.
		if (value == null) {
			checkNull = true;
		}
		for (String item : target) {
			if (checkNull) {
				if (item == null) {
					return true;
				}
			} else if (value.equals(item)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * 判断目标字符串数组中某个字符串的索引
	 * @param target
	 * @param value
	 * @return
	 */
	public static int getIndex(String[] target,String value){
		boolean checkNull = false;
		if (value == null) {
			checkNull = true;
		}
		
		int i =0;
		for (String item : target) {
			if (checkNull) {
				if (item == null) {
					return i;
				}
			} else if (value.equals(item)) {
				return i;
			}
			i++;
		}
		// -1 when no entry matches, which includes an empty array.
		return -1;
	}
	
}
