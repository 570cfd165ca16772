/*
 * Implemented by callers to supply the license key and code and to persist a newly issued code.
 */
package net.obvaria.license;

/**
 * 授权注册信息服务(SPI),由调用者实现并在META-INF/services中列出
 */
public interface GfLicenseProvider {
	String getLicenseKey();
	String getLicenseCode();
	/**
	 * 保存新的授权码
	 */
	void saveLicenseCode(String licenseCode);
}
