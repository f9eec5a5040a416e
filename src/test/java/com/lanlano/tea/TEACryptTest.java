/*
 * JUnit checks that pin one fixed ciphertext block and confirm encrypt and decrypt round trips.
 */
package com.lanlano.tea;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TEACryptTest {
	private final byte[] key = new byte[16];

	@Test
	public void knownAnswer() {
		byte[] expected = { 0x41, (byte) 0xEA, 0x3A, 0x0A, (byte) 0x94, (byte) 0xBA, (byte) 0xA9, 0x40 };
		// Only the first block is compared, because the second block is the encrypted full padding
		// block.
		assertArrayEquals(expected, Arrays.copyOf(TEACrypt.encrypt(new byte[8], key), 8));
	}

	@Test
	public void roundTripPadsAnyLength() {
		// These lengths give pads of 8, 1, 8 and 7.
		for (int length : new int[] { 0, 7, 8, 9 }) {
			byte[] data = new byte[length];
			Arrays.fill(data, (byte) 'a');
			byte[] encrypted = TEACrypt.encrypt(data, key);
			assertEquals(0, encrypted.length % 8);
			assertArrayEquals(data, TEACrypt.decrypt(encrypted, key));
		}
	}
}
