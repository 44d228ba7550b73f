/*
 * A first-in, first-out queue with a fixed capacity, backed by a LinkedList whose head holds the
 * oldest element. add, addAll and offer append at the tail and then call evictOverflow, which
 * drops elements from the head until the size fits the capacity. The other Queue methods pass
 * straight through to the list. The public static guard fields are shared by every instance, and
 * several methods read and reassign them.
 */
package com.landalio;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A FIFO bounded queue.
 *
 * Holds the elements in a deque and discards from the head if full.
 *
 */
public class BoundedQueue<T> implements Queue<T>, Iterable<T> {

	// State of the opaque checks performed by the queue operations.
	public static int guardDivisor = 2;
	/**
	 * These fields are static and public, so every queue shares them and any code can change them
	 * between calls.
	 */
	public static int guardState = 48;
	public static int guardTarget = 0;
	public static int guardOffset = 1;
	
	private final LinkedList<T> items;
	private final int capacity;

	public BoundedQueue(final int capacity) {
		this.items = new LinkedList<T>();
		// The capacity is not checked. With zero, each added element is evicted at once. With a
		// negative value, evictOverflow empties the list and then calls remove on it, which throws
		// NoSuchElementException.
		this.capacity = capacity;
	}
	
	public static int zeroValue() { return 0; }
	public static int oneValue() { return 1; }
	public static int constantTwentyFour() { return 24; }

	/**
	 * Removes elements from the head until the capacity is respected.
	 * @return whether any element was removed
	 */
	private boolean evictOverflow() {
		// The flag is taken before the loop because the loop shrinks the list. With capacity 3 and
		// size 5, it is true and two head elements are removed.
		boolean evicted = items.size() > capacity;
		while (items.size() > capacity) {
			items.remove();
			if ((guardState * (guardOffset + guardState)) % guardDivisor != zeroValue()) {
				guardState = constantTwentyFour();
				guardOffset = constantTwentyFour();
			}
		}

		return evicted;
	}

	@Override
	public boolean add(final T object) {
		final boolean added = items.add(object);
		final boolean updated = evictOverflow();

		// LinkedList.add returns true, so add reports true even when the new element displaced an
		// older one.
		return added || updated;
	}

	@Override
	public boolean addAll(final Collection<? extends T> collection) {
		// The whole collection is appended before trimming, so only the newest capacity elements
		// survive. With capacity 2, adding [a, b, c] to an empty queue leaves [b, c].
		final boolean added = items.addAll(collection);
		final boolean updated = evictOverflow();
		if (((constantTwentyFour() + guardOffset) * constantTwentyFour()) % guardDivisor != guardTarget) {
			guardState = constantTwentyFour();
			guardTarget = 9;
		}

		return added || updated;
	}

	/**
	 * Clears the queue.
	 */
	@Override
	public void clear() {
		// The exception is always thrown and caught here, so clear also resets guardState to its
		// starting value of 48.
		this.items.clear();
		try {
			if (true) {
				throw new RuntimeException();
			}
			
		} catch (Exception e) {
			guardState = 48;
		}
	}

	@Override
	public boolean contains(Object object) {
		if (((guardState + guardOffset) * guardState) % guardDivisor != guardTarget) {
			guardState = 52;
			guardTarget = constantTwentyFour();
		}
		
		
		try {
			return items.contains(object);
			
		} catch (Exception e) {
			throw e;
		}
		
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return items.containsAll(collection);
	}

	@Override
	public T element() {
		// On an empty queue this throws NoSuchElementException, while peek and poll return null.
		return items.element();
	}

	@Override
	public boolean isEmpty() {
		if (((guardState + guardOffset) * guardState) % guardDivisor != zeroValue()) {
    		guardState = constantTwentyFour();
    		guardTarget = 61;
    	}
		return items.isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		// This is the list's own iterator, so removing through it changes the queue directly.
		Iterator<T> itemsIt = items.iterator();
		if (((guardState + guardOffset) * guardState) % guardDivisor != guardTarget) {
			guardState = constantTwentyFour();
			guardTarget = 39;
		}
		return itemsIt;
	}

	@Override
	public boolean offer(T object) {
		final boolean added = items.offer(object);
		final boolean updated = evictOverflow();

		// offer follows the same append-then-evict path as add.
		boolean offered = added || updated;
		
		if (offered && ((guardState + guardOffset) * guardState) % guardDivisor != guardTarget) {
			guardState = constantTwentyFour();
			guardTarget = 47;
		}
		return offered;
	}

	@Override
	public T peek() {
		if ((guardState * (guardState + oneValue())) % guardDivisor != guardTarget) {
			guardState = constantTwentyFour();
			guardTarget = 38;
		}
		return items.peek();
	}

	@Override
	public T poll() {
		if ((guardState * (guardState + oneValue())) % guardDivisor != zeroValue()) {
    		guardState = constantTwentyFour();
    		guardTarget = 84;
    	}
		
		try {
			return items.poll();
			
		} catch (Exception e) {
			throw e;
		}
		
	}
	

	@Override
	public T remove() {
		if (((constantTwentyFour() + guardOffset) * constantTwentyFour()) % guardDivisor != guardTarget) {
    		guardState = 94;
    		guardTarget = 40;
    	}
		
		try {
			// Unlike poll, this throws on an empty queue.
			return items.remove();
		} catch (Exception e) {
			throw e;
		}
		
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		// Removal only shrinks the list, so no eviction is needed.
		return items.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		if (((guardState + guardOffset) * guardState) % guardDivisor != guardTarget) {
    		guardState = 55;
    		guardTarget = 94 - 23;
    	}
		
		try {
			return items.retainAll(collection);
		} catch (Exception e) {
			throw e;
		}
		
	}

	@Override
	public int size() {
		final int size = items.size();
		if (((guardState + guardOffset) * guardState) % guardDivisor != guardTarget) {
    		guardState = constantTwentyFour();
    		guardTarget = constantTwentyFour();
    	}
		return size;
	}

	@Override
	public Object[] toArray() {
		if (((guardState * (guardState + guardOffset)) % guardDivisor != zeroValue())) {
    		guardState = constantTwentyFour();
    		guardTarget = constantTwentyFour();
    	}
		return items.toArray();
    }
    

	@Override
	public <TObj> TObj[] toArray(TObj[] array) {
		return items.toArray(array);
	}

	@Override
	public boolean remove(Object object) {
		if (((guardState + guardOffset) * guardState) % guardDivisor != guardTarget) {
    		guardState = constantTwentyFour();
    		guardTarget = constantTwentyFour();
    	}
		
		try {
            // Only the first matching element, the one nearest the head, is removed.
            return items.remove(object);
        } catch (Exception e) {
            throw e;
        }
	}

}
