/*
 * Serializable bean for a face box, kept as its top-left corner plus width and height rather than
 * two corners. All ints start at 0.
 */
package net.obvaria.sdk;

import java.io.Serializable;

/**
 * 人脸矩形框
 */
public class FRect implements Serializable {
	private static final long serialVersionUID = 1L;
	private int left;
	private int top;
	private int width;
	private int height;
	public int getLeft() {
		return left;
	}
	public void setLeft(int left) {
		this.left = left;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
