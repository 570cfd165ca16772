package net.obvaria.cassdk;

/**
 * cassdk android arm配置接口
 */
public interface CasAndroidConfigProvider {

	int FDDATA_LEN = 61;
	/**
	 * 61 doubles × 64 bits / 8 = 488 bytes per face.
	 */
	int FDDATA_BYTES = FDDATA_LEN*Double.SIZE/Byte.SIZE;
	int MAX_FACE_COUNT=32;
	int FEATURE_LEN=512;
	/**
	 * Equals FEATURE_LEN doubles: 512 × 8 = 4096 bytes.
	 */
	int FEATURE_BYTES=4096;
	int DEFAULT_PROCESSMINL = 360;
	int DEFAULT_PROCESSMAXL = 640;
	double DEFAULT_DETECT_THRESHOLD = 0.7;

	/**
	 * @return 最大人脸数量
	 */
	int getMaxFaceCount() ;
	/**
	 * @return 检测参数processMinl
	 */
	int getProcessMinl() ;

	/**
	 * @return 检测参数processMaxl
	 */
	int getProcessMaxl() ;

	/**
	 * @return 人脸检测阈值
	 */
	double getDetectThreshold() ;
}
