/*
 * Serializable bean with three rotation values and a confidence, all ints starting at 0.
 * FaceApiTest expects them truncated from native doubles, so 60.5 becomes 60.
 */
package net.obvaria.sdk;

import java.io.Serializable;

/**
 * 人脸角度及可信度
 */
public class FAngle implements Serializable {
	private static final long serialVersionUID = 1L;
	private int roll;
	private int yaw;
	private int pitch;
	private int confidence;
	public int getRoll() {
		return roll;
	}
	public void setRoll(int roll) {
		this.roll = roll;
	}
	public int getYaw() {
		return yaw;
	}
	public void setYaw(int yaw) {
		this.yaw = yaw;
	}
	public int getPitch() {
		return pitch;
	}
	public void setPitch(int pitch) {
		this.pitch = pitch;
	}
	public int getConfidence() {
		return confidence;
	}
	public void setConfidence(int confidence) {
		this.confidence = confidence;
	}
}
