/*
 * Robolectric tests of Promise and PromiseRunnableThen from the same package. Each builds a chain
 * with then(...) and starts it with fulfill(value). Because steps run on another thread, each test
 * waits on CountDownLatches and records what the steps saw in CopyOnWriteArrayLists before
 * asserting on the test thread.
 */
package com.alex.win555b.Promise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The promise chain: steps run in order off the caller's thread, each gets the previous result,
 * a throwing step ends its chain, and separate promises do not wait for each other.
 */
@RunWith(RobolectricTestRunner.class)
public class PromiseTest {

    @Test
    public void stepsRunInOrderAndHandOnTheirResults() throws Exception {
        final List<Object> seen = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        final Thread caller = Thread.currentThread();
        final AtomicReference<Thread> stepThread = new AtomicReference<>();

        new Promise().then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] result) {
                // Only the first step's thread is recorded; comparing it with caller shows that
                // fulfill did not run the chain on the test thread.
                stepThread.set(Thread.currentThread());
                seen.add(result[0]);
                // The return value becomes the next step's result[0]: the three steps see "start",
                // 1 and null in turn, a null return included.
                return 1;
            }
        }).then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] result) {
                seen.add(result[0]);
                return null;
            }
        }).then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] result) {
                seen.add(result[0]);
                done.countDown();
                return null;
            }
        }).fulfill("start");

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.<Object>asList("start", 1, null), seen);
        assertNotSame(caller, stepThread.get());
    }

    @Test
    public void aThrowingStepStopsItsChain() throws Exception {
        // An exception escaping a background thread would kill the app on a device.
        final List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // The default handler is swapped so an exception escaping a step thread is collected
        // instead of ending the run, and it is restored in finally so later tests get the old one.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                uncaught.add(e);
            }
        });
        try {
            // Both an unchecked exception and the checked JSONException a step may declare are
            // tried.
            assertChainStopsOn(new RuntimeException("step failed"));
            assertChainStopsOn(new JSONException("no such key"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Empty means neither exception escaped its step thread to the default handler.
        assertTrue(uncaught.isEmpty());
    }

    private void assertChainStopsOn(final Exception failure) throws Exception {
        final AtomicReference<Thread> stepThread = new AtomicReference<>();
        final CountDownLatch started = new CountDownLatch(1);
        final List<String> ran = new CopyOnWriteArrayList<>();

        new Promise().then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] result) throws JSONException {
                stepThread.set(Thread.currentThread());
                started.countDown();
                // The cast picks the right throw for each type, as run declares only
                // JSONException.
                if (failure instanceof JSONException) throw (JSONException) failure;
                throw (RuntimeException) failure;
            }
        }).then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] result) {
                ran.add("after the throw");
                return null;
            }
        }).fulfill(null);

        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Joining the step thread lets the chain finish before ran is checked; isAlive being false
        // shows the thread ended and did not hang past the 5 second join.
        stepThread.get().join(5000);
        assertFalse(stepThread.get().isAlive());
        assertTrue(ran.isEmpty());
    }

    @Test
    public void separatePromisesRunIndependently() throws Exception {
        final CountDownLatch secondRan = new CountDownLatch(1);
        final CountDownLatch firstDone = new CountDownLatch(1);

        // The first chain waits for the second one, so this passes only if fulfill returns at
        // once and the second promise does not queue behind the first.
        new Promise().then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] result) {
                try {
                    // If the second promise never runs, this step gives up after 5 seconds without
                    // counting down, and the 10 second wait below fails.
                    if (secondRan.await(5, TimeUnit.SECONDS)) firstDone.countDown();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }).fulfill(null);
        new Promise().then(new PromiseRunnableThen() {
            @Override
            public Object run(Object[] result) {
                secondRan.countDown();
                return null;
            }
        }).fulfill(null);

        assertTrue(firstDone.await(10, TimeUnit.SECONDS));
    }
}
