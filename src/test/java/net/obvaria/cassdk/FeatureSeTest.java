/*
 * Checks the feature store's add, replace, remove and ranked search on three-value codes.
 */
package net.obvaria.cassdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.obvaria.sdk.fse.FeatureSe;
import net.obvaria.utils.BufferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureSeTest {
	static byte[] feature(double... values) {
		return BufferUtils.asByteArray(values);
	}

	@Test
	public void addRemoveAndSearch() {
		FeatureSe se = FseAndroidBridge.getFeatureSe();
		byte[] probe = feature(1, 0, 0);
		assertTrue(se.addFeature("b", feature(1, 1, 0)));
		assertTrue(se.addFeature("a", feature(1, 0.1, 0)));
		assertTrue(se.addFeature("c", feature(0, 1, 0)));
		// The expected results fit cosine similarity. Against the probe, a scores about 0.995, b
		// about 0.707 and c 0, so a threshold of 0.5 gives a, then b.
		assertArrayEquals(new String[] { "a", "b" }, se.searchFeatures(probe, 0.5, 10));
		assertArrayEquals(new String[] { "a" }, se.searchFeatures(probe, 0.5, 1));
		// Re-adding id b replaces its feature with the probe itself, which moves b ahead of a.
		assertTrue(se.addFeature("b", probe));
		assertArrayEquals(new String[] { "b", "a" }, se.searchFeatures(probe, 0.5, 10));
		assertTrue(se.removeFeature("b"));
		assertArrayEquals(new String[] { "a" }, se.searchFeatures(probe, 0.5, 10));
		// Removing an id that is already gone returns false.
		assertFalse(se.removeFeature("b"));
	}
}
