/*
 * Serializable int x,y pair, used for the mouth and nose in CodeInfo.
 */
package net.obvaria.sdk;

import java.io.Serializable;

/**
 * 二维整数点
 */
public class FInt2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private int x;
	private int y;
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
}
