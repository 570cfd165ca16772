/*
 * Exposes the native detector as a singleton face API that many threads can share. Detection and
 * feature extraction each borrow a CasAndroidArmBridge from a commons-pool2 pool, call the native
 * function with that bridge's handle, and return the bridge in a finally block. Similarity is a
 * static native call that needs no bridge. Bridges are created on first borrow, so the license key
 * must be set, here or through the SPI provider, before the first detection or extraction. The
 * Bitmap overloads wrap the image in LazyImage and hand it to the inherited generic methods.
 */
package net.obvaria.cassdk;

import android.graphics.Bitmap;

import java.util.List;

import net.obvaria.image.ImageErrorException;
import net.obvaria.image.LazyImage;
import net.obvaria.license.RegisterException;
import net.obvaria.sdk.CodeInfo;
import net.obvaria.sdk.FaceApiGenericDecorator;
import net.obvaria.sdk.NotFaceDetectedException;
import net.obvaria.utils.FaceUtilitsX;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * 对CAS android arm版人脸识别算法映射装饰器<br>
 * 该类是线程安全的,任意多个线程可以使用同一个对象通过该对象对外提供的方法来对人脸图片进行检测、特征位获取、特征位比较操作 ,多个线程使用该类时，无需对对象进行同步。
 *
 */
public class FaceApiCasAndroid  extends BaseCassdk {
	static{
		/* 确保CasAndroidArmBridge加载成功 */
		if(!FaceUtilitsX.isBuilding()){
			// Forcing the bridge class to load here makes a native library or license setup
			// failure surface while this class loads, not on first use. The step is skipped while
			// FaceUtilitsX.isBuilding() is true.
			try {
				Class.forName(CasAndroidArmBridge.class.getName());
			} catch (ClassNotFoundException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}
	protected FaceApiCasAndroid(){}
	private static final FaceApiCasAndroid INSTANCE = new FaceApiCasAndroid();
	/**
	 * 获取单例子对象<br>
	 * 系统中只存在一个子对象实例
	 * 
	 */
	public static FaceApiCasAndroid getInstance() {
		return INSTANCE;
	}
	private static final FaceApiGenericDecorator GENERIC_INSTANCE = new FaceApiGenericDecorator(INSTANCE);
	/**
	 * @return 获取通用操作包装器实例
	 */
	public static FaceApiGenericDecorator getGenericInstance() {
		return GENERIC_INSTANCE;
	}
	@Override
	protected double doCompareCode(byte[] faceCode1, byte[] faceCode2) {
		return CasAndroidArmBridge.FFSimilarityByte(faceCode1, faceCode2);
	}
	/**
	 * Each thread reuses one buffer of 61 × 32 = 1952 doubles, enough for 32 faces. NativeFaceInfo
	 * copies its own slice, so the thread's next call can safely overwrite the buffer.
	 */
	private static final ThreadLocal<double[]> faceBuffer = new ThreadLocal<double[]>() {
		@Override
		protected double[] initialValue() {
			return new double[CasAndroidConfigProvider.FDDATA_LEN*CasAndroidConfigProvider.MAX_FACE_COUNT];
		}};
	@Override
	public void nativeDetectFace(byte[] byteData, int width, int height, List<CodeInfo> faceInfo)  {		
		double[] buffer = faceBuffer.get();
		CasAndroidArmBridge instance = applyInstance();
		try {
			int res = CasAndroidArmBridge.FDDetect(instance.detectHandle[0],byteData,width,height,buffer);
			// res is the number of faces found, and face i starts at index i × 61. For example,
			// the third face (i = 2) begins at index 122.
			if (res >= 0) {
				for (int i = 0; i < res; i++) {
					faceInfo.add(new NativeFaceInfo(buffer,i*CasAndroidConfigProvider.FDDATA_LEN));
				}
			} else {
				throw new SdkRuntimeException(SdkStatus.jniCode(res));
			}
		}finally{
			returnInstance(instance);
		}
	}

	@Override
	public byte[] nativeGetFaceFeature(byte[] byteData, int width, int height, CodeInfo inputFaceInfo) {
		// 转换为本地使用的数据格式		
		NativeFaceInfo tempFaceInfo = NativeFaceInfo.toNative(inputFaceInfo);
		// Unlike detection, this uses a fresh buffer per call because the array itself is returned
		// to the caller. A non-zero native result yields null.
		byte[] buffer = new byte[CasAndroidConfigProvider.FEATURE_BYTES];		
		CasAndroidArmBridge instance = applyInstance();
		try {
			int res = CasAndroidArmBridge.FFFeaExtractByte(instance.featureHandle[0],byteData, width,
					height, buffer, tempFaceInfo.nativeData);
			return 0==res?buffer:null;
		}finally{
			returnInstance(instance);
		}
	}
	@Override
	public List<CodeInfo> detectFace(Bitmap bmp) {
		try {
			return this.detectFace(LazyImage.create(bmp));
		} catch (ImageErrorException e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	public List<CodeInfo> getCodeInfo(Bitmap bmp, int flag, List<CodeInfo> facePosList)
			throws NotFaceDetectedException {
		return this.getCodeInfo(LazyImage.create(bmp), flag, facePosList);
	}
	@Override
	public CodeInfo[] detectAndGetCodeInfo(Bitmap bmp, int flag) throws NotFaceDetectedException {
		try {
			return this.detectAndGetCodeInfo(LazyImage.create(bmp).open(), flag);
		} catch (ImageErrorException e) {
			throw new RuntimeException(e);
		}
	}
	private static final GenericObjectPool<CasAndroidArmBridge> pool;
	static{
		GenericObjectPoolConfig config = new GenericObjectPoolConfig();
		config.setJmxEnabled(false);
		pool = new GenericObjectPool<CasAndroidArmBridge>(new BridgeInstanceFactory(),config);
	}
	/**
	 * Runtime exceptions pass through unchanged. Checked ones from borrowObject, such as
	 * SdkInitException or RegisterException raised while creating a bridge, are wrapped in a
	 * RuntimeException.
	 */
	private static CasAndroidArmBridge applyInstance() {
		try {
			return pool.borrowObject();
		} catch (RuntimeException e) {
			throw e;
		}catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	private static void returnInstance(CasAndroidArmBridge obj) {
		pool.returnObject(obj);
	}
	/**
	 * 设置授权key
	 * @param licenseKey
	 */
	public static void setLicenseKey(String licenseKey){
		CasAndroidArmBridge.setLicenseKey(licenseKey);
	}
	/**
	 * 设置授权code
	 * @param licenseCode
	 */
	public static void setLicenseCode(String licenseCode){
		CasAndroidArmBridge.setLicenseCode(licenseCode);
	}
	/**
	 * @return 获取当前授权code
	 */
	public static String getLicenseCode(){
		return CasAndroidArmBridge.getLicenseCode();
	}
	/**
	 * 在线取得设备授权码
	 * @param licenseKey
	 * @return
	 * @throws RegisterException
	 */
	public static String licenseOnline(String licenseKey) throws RegisterException{
		return CasAndroidArmBridge.licenseOnline(licenseKey);
	}
}
