/*
 * Exercises FaceApiCasAndroid under Robolectric. Calls that need a license are expected to end in
 * the registration refusal from FSRegister. Face-count checks, code comparison, gray conversion
 * and NativeFaceInfo's mapping to and from native doubles are checked directly. Other test classes
 * in the package reuse the static helpers.
 */
package net.obvaria.cassdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.obvaria.image.ImageErrorException;
import net.obvaria.image.LazyImage;
import net.obvaria.license.RegStatus;
import net.obvaria.license.RegisterException;
import net.obvaria.sdk.CodeInfo;
import net.obvaria.sdk.NotFaceDetectedException;
import net.obvaria.utils.BufferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceApiTest {
	static Bitmap drawn() {
		// A 4x3 bitmap whose pixels are all 0 except x=1, y=2, which sits at index 2*4+1 = 9 of
		// the row-major gray matrix.
		Bitmap bmp = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bmp.setPixel(1, 2, Color.rgb(200, 100, 50));
		return bmp;
	}

	static ByteArrayOutputStream captureLog() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Replaces System.out with an autoflushing stream so log lines reach the buffer at once.
		// It is not restored afterwards.
		System.setOut(new PrintStream(log, true));
		return log;
	}

	static List<CodeInfo> oneFace() {
		List<CodeInfo> faces = new ArrayList<CodeInfo>();
		// One zeroed native record, enough to pass a flag-1 count check without running detection.
		faces.add(new NativeFaceInfo(new double[CasAndroidConfigProvider.FDDATA_LEN]));
		return faces;
	}

	static void assertLicenseRefused(RuntimeException e) {
		// The cast makes the test fail if anything other than a RegisterException is the cause.
		assertEquals(RegStatus.REG_REFUSED, ((RegisterException) e.getCause()).status);
	}

	@Before
	public void license() {
		// The key and code may each be set only once, as LicenseTest shows, so they are set only
		// while no code exists yet.
		if (FaceApiCasAndroid.getLicenseCode() == null) {
			FaceApiCasAndroid.setLicenseKey("company");
			FaceApiCasAndroid.setLicenseCode("code");
		}
	}

	@Test
	public void detectFaceEndsInLicenseRefusal() {
		ByteArrayOutputStream log = captureLog();
		assertLicenseRefused(assertThrows(RuntimeException.class, () -> FaceApiCasAndroid.getInstance().detectFace(drawn())));
		assertTrue(log.toString().contains("detect module: " + SdkStatus.LICENSE_ERROR.msg));
	}

	@Test
	public void getCodeInfoEndsInLicenseRefusal() {
		assertLicenseRefused(assertThrows(RuntimeException.class, () -> FaceApiCasAndroid.getInstance().getCodeInfo(drawn(), 1, oneFace())));
	}

	@Test
	public void getCodeInfoWantsExactFaceCount() {
		assertThrows(NotFaceDetectedException.class, () -> FaceApiCasAndroid.getInstance().getCodeInfo(drawn(), 2, oneFace()));
		// An empty list is not null, so detection does not run and the count check throws before
		// any native call. A flag of 2 against one face throws the same way.
		assertThrows(NotFaceDetectedException.class, () -> FaceApiCasAndroid.getInstance().getCodeInfo(drawn(), 0, new ArrayList<CodeInfo>()));
	}

	@Test
	public void compareCodeOrdersBySimilarity() {
		byte[] code = BufferUtils.asByteArray(new double[] { 1, 2, 3 });
		byte[] close = BufferUtils.asByteArray(new double[] { 1, 2, 3.5 });
		byte[] other = BufferUtils.asByteArray(new double[] { 3, -2, 0.5 });
		FaceApiCasAndroid api = FaceApiCasAndroid.getInstance();
		// The expected order fits cosine similarity: code with itself gives 1, with close about
		// 0.997, and with other about 0.037.
		assertEquals(1, api.compareCode(code, code), 1e-9);
		double near = api.compareCode(code, close);
		assertTrue(near < 1 && near > api.compareCode(code, other));
		// new byte[16] holds two zero doubles, and comparing against it must give exactly 0.
		assertEquals(0, api.compareCode(code, new byte[16]), 0);
	}

	@Test
	public void genericInstanceHandsOn() {
		byte[] code = BufferUtils.asByteArray(new double[] { 1, 2, 3 });
		byte[] other = BufferUtils.asByteArray(new double[] { 3, -2, 0.5 });
		// A delta of 0 requires the generic instance to return exactly the direct instance's
		// score.
		assertEquals(FaceApiCasAndroid.getInstance().compareCode(code, other),
				FaceApiCasAndroid.getGenericInstance().compareCode(code, other), 0);
	}

	@Test
	public void lazyImageIsGray() throws ImageErrorException {
		Bitmap bmp = drawn();
		LazyImage image = LazyImage.create(bmp).open();
		assertEquals(4, image.getWidth());
		assertEquals(3, image.getHeight());
		byte[] gray = image.getMatrixGray();
		assertEquals(12, gray.length);
		// (200*299 + 100*587 + 50*114)/1000 = 124, and masking with 0xff reads the byte as
		// unsigned.
		assertEquals((200 * 299 + 100 * 587 + 50 * 114) / 1000, gray[2 * 4 + 1] & 0xff);
		// Untouched pixels are transparent black, 0, and give gray 0.
		assertEquals(0, gray[1 * 4 + 2]);
		bmp.recycle();
		assertThrows(ImageErrorException.class, () -> LazyImage.create(bmp).open());
	}

	@Test
	public void nativeFaceInfoReadsAndWritesDoubles() {
		double[] data = new double[CasAndroidConfigProvider.FDDATA_LEN];
		for (int i = 0; i < data.length; i++) {
			// Each slot holds its index plus 0.5, so the expected values show which index feeds
			// which field. Int fields drop the .5: index 60 gives 60 in FAngle's confidence but
			// 60.5 in face.confidence.
			data[i] = i + 0.5;
		}
		NativeFaceInfo face = new NativeFaceInfo(data);
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, new int[] { face.getPos().getLeft(), face.getPos().getTop(), face.getPos().getWidth(), face.getPos().getHeight() });
		assertArrayEquals(new int[] { 5, 6, 7, 60 }, new int[] { face.getAngle().getRoll(), face.getAngle().getYaw(), face.getAngle().getPitch(), face.getAngle().getConfidence() });
		assertArrayEquals(new int[] { 36, 37, 41, 42 }, new int[] { face.getEi().getLeftx(), face.getEi().getLefty(), face.getEi().getRightx(), face.getEi().getRighty() });
		assertArrayEquals(new int[] { 38, 39, 24, 25 }, new int[] { face.getMouth().getX(), face.getMouth().getY(), face.getNose().getX(), face.getNose().getY() });
		assertArrayEquals(new double[] { 4.5, 8, 9, 60.5 }, new double[] { face.quality, face.clarity, face.brightness, face.confidence }, 0);

		CodeInfo plain = new CodeInfo();
		plain.setFacialData(face.getFacialData());
		// A plain CodeInfo holding only the facial data must convert back to the same doubles,
		// while a NativeFaceInfo is returned as is.
		assertArrayEquals(data, NativeFaceInfo.toNative(plain).nativeData, 0);
		assertSame(face, NativeFaceInfo.toNative(face));
		assertThrows(IllegalArgumentException.class, () -> new NativeFaceInfo(data, 1));
	}
}
