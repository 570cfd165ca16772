/*
 * Checks that the license key and code can be set only once, and that online licensing fails with
 * a RegisterException.
 */
package net.obvaria.cassdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import net.obvaria.license.RegStatus;
import net.obvaria.license.RegisterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
	@Test
	public void keyAndCodeAreSetOnce() {
		// An empty key is rejected without counting as set, since the next call with a real key
		// still succeeds.
		assertThrows(IllegalArgumentException.class, () -> FaceApiCasAndroid.setLicenseKey(""));
		FaceApiCasAndroid.setLicenseKey("company");
		assertThrows(IllegalArgumentException.class, () -> FaceApiCasAndroid.setLicenseKey("company"));
		FaceApiCasAndroid.setLicenseCode("code");
		assertThrows(IllegalArgumentException.class, () -> FaceApiCasAndroid.setLicenseCode("other"));
		assertEquals("code", FaceApiCasAndroid.getLicenseCode());
	}

	@Test
	public void onlineLicenseIsRefused() {
		// REG_REFUSED is what FSRegister always throws. An empty name is expected to fail earlier,
		// with REG_FAIL_TO_GET_DEVICE_SERIAL.
		assertEquals(RegStatus.REG_REFUSED,
				assertThrows(RegisterException.class, () -> FaceApiCasAndroid.licenseOnline("company")).status);
		assertEquals(RegStatus.REG_FAIL_TO_GET_DEVICE_SERIAL,
				assertThrows(RegisterException.class, () -> FaceApiCasAndroid.licenseOnline("")).status);
	}
}
