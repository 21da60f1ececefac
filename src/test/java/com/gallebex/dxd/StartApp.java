package com.gallebex.dxd;

import com.gallebex.dxd.app.AMTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README's start command): starts the backend stand-in, points the app at it
 * and brings the app up under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        AMTApplication app = AMTApplication.getInstance();
        System.out.println("APP " + app.getPackageName() + " started, database " + AMTApplication.getDatabase().getReadableDatabase().getPath());
    }
}
