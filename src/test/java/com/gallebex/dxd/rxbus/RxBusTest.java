/*
 * Tests RxBus dispatch. Handlers are picked by event code and payload type, including handlers
 * inherited from a superclass. Events posted from another thread are delivered on the main looper.
 * Registering twice still gives one delivery per post, and nothing arrives after unregistering.
 */
package com.gallebex.dxd.rxbus;

import static org.junit.Assert.*;

import android.os.Looper;

import com.gallebex.dxd.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    static class Base {
        final List<Object> got = new ArrayList<>();

        @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
        public void text(String text) {
            // Fails the test if a MAIN handler runs off the main looper thread.
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            got.add("text:" + text);
        }
    }

    /**
     * Screen inherits the String handler for code 34 and adds an int handler for the same code, so
     * the payload type decides which one runs.
     */
    static class Screen extends Base {
        @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
        public void number(int number) {
            got.add("number:" + number);
        }

        @RxSubscribe(code = 213, observeOnThread = EventThread.MAIN)
        public void other(String text) {
            got.add("other:" + text);
        }
    }

    @Test
    public void postReachesTheHandlersOfItsCodeAndPayloadType() throws Exception {
        Screen screen = new Screen();
        RxBus.getDefault().register(screen);
        // The second register must not double delivery; the exact count of four below depends on
        // it.
        RxBus.getDefault().register(screen);
        Thread poster = new Thread(() -> {
            RxBus.getDefault().post(34, "a");
            RxBus.getDefault().post(34, 5);
            RxBus.getDefault().post(213, "b");
            RxBus.getDefault().post(99, "none");
            // A null payload goes to the String handler and is recorded as "text:null"; code 99
            // has no handler and is dropped.
            RxBus.getDefault().post(34, null);
        });
        poster.start();
        poster.join();
        // The posts are queued for the main looper, so nothing is delivered until the looper is
        // idled.
        assertTrue("delivered on the main looper only", screen.got.isEmpty());
        TestSupport.idleUntil(() -> screen.got.size() >= 4);
        assertEquals(java.util.Set.of("text:a", "number:5", "other:b", "text:null"), new java.util.HashSet<>(screen.got));

        RxBus.getDefault().unregister(screen);
        RxBus.getDefault().post(34, "c");
        // Idles the looper once, so that a post delivered after unregister would have shown up in
        // the count.
        TestSupport.idleUntil(() -> true);
        assertEquals(4, screen.got.size());
    }
}
