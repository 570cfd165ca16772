/*
 * Holds the JNI bindings to the native face detection and feature library, together with the
 * license key and code that library needs. Loading the class loads the native library, picks the
 * SPI license and config providers, and takes any license data the license provider supplies. Each
 * instance owns one detect handle and one feature handle. init() fills them by calling FDInit and
 * then FFInit, fetching a code online when none is stored or when the stored one is rejected, and
 * destroy() frees them. The key must be set before init() runs, and the key and the code can each
 * be set only once.
 */
package net.obvaria.cassdk;

import java.util.Iterator;
import java.util.ServiceLoader;

import net.obvaria.license.FSRegister;
import net.obvaria.license.GfLicenseProvider;
import net.obvaria.license.RegStatus;
import net.obvaria.license.RegisterException;
import net.obvaria.utils.Assert;
import net.obvaria.utils.Judge;
import net.obvaria.utils.SampleLog;

/**
 * Caffe sdk android armv7 版对应JNI
 */
public class CasAndroidArmBridge {

	/**
	 * Both providers are declared before the static block, so they already hold their values when
	 * initLicenseInfoIfPresent reads casLicenseProvider. Moving the block above these fields would
	 * make it see null.
	 */
	public static final GfLicenseProvider casLicenseProvider = getLicenseProvider();
	public static final CasAndroidConfigProvider config = getConfigProvider();
	private static String licenseKey;
	private static String licenseCode;
	static {

		try {
			System.loadLibrary("FS_AndroidFaceSDK");
			initLicenseInfoIfPresent();
		} catch (Exception e) {
			SampleLog.log(e.getMessage());
			// An UnsatisfiedLinkError from loadLibrary is an Error rather than an Exception, so it
			// passes this catch and fails class loading on its own.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Takes the first GfLicenseProvider that ServiceLoader finds. It returns null when none is
	 * registered, and the key must then come from setLicenseKey.
	 */
	private static GfLicenseProvider getLicenseProvider() {
		ServiceLoader<GfLicenseProvider> providers = ServiceLoader.load(GfLicenseProvider.class);
		Iterator<GfLicenseProvider> itor = providers.iterator();
		if(!itor.hasNext()){
			return null;
		}
		return itor.next();
	}

	/**
	 * Unlike the license lookup, this never yields null: with no registered provider, the fixed
	 * defaults of DefaultCasAndroidConfig are used.
	 */
	private static CasAndroidConfigProvider getConfigProvider() {
		ServiceLoader<CasAndroidConfigProvider> providers = ServiceLoader.load(CasAndroidConfigProvider.class);
		Iterator<CasAndroidConfigProvider> itor = providers.iterator();
		if(!itor.hasNext()){
			return new DefaultCasAndroidConfig();
		}
		return itor.next();
	}

	/**
	 * 从{@link GfLicenseProvider}（SPI）附加信息初始化授权注册信息（licenseKey,licenseCode）<br>
	 * 仅当SPI提供了授权注册信息服务时执行
	 */
	private static void initLicenseInfoIfPresent() {
		if(null != casLicenseProvider){
			// 取得SPI提供的授权注册信息
			String key = casLicenseProvider.getLicenseKey();
			// licenseKey 不能为空值 否则抛出异常
			Assert.notEmpty(key, "SPI licenseKey");
			setLicenseKey(key);
			// 取得SPI提供的授权注册信息
			String code = casLicenseProvider.getLicenseCode();
			if(!Judge.isEmpty(code)){
				setLicenseCode(code);
			}
		}
	}

	/**
	 * 初始化{@link #licenseKey},必须在创建{@link CasAndroidArmBridge}对象之前调用
	 * @param licenseKey
	 */
	public static synchronized void setLicenseKey(String licenseKey){
		// The key can be set only once, so a second call fails here even with the same key.
		// synchronized stops two threads from both passing the null check.
		Assert.isTrue(CasAndroidArmBridge.licenseKey==null, "CaffeMobile.licenseKey==null","licenseKey must not be initialized again");
		Assert.notEmpty(licenseKey, "licenseKey");
		CasAndroidArmBridge.licenseKey = licenseKey;
	}
	/**
	 * 初始化{@link #licenseCode},必须在创建{@link CasAndroidArmBridge}对象之前调用
	 * @param licenseCode
	 */
	public static synchronized void setLicenseCode(String licenseCode){
		Assert.isTrue(CasAndroidArmBridge.licenseCode==null, "CaffeMobile.licenseCode==null","licenseCode must not be initialized again");
		Assert.notEmpty(licenseCode, "licenseCode");
		CasAndroidArmBridge.licenseCode = licenseCode;
		/**
		 * 如果SPI提供了授权注册信息服务，则更新授权注册信息（仅licenseCode）
		 */
		if(null != casLicenseProvider){
			casLicenseProvider.saveLicenseCode(licenseCode);
		}
	}
	public static String getLicenseCode(){
		return licenseCode;
	}
	private SdkStatus status = SdkStatus.SDK_UNINITIALIZED;

	/**
	 * @return 当前对象初始化状态
	 */
	SdkStatus getStatus() {
		return status;
	}

	/**
	 * 确保字符串以'\0'结尾,输入为null时返回null
	 * @param input
	 * @return
	 */
	private static String zeroEnd(String input){
		if(null==input){
			return null;
		}
		// For example, "abc" becomes "abc\0" and "abc\0" is left as is, so the native side always
		// gets a terminated string.
		return input.endsWith("\0")?input:(input+"\0");
	}
	/**
	 * 初始化检测模块和特征模块,失败时释放已经初始化的模块
	 * @param szCompanyNames
	 * @param szLicenseCodes
	 * @throws SdkInitException 
	 */
	private void sdkInit(String szCompanyNames,String szLicenseCodes) throws SdkInitException{
		if(SdkStatus.SDK_INIT_OK==status){
			return;
		}
		// Both flags start at -1, so the finally block frees only a module whose init call
		// returned 0. For example, if FDInit returns 0 and FFInit then fails, only the detect
		// handle is freed.
		int fdFlag = -1;
		int ffFlag = -1;
		try{
			szLicenseCodes = zeroEnd(szLicenseCodes);
			String szFilePath = "\0";
			szCompanyNames = zeroEnd(szCompanyNames);
			// The native call writes the new handle into detectHandle[0]. The byte arrays use the
			// platform default charset.
			fdFlag = FDInit(szLicenseCodes.getBytes(), szCompanyNames.getBytes(), szFilePath.getBytes(), config.getProcessMinl(), config.getProcessMaxl(), config.getDetectThreshold(),detectHandle);            
			if(fdFlag!=0){
				status = SdkStatus.jniCode(fdFlag);
				SampleLog.log("detect module: {}", status.msg);
				throw new SdkInitException(status);
			}
			ffFlag = FFInit(szLicenseCodes.getBytes(), szCompanyNames.getBytes(), szFilePath.getBytes(),featureHandle);
			if(ffFlag!=0){
				status = SdkStatus.jniCode(ffFlag);
				SampleLog.log("feature module: {}", status.msg);
				throw new SdkInitException(status);
			}
			status = SdkStatus.SDK_INIT_OK;
		}finally{
			// status is SDK_INIT_OK only when both modules succeeded, so this cleanup also runs if
			// a RuntimeException leaves the try block early.
			if(status!=SdkStatus.SDK_INIT_OK){
				if(fdFlag==0){
					FDDestroy(detectHandle[0]);
				}
				if(ffFlag==0){
					FFDestroy(featureHandle[0]);
				}
			}
		}
	}
	native
	public static int FSGetDevicesSerial(byte[] serialdata,byte[] szCompanyNames);
	native
	public static int FDInit(byte[] szLicenseCodes,byte[] szCompanyNames,byte[] szFilePath, int processMinl, int processMaxl, double threshold,long[] detectHandle);
	native
	private static void FDDestroy(long detectHandle);
	/**
	 * A one-element array that FDInit uses as an out parameter. FaceApiCasAndroid reads element 0
	 * when it calls FDDetect.
	 */
	final long[] detectHandle = new long[1];
	native
	public static int FDDetect(long detectHandle,byte[] pframe,int width,int height, double[] outFacedata);

	public native
	static String FDgetVersion();

	native
	public static int FFInit(byte[] szLicenseCodes,byte[] szCompanyNames,byte[] szFilePath,long[] featureHandle);
	native
	private static void FFDestroy(long featureHandle);
	final long[] featureHandle = new long[1];
	native
	public static int FFFeaExtract(long featureHandle, byte[] pframe,int width,int height, double[] inputfacedata, double[] out_feature_data);
	public native
	static double FFSimilarity(double[] input_feature_data1, double[] input_feature_data2);


	native
	public static int FFFeaExtractByte(long featureHandle, byte[] pframe,int width,int height, byte[] out_feature_data, double[] inputfacedata);
	public native
	static double FFSimilarityByte(byte[] input_feature_data1, byte[] input_feature_data2);
	public native
	static String FFgetVersion();

	CasAndroidArmBridge(){}
	/**
	 * @throws RegisterException 
	 * @throws SdkInitException 
	 */
	CasAndroidArmBridge init() throws SdkInitException, RegisterException {
		Assert.notNull(licenseKey, "licenseKey","must call setLicenseKey() firstly");
		// The license key is passed as the company-name argument of the private init and of every
		// native init call.
		init(licenseKey,licenseCode);
		return this;
	}
	/**
	 * 用授权信息初始化SDK,没有授权码时在线获取
	 * @param szCompanyNames
	 * @param szLicenseCodes
	 * @throws RegisterException 
	 * @throws SdkInitException 
	 */
	private void init(final String szCompanyNames,String szLicenseCodes) throws SdkInitException, RegisterException {
		// With no stored code, the first native init attempt is skipped and a code is fetched
		// online straight away.
		if(Judge.isEmpty(szLicenseCodes)){
			sdkInit( szCompanyNames,getLicenseCodeOnline(szCompanyNames));
			return;
		}
		try{
			sdkInit( szCompanyNames,szLicenseCodes);
		}catch(SdkInitException e){
			// Codes below -400 are taken as a license rejection and retried once with a code
			// fetched online. Other init failures are thrown on, with status left at the failure code.
			if(e.status.error<-400){
				sdkInit( szCompanyNames,getLicenseCodeOnline(szCompanyNames));
			}else{
				throw e;
			}
		}
	}
	/**
	 * 在线取得设备授权码并保存
	 * @param companyName
	 * @return
	 * @throws RegisterException
	 */
	static String licenseOnline(final String companyName) throws RegisterException {
		final byte[] buffer  = new byte[128];
		String szCompanyNames = zeroEnd(companyName);
		// clear
		for(int i=0;i<buffer.length;++i){
			buffer[i] = 0;
		}
		// res is the number of serial bytes written into buffer. Only those bytes become the
		// string sent for online authorization.
		int res = FSGetDevicesSerial(buffer,szCompanyNames.getBytes());
		if(res>0){
			String encryptionSerial = new String(buffer,0,res);
			String code = FSRegister.onlineAuthorization(szCompanyNames,encryptionSerial);
			// 如果SPI提供了授权注册信息服务，则更新授权注册信息（仅licenseCode）
			setLicenseCode(code);
			return code;
		}else{
			throw new RegisterException(RegStatus.REG_FAIL_TO_GET_DEVICE_SERIAL);
		}
	}
	/**
	 * 在线取得授权码,失败时状态置为{@link SdkStatus#LICENSE_ERROR}
	 * @param szCompanyNames
	 * @return
	 * @throws RegisterException
	 */
	private String getLicenseCodeOnline(final String szCompanyNames) throws RegisterException{
		try {
			return licenseOnline(szCompanyNames);
		} catch (RegisterException e) {
			// Marks this bridge as failed, so the pool's validateObject reports it as invalid.
			status = SdkStatus.LICENSE_ERROR;
			throw e;
		}
	}
	void destroy(){
		// Status is reset before the handles are freed, and only an initialized bridge frees them,
		// so a repeat call does nothing.
		if(SdkStatus.SDK_INIT_OK==status){
			status = SdkStatus.SDK_UNINITIALIZED;
			FDDestroy(detectHandle[0]);
			FFDestroy(featureHandle[0]);
		}
	}
}
