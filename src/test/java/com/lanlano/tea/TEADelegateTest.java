/*
 * Runs TEADelegate.main on temporary folders, passing the input folder, the output folder and a
 * mode, then inspects the output folder. The cases cover encrypt mode on .csv files of mixed
 * encodings, decrypt mode writing UTF-8 .csv files, an unrecognised mode, and an input path that
 * is a file. Encrypted output is checked by decrypting it with TEACrypt and the same key.
 */
package com.lanlano.tea;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TEADelegateTest {
	private final byte[] key = new byte[16]; // 与TEATools中的密钥相同
	private final String text = "姓名,城市\n张三,北京\n李四,上海\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encryptDetectsEncodingAndSkipsOtherFiles() throws Exception {
		File in = tmp.newFolder(), out = tmp.newFolder();
		// The same text is saved as GBK and as UTF-8, and both must decrypt to identical UTF-8
		// text.
		Files.write(new File(in, "gbk.csv").toPath(), text.getBytes("GBK"));
		Files.write(new File(in, "utf8.csv").toPath(), text.getBytes("UTF-8"));
		Files.write(new File(in, "empty.csv").toPath(), new byte[0]);
		Files.write(new File(in, "note.txt").toPath(), text.getBytes("UTF-8"));
		TEADelegate.main(new String[] { in.getPath(), out.getPath(), "encrypt" });

		// Three files are expected: the .txt file yields nothing, and each .csv file becomes a .d
		// file with the same base name.
		assertEquals(3, out.list().length);
		assertEquals(text, decrypt(new File(out, "gbk.d")));
		assertEquals(text, decrypt(new File(out, "utf8.d")));
		assertEquals("", decrypt(new File(out, "empty.d")));
	}

	@Test
	public void decryptWritesUtf8Csv() throws Exception {
		File in = tmp.newFolder(), out = tmp.newFolder();
		Files.write(new File(in, "data.d").toPath(), TEACrypt.encrypt(text.getBytes("UTF-8"), key));
		TEADelegate.main(new String[] { in.getPath(), out.getPath(), "decrypt" });

		assertEquals(text, new String(Files.readAllBytes(new File(out, "data.csv").toPath()), "UTF-8"));
	}

	@Test
	public void unknownFlagWritesNothing() throws Exception {
		File in = tmp.newFolder(), out = tmp.newFolder();
		Files.write(new File(in, "data.csv").toPath(), text.getBytes("UTF-8"));
		// "encode" is not a recognised mode, so nothing may be written.
		TEADelegate.main(new String[] { in.getPath(), out.getPath(), "encode" });

		assertEquals(0, out.list().length);
	}

	@Test
	public void inputFileIsNotFolder() throws Exception {
		File in = tmp.newFile("data.d"), out = tmp.newFolder();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Stdout is captured to read the error message and is restored in finally so later tests
		// print normally.
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			TEADelegate.main(new String[] { in.getPath(), out.getPath(), "decrypt" });
		} finally {
			System.setOut(stdout);
		}
		assertEquals("输入目录不存在：" + in.getPath(), log.toString("UTF-8").trim());
	}

	private String decrypt(File file) throws Exception {
		return new String(TEACrypt.decrypt(Files.readAllBytes(file.toPath()), key), "UTF-8");
	}
}
