/*
 * Command-line entry point that expects three arguments (input directory, output directory, and an
 * encrypt or decrypt flag), configures a TEATools instance with both directories, and runs the
 * matching batch operation, printing the stack trace of any exception.
 */
package com.lanlano.tea;

import java.io.File;

public class TEADelegate {
	final static String ENCRYPT = "encrypt";
	final static String DECRYPT = "decrypt";
	
	public static void main(String[] args) {
		if (args.length != 3) {
			System.out.println("参数不正确！");
			return;
		}
		
		String inputDir = args[0];
		String outputDir = args[1];
		String flag = args[2];
		
		File inputFile = new File(inputDir);
		if (!inputFile.isDirectory()) {
			System.out.println("输入目录不存在：" + inputFile.getPath());
			return;
		}
		
		File outputFile = new File(outputDir);
		if (!outputFile.exists()) {
			System.out.println("输出目录不存在：" + outputFile.getPath());
			return;
		}
		
		TEATools reader = new TEATools();
		reader.setInputDir(inputDir);
		reader.setOutputDir(outputDir);
		try {
			// Any other flag prints a message and returns without reading or writing any file.
			switch (flag) {
			case ENCRYPT:
				reader.encryptAllFiles();
				break;
			case DECRYPT:
				reader.decryptAllFiles();
				break;
			default:
				System.out.println("参数不正确：" + flag);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
