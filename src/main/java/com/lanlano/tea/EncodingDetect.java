/*
 * Asks juniversalchardet's UniversalDetector to guess a file's charset from its bytes, so callers
 * can pick how to decode it.
 */
package com.lanlano.tea;

import java.io.File;
import java.io.IOException;

import org.mozilla.universalchardet.UniversalDetector;

public class EncodingDetect {
	/**
	 * 获取文件编码的Java名称，无法判断时返回null
	 * @throws IOException
	 */
	public static String getJavaEncode(String filePath) throws IOException {
		return UniversalDetector.detectCharset(new File(filePath));
	}
}
