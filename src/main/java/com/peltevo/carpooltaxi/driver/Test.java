/*
 * Strips ASCII characters from text with regular expressions and prints the result; main runs one
 * removal on a fixed sample.
 */
package com.peltevo.carpooltaxi.driver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Test {

	public static void main(String[] args) {
		String aa = "测试一下sdasd2312312好不好使";
		removeDigital(aa);
	}

	@SuppressWarnings("unused")
	public static void removeDigital(String str) {
		// Matches one ASCII digit or Latin letter, so "测试一下sdasd2312312好不好使" prints as "测试一下好不好使".
		Pattern patter = Pattern.compile("[\\da-zA-Z]");
		Matcher matcher = patter.matcher(str);
		String after = matcher.replaceAll("");
		System.out.println(after);
	}

	@SuppressWarnings("unused")
	public static void removeLetter(String str) {
		Pattern patter = Pattern.compile("[a-zA-Z]");
		Matcher matcher = patter.matcher(str);
		String after = matcher.replaceAll("");
		System.out.println(after);
	}
}
