package net.obvaria.cassdk;

/**
 * cassdk android arm默认配置
 */
public class DefaultCasAndroidConfig implements CasAndroidConfigProvider {
	/**
	 * @return 最大人脸数量
	 */
	@Override
	public int getMaxFaceCount() {
		return MAX_FACE_COUNT;
	}
	/**
	 * @return 检测参数processMinl
	 */
	@Override
	public int getProcessMinl() {
		// These values apply whenever no CasAndroidConfigProvider is registered through SPI; they
		// simply return the interface constants.
		return DEFAULT_PROCESSMINL;
	}

	/**
	 * @return 检测参数processMaxl
	 */
	@Override
	public int getProcessMaxl() {
		return DEFAULT_PROCESSMAXL;
	}

	/**
	 * @return 人脸检测阈值
	 */
	@Override
	public double getDetectThreshold() {
		return DEFAULT_DETECT_THRESHOLD;
	}

}
