/*
 * Loads the native feature-compare library when the class loads, runs the inherited init with
 * fixed settings and marks the library as loaded. getFeatureSe then returns the single
 * FeatureSeImpl bound to this class while isLibraryLoaded() is true, and null otherwise.
 */
package net.obvaria.cassdk;

import net.obvaria.sdk.fse.BaseFeatureSearchEngine;
import net.obvaria.sdk.fse.FeatureSe;

/**
 * Caffe sdk android armv7 版JAVA 特征库管理对应JNI 
 *
 */
public class FseAndroidBridge extends BaseFeatureSearchEngine {
	private static final String DEFAULT_LIB_NAME = "FS_FaceFeatureCompare";
	protected FseAndroidBridge() {
		super();
	}
	private static final FeatureSe FSE_INSTANCE = new FeatureSeImpl(FseAndroidBridge.class.getName());
	static{
		try {
			System.loadLibrary(DEFAULT_LIB_NAME);
			init(0, 256, 0.75f, 1024);
			libraryLoaded = true;
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	/**
	 * @return 根据库加载情况返回合适的实例<br>
	 *         如果本地库加载失败，返回null
	 */
	public static FeatureSe getFeatureSe(){
		return isLibraryLoaded()?FSE_INSTANCE:null;
	}
}
