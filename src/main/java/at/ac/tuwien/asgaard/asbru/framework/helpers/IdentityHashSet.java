/*
 * Set backed by an IdentityHashMap whose keys are the elements, each mapped to Boolean.TRUE;
 * AbstractSet builds the other Set methods on these overrides.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import java.util.AbstractSet;
import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * A {@link java.util.Set} that compares its elements by identity (<code>==</code>) instead of
 * <code>equals</code>.
 */
public class IdentityHashSet extends AbstractSet {
	public IdentityHashSet() {
		map = new IdentityHashMap();
	}

	public IdentityHashSet(final int expectedSize) {
		map = new IdentityHashMap(expectedSize);
	}

	public boolean add(final Object o) {
		// put returns non-null only when the same reference was already a key, so a duplicate add
		// returns false and leaves the set unchanged.
		return map.put(o, Boolean.TRUE) == null;
	}

	public boolean remove(final Object o) {
		return map.remove(o) != null;
	}

	public boolean contains(final Object o) {
		return map.containsKey(o);
	}

	public void clear() {
		map.clear();
	}

	public int size() {
		return map.size();
	}

	public Iterator iterator() {
		return map.keySet().iterator();
	}

	private final IdentityHashMap map;
}
