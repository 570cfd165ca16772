/*
 * Mutable, serializable bean for one face. Every field starts as null, and feature extraction sets
 * code after detection.
 */
package net.obvaria.sdk;

import java.io.Serializable;

/**
 * 人脸信息:位置、角度、眼、嘴、鼻、本地人脸数据(facialData)及特征码(code)
 */
public class CodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private FRect pos;
	private FAngle angle;
	private EyeInfo ei;
	private FInt2 mouth;
	private FInt2 nose;
	private byte[] facialData;
	/**
	 * The getters and setters hand over the arrays themselves rather than copies, so a change made
	 * through either side is shared.
	 */
	private byte[] code;
	public FRect getPos() {
		return pos;
	}
	public void setPos(FRect pos) {
		this.pos = pos;
	}
	public FAngle getAngle() {
		return angle;
	}
	public void setAngle(FAngle angle) {
		this.angle = angle;
	}
	public EyeInfo getEi() {
		return ei;
	}
	public void setEi(EyeInfo ei) {
		this.ei = ei;
	}
	public FInt2 getMouth() {
		return mouth;
	}
	public void setMouth(FInt2 mouth) {
		this.mouth = mouth;
	}
	public FInt2 getNose() {
		return nose;
	}
	public void setNose(FInt2 nose) {
		this.nose = nose;
	}
	public byte[] getFacialData() {
		return facialData;
	}
	public void setFacialData(byte[] facialData) {
		this.facialData = facialData;
	}
	public byte[] getCode() {
		return code;
	}
	public void setCode(byte[] code) {
		this.code = code;
	}
}
