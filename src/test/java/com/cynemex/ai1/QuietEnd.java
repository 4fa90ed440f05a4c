/*
 * A JUnit rule that gives each test a new default EventBus. After the test it drains the network
 * executor and then the main looper, and does this twice.
 */
package com.cynemex.ai1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynemex.ai1.net.AppExecutors;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

/**
 * EventBus's main-thread poster puts one message on the main looper for a post from another thread and
 * stays "active" until that message runs. Robolectric clears the main looper when a test ends, so a post
 * that arrives after the test's last idle is lost with its message, and the shared default EventBus then
 * delivers no ThreadMode.MAIN event again, in any later test. This rule lets no test end while a post of
 * the app's network tasks is on its way: after the test it waits for those tasks and delivers their posts.
 * Each test also starts with a default EventBus of its own, so a post from any other thread that still
 * comes too late stalls only the bus of the test it came late to.
 */
public final class QuietEnd extends ExternalResource {

    @Override
    protected void before() throws Exception {
        // defaultInstance is EventBus's static singleton field. Setting it to null makes the next
        // getDefault build a new bus, so this must run before any @Before that registers
        // subscribers.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null); // EventBus.getDefault() makes a new one
    }

    @Override
    protected void after() {
        // twice: a task may queue another (a failed login reloads the configs), and so may a subscriber
        for (int round = 0; round < 2; round++) {
            try {
                awaitNetworkTasks();
            } catch (Exception e) {
                throw new AssertionError("the app's network tasks did not end", e);
            }
            // Idling after the tasks end runs the main-thread messages their posts left, along
            // with any work those subscribers start.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Returns once the network tasks queued so far have ended: all 3 network threads reach the barrier. */
    private static void awaitNetworkTasks() throws Exception {
        // Each of the three tasks waits at the barrier, so together they hold all three network
        // threads. They can only all arrive once every task queued ahead of them has finished.
        CyclicBarrier barrier = new CyclicBarrier(4); // the 3 network threads and this one
        for (int i = 0; i < 3; i++) {
            AppExecutors.runNetworkIO(() -> {
                try {
                    // Exceptions from a broken or timed-out barrier are swallowed, so the worker
                    // thread is freed either way.
                    barrier.await(10, TimeUnit.SECONDS);
                } catch (Exception ignored) {
                }
            });
        }
        // This thread is the fourth party. If the 10 second wait runs out it throws, and after
        // turns that into an AssertionError.
        barrier.await(10, TimeUnit.SECONDS);
    }
}
