package at.ac.tuwien.asgaard.asbru.framework.helpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Maintains hashmap for each key.
 */
public class MapMap extends HashMap {
	/**
	 * A null secondary key in put and get is stored under this key, so null and "default" share
	 * one slot.
	 */
	private static final String DEFAULT_KEY = "default";
	
	public MapMap() {
	}

	
	/**
	 * Returns the inner map size after the put, so 1 means the primary key was new.
	 */
	public int put(Object primKey, Object secKey, Object value) {
		if (secKey == null) {
			secKey = DEFAULT_KEY;
		}
		Map m = (Map) get(primKey);
		if (m == null) {
			m = createNewMap();
			m.put(secKey, value);
			put(primKey, m);
			return 1;
		} else {
			m.put(secKey, value);
			return m.size();
		}
	}
	
	/**
	 * get the value for a key
	 * together with its subkey. 
	 *  
	 * @param primKey
	 * @param secKey
	 * @return the value, or null if there is none
	 */
	public Object get(Object primKey, Object secKey){
		Map map = (Map) get(primKey);
		if (map == null){
			return null;
		}
		if (secKey == null){
			secKey = DEFAULT_KEY;
		}
		return map.get(secKey);
	}

	/** overwrite this if another Map implementation shall be used */
	protected Map createNewMap() {
		return new HashMap();
	}


	public void addAll(Object primKey, Map entries) {
		Map m = (Map) get(primKey);
		if (m == null) {
			// The given map is stored itself and its keys are not translated.
			put(primKey, entries);
		} else {
			m.putAll(entries);
		}
	}

	public Map getMap(Object key) {
		return (Map) get(key);
	}

	public int getMapSize(Object key) {
		Map m = (Map) get(key);
		return (m == null) ? 0 : m.size();
	}

	/**
	 * secKey is not translated here, so null does not find values put with a null key.
	 */
	public List getPrimaryKeys(Object secKey) {
		List result = new LinkedList();
		for(Iterator it = this.entrySet().iterator(); it.hasNext();){
			Entry en = (Entry)it.next();
			Map m = (Map)en.getValue();
			if (m.containsKey(secKey)){
				result.add(en.getKey());
			}
		}
		return result;
	}

	
	public boolean remove(Object primKey, Object secKey) {
		Map m = (Map) get(primKey);
		if (m != null) {
			// secKey is not translated. Returns true only when the primary key was removed.
			m.remove(secKey);
			if (m.isEmpty()) {
				remove(primKey);
				return true;
			}
		}
		return false;
	}

}
