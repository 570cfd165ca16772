/*
 * The native methods are static and synchronized on this class, so all FeatureSeImpl instances
 * share one store, and calls from any thread run one at a time. FeatureSeImpl only forces the
 * named class that loads the native library to initialize, then forwards each call to the private
 * natives.
 */
package net.obvaria.sdk.fse;

/**
 * 特征库本地方法,由子类加载本地库
 */
public class BaseFeatureSearchEngine {
	/**
	 * 子类加载本地库并初始化成功后置为true
	 */
	protected static boolean libraryLoaded;
	protected BaseFeatureSearchEngine() {}
	public static boolean isLibraryLoaded() {
		return libraryLoaded;
	}
	/**
	 * @param maxRows 最大特征数,0为不限
	 * @param capacity 初始容量
	 * @param loadFactor 负载因子,超过时扩容
	 * @param searchRows 每次搜索最多返回的结果数
	 */
	protected static synchronized native void init(int maxRows, int capacity, float loadFactor, int searchRows);
	private static synchronized native boolean nativeAddFeature(String id, byte[] feature);
	private static synchronized native boolean nativeRemoveFeature(String id);
	private static synchronized native String[] nativeSearchFeatures(byte[] feature, double similarity, int rows);

	public static class FeatureSeImpl implements FeatureSe {
		/**
		 * @param bridgeClassName 加载本地库的类,此处确保其已初始化
		 */
		public FeatureSeImpl(String bridgeClassName) {
			try {
				// One-argument Class.forName runs the class's static setup. If that setup throws,
				// an ExceptionInInitializerError escapes instead of the IllegalArgumentException
				// below.
				Class.forName(bridgeClassName);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
		}
		@Override
		public boolean addFeature(String id, byte[] feature) {
			return nativeAddFeature(id, feature);
		}
		@Override
		public boolean removeFeature(String id) {
			return nativeRemoveFeature(id);
		}
		@Override
		public String[] searchFeatures(byte[] feature, double similarity, int rows) {
			return nativeSearchFeatures(feature, similarity, rows);
		}
	}
}
