/*
 * Wraps a Bitmap, and on the first open() copies its pixels once into a row-major gray byte array.
 * Until then the getters return 0, 0 and null.
 */
package net.obvaria.image;

import android.graphics.Bitmap;

/**
 * 延迟读取的图像:{@link #open()}时一次性读取像素并转为8位灰度矩阵
 */
public class LazyImage {
	private final Bitmap bitmap;
	private int width;
	private int height;
	private byte[] matrixGray;
	private LazyImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public static LazyImage create(Bitmap bitmap) {
		return new LazyImage(bitmap);
	}
	/**
	 * 读取像素,重复调用时不再读取
	 * @throws ImageErrorException bitmap为null或已回收
	 */
	public LazyImage open() throws ImageErrorException {
		// Once the matrix exists, the bitmap is not read again, so recycling it later does not
		// affect this image.
		if (null != matrixGray) {
			return this;
		}
		if (null == bitmap || bitmap.isRecycled()) {
			throw new ImageErrorException("bitmap is null or recycled");
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] gray = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// The weights sum to 1000, which keeps the result in 0..255: rgb(200,100,50) gives
			// 124200/1000 = 124. Alpha is ignored. Values over 127 become negative bytes, so
			// readers mask with 0xff.
			gray[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
		}
		matrixGray = gray;
		return this;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	/**
	 * @return 逐行排列的灰度矩阵,每像素一字节
	 */
	public byte[] getMatrixGray() {
		return matrixGray;
	}
}
