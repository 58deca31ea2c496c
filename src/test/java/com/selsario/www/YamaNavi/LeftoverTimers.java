package com.selsario.www.YamaNavi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test run listener (surefire's listener property): before each test it cancels the java.util.Timer
 * tasks that earlier tests' screens left pending. The screens schedule one-shot timers that nothing
 * cancels when a test ends, and their posts would otherwise run on the next test's main looper with
 * the earlier test's location manager and web views. Needs --add-opens java.base/java.util.
 */
public class LeftoverTimers extends RunListener {

    @Override
    public void testStarted(Description description) throws Exception {
        // TimerThread is package-private in java.util, so it is looked up by name; these
        // reflective reads fail unless java.base/java.util is opened to the test run.
        Class<?> timerThread = Class.forName("java.util.TimerThread");
        Field queueField = timerThread.getDeclaredField("queue");
        Field newTasksMayBeScheduled = timerThread.getDeclaredField("newTasksMayBeScheduled");
        Method clear = queueField.getType().getDeclaredMethod("clear");
        queueField.setAccessible(true);
        newTasksMayBeScheduled.setAccessible(true);
        clear.setAccessible(true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (timerThread.isInstance(thread)) {
                // what Timer.cancel() does
                Object queue = queueField.get(thread);
                synchronized (queue) {
                    // With this flag cleared the thread's loop ends once the queue is empty, and
                    // Timer.schedule on that timer throws IllegalStateException.
                    newTasksMayBeScheduled.setBoolean(thread, false);
                    clear.invoke(queue);
                    // Wakes a thread blocked waiting on the empty queue so it sees the flag and
                    // exits.
                    queue.notify();
                }
            }
        }
    }
}
