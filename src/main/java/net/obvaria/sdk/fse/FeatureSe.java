package net.obvaria.sdk.fse;

/**
 * 特征库管理接口
 */
public interface FeatureSe {
	/**
	 * 添加特征,已有同id的特征时替换
	 * @return 特征库已满时返回false
	 */
	boolean addFeature(String id, byte[] feature);
	/**
	 * @return 没有该id的特征时返回false
	 */
	boolean removeFeature(String id);
	/**
	 * @return 相似度不低于similarity的特征id,按相似度从高到低排列,最多rows个
	 */
	String[] searchFeatures(byte[] feature, double similarity, int rows);
}
