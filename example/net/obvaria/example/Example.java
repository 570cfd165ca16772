/*
 * Walks once through the public calls as an application would: set the license, get the generic
 * FaceApi, detect faces in a blank 64x48 gray bitmap, compare two feature codes, then store both
 * codes and search among them. It prints each result and asserts nothing.
 */
package net.obvaria.example;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import net.obvaria.cassdk.FaceApiCasAndroid;
import net.obvaria.cassdk.FseAndroidBridge;
import net.obvaria.sdk.FaceApi;
import net.obvaria.sdk.fse.FeatureSe;
import net.obvaria.utils.BufferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library as a caller uses it; run by the README's example command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		FaceApiCasAndroid.setLicenseKey("your company");
		FaceApiCasAndroid.setLicenseCode("your license code");
		FaceApi api = FaceApiCasAndroid.getGenericInstance();

		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.LTGRAY);
		// Detection failures arrive as a RuntimeException. Printing the cause shows the underlying
		// error, which FaceApiTest expects to be a license refusal.
		try {
			System.out.println("faces: " + api.detectFace(photo).size());
		} catch (RuntimeException e) {
			System.out.println("detectFace: " + e.getCause());
		}

		// Codes are doubles packed 8 bytes each in native byte order, so three values make 24
		// bytes.
		byte[] alice = BufferUtils.asByteArray(new double[] { 0.9, 0.1, 0.4 });
		byte[] bob = BufferUtils.asByteArray(new double[] { 0.2, 0.8, 0.5 });
		System.out.println("alice ~ bob: " + api.compareCode(alice, bob));

		FeatureSe se = FseAndroidBridge.getFeatureSe();
		se.addFeature("alice", alice);
		se.addFeature("bob", bob);
		System.out.println("like alice: " + Arrays.toString(se.searchFeatures(alice, 0.5, 10)));
	}
}
