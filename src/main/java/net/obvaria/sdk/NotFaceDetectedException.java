/*
 * Checked exception with no message or cause.
 */
package net.obvaria.sdk;

/**
 * 没有检测到人脸,或人脸数量不符合要求
 */
public class NotFaceDetectedException extends Exception {
	private static final long serialVersionUID = 1L;
}
