/*
 * Checks that the launcher chain ends on the camera screen with the Temp folder already created.
 */
package com.lordevo.free.app1;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensTheCameraWithTheTempFolderReady() {
		assertTrue(Flow.start() instanceof CameraPhotoActivity);
		assertTrue(Flow.temp("").isDirectory());
	}
}
