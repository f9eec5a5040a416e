/*
 * Encrypts and decrypts byte arrays. Both methods work on a copy of the input, turn the key into
 * four words through toWords, and rewrite each 8-byte block in place through a ByteBuffer. Encrypt
 * pads before the block loop, and decrypt strips the padding after it.
 */
package com.lanlano.tea;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * TEA加密算法：64位分组，128位密钥，32轮，大端序，PKCS#7填充
 */
public class TEACrypt {
	private final static int DELTA = 0x9E3779B9;
	private final static int ROUNDS = 32;

	/**
	 * 填充到8字节的整数倍后加密
	 */
	public static byte[] encrypt(byte[] data, byte[] key) {
		// The pad is 1 to 8 and never 0. For example, 13 bytes gives pad 3 and 8 bytes gives pad
		// 8, both producing 16 bytes, so decrypt always finds a pad byte.
		int pad = 8 - data.length % 8;
		byte[] result = Arrays.copyOf(data, data.length + pad);
		Arrays.fill(result, data.length, result.length, (byte) pad);
		int[] k = toWords(key);
		ByteBuffer buf = ByteBuffer.wrap(result);
		for (int i = 0; i < result.length; i += 8) {
			int v0 = buf.getInt(i), v1 = buf.getInt(i + 4), sum = 0;
			for (int r = 0; r < ROUNDS; r++) {
				sum += DELTA;
				v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
			}
			buf.putInt(i, v0).putInt(i + 4, v1);
		}
		return result;
	}

	/**
	 * 解密后去掉填充
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
		byte[] result = data.clone();
		int[] k = toWords(key);
		ByteBuffer buf = ByteBuffer.wrap(result);
		for (int i = 0; i < result.length; i += 8) {
			// DELTA * ROUNDS wraps modulo 2^32 to exactly the sum encryption reaches after 32
			// additions. The rounds then undo v1 before v0.
			int v0 = buf.getInt(i), v1 = buf.getInt(i + 4), sum = DELTA * ROUNDS;
			for (int r = 0; r < ROUNDS; r++) {
				v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
				v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				sum -= DELTA;
			}
			buf.putInt(i, v0).putInt(i + 4, v1);
		}
		// The last byte is the pad count to drop. The input must be a non-empty multiple of 8
		// bytes.
		return Arrays.copyOf(result, result.length - result[result.length - 1]);
	}

	private static int[] toWords(byte[] key) {
		ByteBuffer buf = ByteBuffer.wrap(key);
		return new int[] { buf.getInt(0), buf.getInt(4), buf.getInt(8), buf.getInt(12) };
	}
}
