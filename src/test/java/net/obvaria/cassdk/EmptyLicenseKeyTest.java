/*
 * Checks that an empty license key from a GfLicenseProvider aborts FaceApiCasAndroid's static
 * setup.
 */
package net.obvaria.cassdk;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyLicenseKeyTest {
	@Test
	public void emptyKeyFromProviderStopsLoading() {
		// Set before the services are exposed, because the test expects the failure while the
		// class initializes.
		LicenseProviderTest.Provider.key = "";
		LicenseProviderTest.useServices("/licence-provider/");
		ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class, FaceApiCasAndroid::getInstance);
		assertTrue(e.getCause() instanceof IllegalArgumentException);
	}
}
