/*
 * Checks that a fresh launch with no stored user waits out the start screen and then opens login,
 * finishing itself; idling four seconds gives the start screen time to move on.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltevo.carpooltaxi.driver.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void freshInstall_launcherLeadsToLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle(4000);
        assertEquals(LoginActivity.class.getName(), nextStarted(launch));
        assertTrue(launch.isFinishing());
    }
}
