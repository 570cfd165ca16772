/*
 * Forwards every call unchanged to the wrapped FaceApi, so results and exceptions are exactly
 * those of the wrapped instance.
 */
package net.obvaria.sdk;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 通用操作包装器,将每个调用交给被包装的{@link FaceApi}
 */
public class FaceApiGenericDecorator implements FaceApi {
	private final FaceApi faceApi;
	/**
	 * The argument is not checked, so a null here fails only at the first call, with a
	 * NullPointerException.
	 */
	public FaceApiGenericDecorator(FaceApi faceApi) {
		this.faceApi = faceApi;
	}
	@Override
	public List<CodeInfo> detectFace(Bitmap bmp) {
		return faceApi.detectFace(bmp);
	}
	@Override
	public List<CodeInfo> getCodeInfo(Bitmap bmp, int flag, List<CodeInfo> facePosList) throws NotFaceDetectedException {
		return faceApi.getCodeInfo(bmp, flag, facePosList);
	}
	@Override
	public CodeInfo[] detectAndGetCodeInfo(Bitmap bmp, int flag) throws NotFaceDetectedException {
		return faceApi.detectAndGetCodeInfo(bmp, flag);
	}
	@Override
	public double compareCode(byte[] faceCode1, byte[] faceCode2) {
		return faceApi.compareCode(faceCode1, faceCode2);
	}
}
