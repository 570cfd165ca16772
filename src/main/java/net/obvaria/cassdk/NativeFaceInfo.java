/*
 * Converts one face's record from the native detector, a run of 61 doubles, into CodeInfo fields
 * and back. The constructors copy the record, either from a detection buffer at an offset or from
 * a CodeInfo's facial data bytes. init then decodes the rectangle, angles, eye centers, mouth,
 * nose and quality values from fixed slots and stores the copy as the facial data. toNative gives
 * feature extraction this form of any CodeInfo.
 */
package net.obvaria.cassdk;

import net.obvaria.sdk.CodeInfo;
import net.obvaria.sdk.EyeInfo;
import net.obvaria.sdk.FAngle;
import net.obvaria.sdk.FInt2;
import net.obvaria.sdk.FRect;
import net.obvaria.utils.Assert;
import net.obvaria.utils.BufferUtils;

/**
 * 用于JNI通信的FaceInfo <br>
 * 每个人脸占用{@link CasAndroidConfigProvider#FDDATA_LEN}个double元素,各元素含义见{@link FieldIndex}<br>
 * 通过{@link #toNative(CodeInfo)}将{@link CodeInfo}转换为本地数据格式
 */
public class NativeFaceInfo extends CodeInfo{
	private static final long serialVersionUID = 1L;

	/**
	 * faceData 数据
	 * 
	 */
	double[] nativeData;
	/**
	 * 图像质量
	 * 
	 */
	double quality;	
	/**
	 * 图像清晰度
	 * 
	 */
	int clarity;
	/**
	 * 图像亮度
	 * 
	 */
	int brightness;

	/**
	 * 人脸点
	 * 
	 */
	FInt2[] points;

	/**
	 * 人脸可信度
	 * 
	 */
	double confidence;
	/**
	 * 各值的ordinal等于单个人脸数据数组中对应元素的索引:<br>
	 * 矩形框(left,top,width,height),图像质量,人脸角度(roll,yaw,pitch),清晰度,亮度,25个人脸点(x,y),可信度
	 */
	static enum FieldIndex{
		FRECT_LEFT,
		FRECT_TOP,
		FRECT_WIDTH,
		FRECT_HEIGHT,
		FD_QUALITY,
		FANGLE_ROLL,
		FANGLE_YAW,
		FANGLE_PITCH,
		FD_CLARITY,
		FD_BRIGHTNESS,
		FD_POINT0_X,
		FD_POINT0_Y,
		FD_POINT1_X,
		FD_POINT1_Y,
		FD_POINT2_X,
		FD_POINT2_Y,
		FD_POINT3_X,
		FD_POINT3_Y,
		FD_POINT4_X,
		FD_POINT4_Y,
		FD_POINT5_X,
		FD_POINT5_Y,
		FD_POINT6_X,
		FD_POINT6_Y,
		FD_POINT7_X,
		FD_POINT7_Y,
		FD_POINT8_X,
		FD_POINT8_Y,
		FD_POINT9_X,
		FD_POINT9_Y,
		FD_POINT10_X,
		FD_POINT10_Y,
		FD_POINT11_X,
		FD_POINT11_Y,
		FD_POINT12_X,
		FD_POINT12_Y,
		FD_POINT13_X,
		FD_POINT13_Y,
		FD_POINT14_X,
		FD_POINT14_Y,		
		FD_POINT15_X,
		FD_POINT15_Y,	
		FD_POINT16_X,
		FD_POINT16_Y,	
		FD_POINT17_X,
		FD_POINT17_Y,	
		FD_POINT18_X,
		FD_POINT18_Y,	
		FD_POINT19_X,
		FD_POINT19_Y,
		FD_POINT20_X,
		FD_POINT20_Y,
		FD_POINT21_X,
		FD_POINT21_Y,
		FD_POINT22_X,
		FD_POINT22_Y,
		FD_POINT23_X,
		FD_POINT23_Y,	
		FD_POINT24_X,
		FD_POINT24_Y,
		FD_CONFIDENCE;
	}
	/**
	 * 从数组起始位置读取人脸数据
	 */
	public NativeFaceInfo(double[] nativeData){
		this(nativeData, 0);
	}
	public NativeFaceInfo(double[] nativeData,int start){
		init(nativeData, start);
	}
	public NativeFaceInfo(CodeInfo code){
		Assert.notNull(code, "codeinfo");
		final byte[] faceData = code.getFacialData();
		Assert.notNull(faceData, "facialData");
		// The bytes are converted back to doubles and read from offset 0, so the facial data must
		// hold at least one full record.
		init(BufferUtils.asDoubleArray(faceData), 0);
	}

	/**
	 * 从sourceData的start位置复制一个人脸的数据并解析各属性
	 * @param sourceData
	 * @param start
	 */
	private void init(double[] sourceData,int start) {
		Assert.isTrue(start>=0, "start>=0", "invalid start");
		// The whole record must fit after start. With a 1952-element detection buffer, the last
		// valid start is 1891.
		Assert.isTrue(sourceData != null&&sourceData.length-start >= CasAndroidConfigProvider.FDDATA_LEN, "nativeData!=null && nativeData.length-start>=CaffeMobile.FDDATA_LEN", "invalid nativeData");
		nativeData = new double[CasAndroidConfigProvider.FDDATA_LEN];
		// Copying detaches this object from the caller's array, which during detection is a
		// per-thread buffer reused on the next call.
		System.arraycopy(sourceData, start, nativeData, 0, nativeData.length);

		//人脸矩形框
		FRect pos = this.getPos();
		// Objects already held by the CodeInfo are reused and updated in place. Coordinates are
		// truncated to int.
		if(pos==null){
			pos = new FRect();			
		}
		pos.setLeft((int)nativeData[FieldIndex.FRECT_LEFT.ordinal()]);
		pos.setTop((int)nativeData[FieldIndex.FRECT_TOP.ordinal()]);
		pos.setWidth((int)nativeData[FieldIndex.FRECT_WIDTH.ordinal()]);
		pos.setHeight((int)nativeData[FieldIndex.FRECT_HEIGHT.ordinal()]);
		
		this.setPos(pos);

		//人脸角度
		FAngle angle = this.getAngle();
		if(angle==null){
			angle = new FAngle();				
		}
		angle.setRoll((int)nativeData[FieldIndex.FANGLE_ROLL.ordinal()]);
		angle.setYaw((int)nativeData[FieldIndex.FANGLE_YAW.ordinal()]);
		angle.setPitch((int)nativeData[FieldIndex.FANGLE_PITCH.ordinal()]);
		angle.setConfidence((int)nativeData[FieldIndex.FD_CONFIDENCE.ordinal()]);		
		this.setAngle(angle);

		//人脸眼属性
		EyeInfo ei = this.getEi();
		if(ei==null){
			ei = new EyeInfo();				
		}
		//左眼位置	
		double lx = (nativeData[FieldIndex.FD_POINT0_X.ordinal()]+nativeData[FieldIndex.FD_POINT16_X.ordinal()]+nativeData[FieldIndex.FD_POINT17_X.ordinal()]+nativeData[FieldIndex.FD_POINT18_X.ordinal()])/4;
		double ly = (nativeData[FieldIndex.FD_POINT0_Y.ordinal()]+nativeData[FieldIndex.FD_POINT16_Y.ordinal()]+nativeData[FieldIndex.FD_POINT17_Y.ordinal()]+nativeData[FieldIndex.FD_POINT18_Y.ordinal()])/4;
		//右眼位置
		double rx = (nativeData[FieldIndex.FD_POINT1_X.ordinal()]+nativeData[FieldIndex.FD_POINT19_X.ordinal()]+nativeData[FieldIndex.FD_POINT20_X.ordinal()]+nativeData[FieldIndex.FD_POINT21_X.ordinal()])/4;
		double ry = (nativeData[FieldIndex.FD_POINT1_Y.ordinal()]+nativeData[FieldIndex.FD_POINT19_Y.ordinal()]+nativeData[FieldIndex.FD_POINT20_Y.ordinal()]+nativeData[FieldIndex.FD_POINT21_Y.ordinal()])/4;
		
		ei.setLeftx((int)lx);
		ei.setLefty((int)ly);
		ei.setRightx((int)rx);
		ei.setRighty((int)ry);

		this.setEi(ei);

		//人脸嘴巴属性
		FInt2 mouth = this.getMouth();
		if(mouth==null){
			mouth = new FInt2();				
		}
		mouth.setX((int)nativeData[FieldIndex.FD_POINT14_X.ordinal()]);
		mouth.setY((int) nativeData[FieldIndex.FD_POINT14_Y.ordinal()]);
		this.setMouth(mouth);

		//人脸鼻子属性
		FInt2 nose = this.getNose();
		if(nose==null){
			nose = new FInt2();				
		}
		nose.setX((int)nativeData[FieldIndex.FD_POINT7_X.ordinal()]);
		nose.setY((int)nativeData[FieldIndex.FD_POINT7_Y.ordinal()]);
		this.setNose(nose);

		//图像质量
		this.quality = nativeData[FieldIndex.FD_QUALITY.ordinal()];
		//图像清晰度
		this.clarity = (int)nativeData[FieldIndex.FD_CLARITY.ordinal()];
		//图像亮度
		this.brightness = (int)nativeData[FieldIndex.FD_BRIGHTNESS.ordinal()];
		//人脸图像可信度
		this.confidence = nativeData[FieldIndex.FD_CONFIDENCE.ordinal()];
		// The copied record is written back as the facial data, which is what the CodeInfo
		// constructor reads when converting again.
		this.setFacialData(BufferUtils.asByteArray(nativeData));
	}
	/**
	 * 将参数CodeInfo对象转换为本地使用的数据格式对象NativeFaceInfo
	 * @param code
	 * @return
	 */
	public static NativeFaceInfo toNative(CodeInfo code){
		if(null==code){
			return null;
		}
		if(code instanceof NativeFaceInfo){
			// An existing NativeFaceInfo is returned as is, without copying.
			return (NativeFaceInfo)code;
		}
		return new NativeFaceInfo(code);
	}
}
