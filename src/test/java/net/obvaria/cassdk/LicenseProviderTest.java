/*
 * Checks that a GfLicenseProvider listed under a test resource folder supplies the key and code to
 * FaceApiCasAndroid and receives the code back to save.
 */
package net.obvaria.cassdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;

import net.obvaria.license.GfLicenseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseProviderTest {
	public static class Provider implements GfLicenseProvider {
		/**
		 * These are static so tests can change what the provider returns and read what it saved,
		 * whichever instance the lookup creates.
		 */
		static String key = "company";
		static String saved;
		@Override
		public String getLicenseKey() {
			return key;
		}
		@Override
		public String getLicenseCode() {
			return "code";
		}
		@Override
		public void saveLicenseCode(String licenseCode) {
			saved = licenseCode;
		}
	}

	/**
	 * Lists the META-INF/services of the test resource folder dir for this test's JVM only.
	 */
	static void useServices(String dir) {
		Class<?> test = LicenseProviderTest.class;
		URL[] urls = { test.getResource(dir) };
		// The new loader has the test's loader as its parent, so every other class still resolves
		// as before.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, test.getClassLoader()));
	}

	@Test
	public void providerHandsInKeyAndCode() {
		useServices("/licence-provider/");
		assertEquals("code", FaceApiCasAndroid.getLicenseCode());
		assertEquals("code", Provider.saved);
		assertThrows(IllegalArgumentException.class, () -> FaceApiCasAndroid.setLicenseKey("company"));
	}
}
