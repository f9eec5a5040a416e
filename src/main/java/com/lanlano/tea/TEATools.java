/*
 * Batch-converts files between an input and an output directory. Encryption reads each .csv file
 * in its detected encoding, re-encodes the text as UTF-8, encrypts it with TEACrypt under the
 * fixed key, and writes a .d file. Decryption reverses this, turning each .d file back into UTF-8
 * .csv text. Both setters must be called before either batch method, because the directories are
 * read only when a batch runs.
 */
package com.lanlano.tea;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.apache.commons.io.FileUtils;

public class TEATools {
	private final String mOutputSuffix = ".d"; // 输出文件后缀
	private final String mInputSuffix = ".csv"; // 输入支持的格式
	private String mInputDir; // 输入目录
	private String mOutputDir; // 输出目录
	
	/**
	 * These fields are declared after the suffix fields, so the filters receive the .csv and .d
	 * suffixes.
	 */
	private FileFilter mInputFileFilter = new SuffixFileFilter(mInputSuffix);
	private FileFilter mOutputFileFilter = new SuffixFileFilter(mOutputSuffix);

	/** 加密密钥，16bytes --> 128bit*/
	private final byte[] key = new byte[] { 0, 0, 0, 0,
											0, 0, 0, 0, 
											0, 0, 0, 0,
											0, 0, 0, 0 };
	
	public TEATools() {
		
	}
	
	public void setInputDir(String dir)  {
		mInputDir = dir;
	}
	
	public void setOutputDir(String dir) {
		mOutputDir = dir;
	}
	
	/**
	 * 遍历加密当前目录下的所有文件
	 * @throws Exception
	 */
	public void encryptAllFiles() throws Exception {
		File dataDir = new File(mInputDir);
		// Only regular files directly inside the input directory are processed, and subdirectories
		// are not searched.
		for (File file : dataDir.listFiles(mInputFileFilter)) {
			encryptFile(file);
		}
		System.out.println("输出完毕！");
	}
	
	private void encryptFile(File inputFile) throws Exception{
		System.out.println("正在加密文件：" + inputFile.getPath());
		// 获取文件编码格式
		String fileEncode = EncodingDetect.getJavaEncode(inputFile.getPath());
		// 读入文件数据
		String buffer = FileUtils.readFileToString(inputFile, fileEncode);
		//// TEA加密
		byte[] encryptBytes = TEACrypt.encrypt(buffer.getBytes("UTF-8"), key);

		//// 打开输出文件流，写入加密数据
		String outputFileName = inputFile.getName().substring(0, inputFile.getName().lastIndexOf(".")) + mOutputSuffix;
		// The name keeps everything before its last dot, so report.v2.csv becomes report.v2.d, and
		// an existing file with that name is overwritten.
		File outputFile = new File(mOutputDir + File.separator + outputFileName);
		try (FileOutputStream fos = new FileOutputStream(outputFile)) {
			fos.write(encryptBytes);
			fos.flush();
		}
		
		System.out.println("输出加密文件：" + outputFile.getPath());     
	}

	/**
	 * 遍历解密当前目录下的所有文件
	 * @throws Exception
	 */
	public void decryptAllFiles() throws Exception {
		File dataDir = new File(mInputDir);
		for (File file : dataDir.listFiles(mOutputFileFilter)) {
			decryptFile(file);
		}
		System.out.println("输出完毕！");
	}
	
	private void decryptFile(File inputFile) throws Exception{
		System.out.println("正在解密文件：" + inputFile.getPath());
		//// 读入密文
		String content;
		try (FileInputStream fis = new FileInputStream(inputFile)) {
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);

			//// TEA解密
			byte[] tempBytes = TEACrypt.decrypt(bytes, key);
			// The bytes are decoded as UTF-8 because encryptFile encoded the text that way before
			// encrypting, whatever the source file's encoding was.
			content = new String(tempBytes, "utf-8");
		}

		//// 创建输出文件流，写入解密后的数据
		String outputFileName = inputFile.getName().substring(0, inputFile.getName().lastIndexOf(".")) + mInputSuffix;
		// data.d becomes data.csv, and the text is written as UTF-8 even if the original .csv used
		// another encoding.
		File outputFile = new File(mOutputDir + File.separator + outputFileName);
		try (FileOutputStream fos = new FileOutputStream(outputFile);
				OutputStreamWriter osw = new OutputStreamWriter(fos,"utf-8")) {
			osw.write(content);
			osw.flush();
		}

		System.out.println("输出解密文件：" + outputFile.getPath());
	}
	
	class SuffixFileFilter implements FileFilter {
		private String mSuffix;
		
		public SuffixFileFilter(String suffix) {
			mSuffix = suffix;
		}
		
		@Override
        public boolean accept(File pathname) {
			// 只处理指定后缀名的文件
			if (!pathname.isDirectory() && pathname.getName().endsWith(mSuffix)) {
                return true;
            }
            return false;
        }
	}
}
