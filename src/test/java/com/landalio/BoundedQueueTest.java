package com.landalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class BoundedQueueTest {

    @Test
    public void keepsTheNewestElementsInArrivalOrder() {
        BoundedQueue<String> queue = new BoundedQueue<>(3);
        for (String s : Arrays.asList("a", "b", "c", "d")) {
            assertTrue(queue.add(s));
        }
        // The oldest element is dropped from the head once the capacity is passed.
        assertEquals(Arrays.asList("b", "c", "d"), new ArrayList<>(queue));
        assertEquals("b", queue.poll());
        assertTrue(queue.offer("e"));
        assertEquals(Arrays.asList("c", "d", "e"), new ArrayList<>(queue));

        BoundedQueue<Integer> pair = new BoundedQueue<>(2);
        assertTrue(pair.addAll(Arrays.asList(1, 2, 3)));
        assertEquals(Arrays.asList(2, 3), new ArrayList<>(pair));
        assertFalse(pair.addAll(Collections.<Integer>emptyList()));

        // A queue of capacity 0 accepts the element and evicts it at once.
        BoundedQueue<String> none = new BoundedQueue<>(0);
        assertTrue(none.add("x"));
        assertTrue(none.isEmpty());
        assertNull(none.peek());
    }
}
