/*
 * Serializable bean holding each eye's x and y as ints, all 0 until set. FaceApiTest checks that
 * NativeFaceInfo fills them from its native doubles.
 */
package net.obvaria.sdk;

import java.io.Serializable;

/**
 * 左右眼中心位置
 */
public class EyeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int leftx;
	private int lefty;
	private int rightx;
	private int righty;
	public int getLeftx() {
		return leftx;
	}
	public void setLeftx(int leftx) {
		this.leftx = leftx;
	}
	public int getLefty() {
		return lefty;
	}
	public void setLefty(int lefty) {
		this.lefty = lefty;
	}
	public int getRightx() {
		return rightx;
	}
	public void setRightx(int rightx) {
		this.rightx = rightx;
	}
	public int getRighty() {
		return righty;
	}
	public void setRighty(int righty) {
		this.righty = righty;
	}
}
