/*
 * Two-way conversion for feature codes: three doubles become 24 bytes and back.
 */
package net.obvaria.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * byte[]与double[]互相转换,每个double占8字节,本机字节序
 */
public class BufferUtils {
	public static double[] asDoubleArray(byte[] input) {
		// Bytes beyond a multiple of 8 are dropped, so 20 bytes give 2 doubles.
		double[] output = new double[input.length / 8];
		// Bytes written on a machine with the other byte order read back as different values.
		ByteBuffer.wrap(input).order(ByteOrder.nativeOrder()).asDoubleBuffer().get(output);
		return output;
	}
	public static byte[] asByteArray(double[] input) {
		byte[] output = new byte[input.length * 8];
		ByteBuffer.wrap(output).order(ByteOrder.nativeOrder()).asDoubleBuffer().put(input);
		return output;
	}
}
