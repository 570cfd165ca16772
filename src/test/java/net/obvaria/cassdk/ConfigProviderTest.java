/*
 * Checks that detection settings read from service-listed config reach detector initialization. A
 * minimum above the default maximum should surface as SDK_DETECT_PARAM_ERROR.
 */
package net.obvaria.cassdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigProviderTest {
	public static class BadConfig extends DefaultCasAndroidConfig {
		@Override
		public int getProcessMinl() {
			// One above the default maximum, so the minimum exceeds the maximum.
			return DEFAULT_PROCESSMAXL + 1;
		}
	}

	@Test
	public void badSettingsReachFDInit() {
		LicenseProviderTest.useServices("/config-provider/");
		FaceApiCasAndroid.setLicenseKey("company");
		FaceApiCasAndroid.setLicenseCode("code");
		ByteArrayOutputStream log = FaceApiTest.captureLog();
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> FaceApiCasAndroid.getInstance().detectFace(FaceApiTest.drawn()));
		// The RuntimeException must wrap an SdkInitException. Any other cause makes this cast fail
		// the test.
		assertEquals(SdkStatus.SDK_DETECT_PARAM_ERROR, ((SdkInitException) e.getCause()).status);
		assertTrue(log.toString().contains("detect module: " + SdkStatus.SDK_DETECT_PARAM_ERROR.msg));
	}
}
