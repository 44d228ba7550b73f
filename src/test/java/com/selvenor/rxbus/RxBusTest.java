package com.selvenor.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void postReachesSubscribersOfTheEventTypeOnly() {
        RxBus bus = RxBus.getInstance();
        List<String> strings = new ArrayList<>();
        List<Integer> numbers = new ArrayList<>();
        Disposable a = bus.toObservable(String.class).subscribe(strings::add);
        Disposable b = bus.toObservable(Integer.class).subscribe(numbers::add);
        bus.post("hello");
        bus.post(7);
        a.dispose();
        // After disposing nothing more arrives.
        bus.post("late");
        b.dispose();
        assertEquals(1, strings.size());
        assertEquals("hello", strings.get(0));
        assertEquals(1, numbers.size());
        assertEquals(Integer.valueOf(7), numbers.get(0));
    }

    @Test
    public void stickyEventIsKeptPerClassUntilTakenOnce() {
        RxBus bus = RxBus.getInstance();
        List<String> got = new ArrayList<>();
        bus.postSticky("first");
        bus.postSticky("second");
        // Posting sticky does not go through the plain channel, and a newer event replaces the
        // older one of its class.
        bus.registerSticky(String.class, Schedulers.trampoline(), got::add);
        assertTrue(bus.hasStickyEvent(String.class));
        bus.registerStickyOnce(String.class, got::add);
        assertFalse(bus.hasStickyEvent(String.class));
        bus.registerSticky(String.class, Schedulers.trampoline(), got::add);
        assertEquals(2, got.size());
        assertEquals("second", got.get(0));
        assertEquals("second", got.get(1));
    }
}
