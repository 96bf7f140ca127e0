/*
 * Tests the launch routing. Without a stored token the splash screen opens login and finishes;
 * with a token it rebuilds the estate base URL from the stored estate and port, then opens home.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.ui.activity.SplashActivity;
import com.sellalio.owner.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {

    @Test
    public void withoutTokenOpensLogin() {
        assertTrue(start(SplashActivity.class).isFinishing());
        assertEquals(".ui.activity.LoginActivity", startedClass());
    }

    @Test
    public void withTokenRebuildsEstateAndOpensHome() {
        login();
        // The port is read from storage, and 8001 appears in the rebuilt URL together with the
        // estate code lh set up by login().
        SpUtil.putPort(RuntimeEnvironment.getApplication(), "8001");
        start(SplashActivity.class);
        assertEquals(".ui.activity.MainActivity", startedClass());
        assertEquals("https://lhapi.portal.example:8001/", Container.loactionDistrict);
    }
}
