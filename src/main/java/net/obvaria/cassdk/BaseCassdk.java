/*
 * Turns an image into an 8-bit gray matrix and passes it, with its size, to the subclass's native
 * methods for detection and per-face feature extraction. Comparison goes through a null check
 * before doCompareCode. getCodeInfo reuses the face positions it is given, or detects them when
 * given null. It then enforces the face count and fills in each CodeInfo's code.
 */
package net.obvaria.cassdk;

import java.util.ArrayList;
import java.util.List;

import net.obvaria.image.ImageErrorException;
import net.obvaria.image.LazyImage;
import net.obvaria.sdk.CodeInfo;
import net.obvaria.sdk.FaceApi;
import net.obvaria.sdk.NotFaceDetectedException;
import net.obvaria.utils.Assert;

/**
 * 人脸识别算法基类:图像转为灰度矩阵后交给子类的本地方法
 */
public abstract class BaseCassdk implements FaceApi {
	/**
	 * 检测灰度图像中的人脸,结果加入faceInfo
	 */
	public abstract void nativeDetectFace(byte[] byteData, int width, int height, List<CodeInfo> faceInfo);
	/**
	 * @return 指定人脸的特征码
	 */
	public abstract byte[] nativeGetFaceFeature(byte[] byteData, int width, int height, CodeInfo inputFaceInfo);
	protected abstract double doCompareCode(byte[] faceCode1, byte[] faceCode2);

	public List<CodeInfo> detectFace(LazyImage image) throws ImageErrorException {
		// open() reads the pixels only on its first call, so getCodeInfo can open the image and
		// then call this without reading them twice.
		image.open();
		List<CodeInfo> faceInfo = new ArrayList<CodeInfo>();
		nativeDetectFace(image.getMatrixGray(), image.getWidth(), image.getHeight(), faceInfo);
		return faceInfo;
	}
	/**
	 * @param flag 大于0时必须检测到正好flag个人脸,否则为所有人脸
	 * @param facePosList 为null时先检测人脸
	 * @throws NotFaceDetectedException 没有人脸或人脸数量不等于flag
	 */
	public List<CodeInfo> getCodeInfo(LazyImage image, int flag, List<CodeInfo> facePosList) throws NotFaceDetectedException {
		try {
			image.open();
			if (null == facePosList) {
				facePosList = detectFace(image);
			}
			// A flag of 0 or below accepts any nonzero count. A flag of 2 with one face throws,
			// and so does an empty list for any flag.
			if (facePosList.isEmpty() || (flag > 0 && facePosList.size() != flag)) {
				throw new NotFaceDetectedException();
			}
			for (CodeInfo face : facePosList) {
				// This changes the caller's CodeInfo objects, so a passed-in list comes back as
				// the same list with codes set.
				face.setCode(nativeGetFaceFeature(image.getMatrixGray(), image.getWidth(), image.getHeight(), face));
			}
			return facePosList;
		} catch (ImageErrorException e) {
			// Image errors, including those from the nested detectFace, leave as unchecked
			// exceptions, so only NotFaceDetectedException is declared.
			throw new RuntimeException(e);
		}
	}
	public CodeInfo[] detectAndGetCodeInfo(LazyImage image, int flag) throws NotFaceDetectedException {
		List<CodeInfo> codes = getCodeInfo(image, flag, null);
		return codes.toArray(new CodeInfo[codes.size()]);
	}
	@Override
	public double compareCode(byte[] faceCode1, byte[] faceCode2) {
		Assert.notNull(faceCode1, "faceCode1");
		Assert.notNull(faceCode2, "faceCode2");
		return doCompareCode(faceCode1, faceCode2);
	}
}
