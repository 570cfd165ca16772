/*
 * Face operations on Android Bitmaps. detectAndGetCodeInfo returns as an array what getCodeInfo
 * returns as a list.
 */
package net.obvaria.sdk;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 与具体SDK无关的人脸识别操作接口
 */
public interface FaceApi {
	List<CodeInfo> detectFace(Bitmap bmp);
	List<CodeInfo> getCodeInfo(Bitmap bmp, int flag, List<CodeInfo> facePosList) throws NotFaceDetectedException;
	CodeInfo[] detectAndGetCodeInfo(Bitmap bmp, int flag) throws NotFaceDetectedException;
	double compareCode(byte[] faceCode1, byte[] faceCode2);
}
