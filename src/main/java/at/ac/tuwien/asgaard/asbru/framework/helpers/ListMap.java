/*
 * Maps each key to a list of values, created on first add through createNewList; remove and
 * removeAll drop a key once its list becomes empty.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Maintains list of objects for single key.
 */
public class ListMap<K, V> extends HashMap<K, List<V>> {

	public ListMap() {
	}


	/**
	 * Returns the list size after appending, so 1 for a new key and 2 for a second add under it.
	 */
	public int add(K key, V value) {
		List l = (List) get(key);
		if (l == null) {
			l = createNewList();
			l.add(value);
			put(key, l);
			return 1;
		} else {
			l.add(value);
			return l.size();
		}
	}

	/** overwrite this if another List implementation shall be used */
	protected List<V> createNewList() {
		return new LinkedList();
	}


	public void addAll(K key, List<V> values) {
		List l = (List) get(key);
		if (l == null) {
			// The caller's list itself is stored, so later adds under this key append to that same
			// list.
			put(key, values);
		} else {
			l.addAll(values);
		}
	}

	public List<V> getAll() {
		// Capacity is based on the key count, not the value count; the ArrayList grows as needed.
		ArrayList all = new ArrayList(size() + 2);
		for (Iterator it = values().iterator(); it.hasNext();) {
			List l = (List) it.next();
			all.addAll(l);
		}
		return all;
	}


	public List<V> getList(Object key) {
		return (List) get(key);
	}

	public LinkedList<V> getLinkedList(Object key) {
		Object l = get(key);
		assert l instanceof LinkedList : "ListMap#getLinkedList: not a LinkedList!";
		return (LinkedList) l;
	}

	public int getListSize(Object key) {
		List l = (List) get(key);
		return (l == null) ? 0 : l.size();
	}


	/**
	 * Returns true only when this call emptied the list and dropped the key.
	 */
	public boolean remove(Object key, Object value) {
		List l = (List) get(key);
		if (l != null) {
			l.remove(value);
			if (l.isEmpty()) {
				remove(key);
				return true;
			}
		}
		return false;
	}

	public void removeAll(Object key, List<V> values) {
		List l = (List) get(key);
		if (l != null) {
			l.removeAll(values);
			if (l.isEmpty()) {
				remove(key);
			}
		}
	}

	public void changeKey(K oldKey, K newKey, V value) {
		remove(oldKey, value);
		add(newKey, value);
	}

}
