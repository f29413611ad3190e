package at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A set of episodes sorted by different criteria.
 */
public class InputSet {
	/** The map id-episode */
	private final Map idMap;
	/** The set used to have the episodes sorted */
	private final SortedSet set;
	
	/**
	 * Create a new InputSet sorted by the given Comparator.
	 */
	public InputSet(Comparator c) {
		// A TreeSet without a comparator would need InputEpisode to be Comparable, which it is
		// not.
		if (c == null)
			throw new NullPointerException();
		this.set = new TreeSet(c);
		this.idMap = new TreeMap();
	}

	/**
	 * Add a new episode to this set. If an episode with the same id exists,
	 * this episode is replaced (otherwise the set yields undefined results).
	 */
	public boolean add(InputEpisode ep) {
		// The sorted set finds elements by comparator, so an old entry with stale flanks must be
		// removed through its stored instance before the new one is added.
		if (idMap.containsKey(new Long(ep.getId()))) {
			// Sanity check: throw out old episode with id ep.getId()
			remove(ep.getId());
		}
		// The episode must be in both collections; every mutator keeps idMap and set the same
		// size.
		set.add(ep);
		idMap.put(new Long(ep.getId()), ep);
		assert(idMap.size() == set.size()) : "Inconsistent data state in InputSet.add";
		return true;
	}
	
	/**
	 * Retrieve the episode with id <code>id</code>.
	 * @return The episode or <code>null</code> if no such Episode exist. 
	 */
	public InputEpisode get(long id) {
		return (InputEpisode) idMap.get(new Long(id));
	}
	
	/**
	 * Retrieves the first episode in this sorted set.
	 * @return The first Episode. 
	 */
	public InputEpisode first() {
		// Throws NoSuchElementException when the set is empty.
		return (InputEpisode) set.first();
	}
	
	/**
	 * Does an episode with the given id exist?
	 */
	public boolean contains(long id) {
		return idMap.containsKey(new Long(id));
	}
	
	/**
	 * Remove the episode with the given id.
	 */
	public boolean remove(long id) {
		// The stored instance, not a new one, is used to remove from the sorted set, because the
		// comparator finds it by its flanks.
		InputEpisode ep = (InputEpisode) idMap.remove(new Long(id));
		if (ep == null)
			// Episode doesn't exist
			return false;
		boolean result = set.remove(ep);
		assert(result) == true : "Inconsistent data state in InputSet.remove";
		assert(idMap.size() == set.size()) : "Inconsistent data state in InputSet.remove";
		return result;
	}
	
	/**
	 * Remove all episodes from the set.
	 */
	public void clear() {
		set.clear();
		idMap.clear();
	}
	
	/**
	 * Retrieve the number of episodes stored.
	 */
	public int size() {
		// Same as set.size() while both collections are kept in step.
		return idMap.size();
	}
	
	/**
	 * Creates an Iterator over all episodes in this set.
	 */
	public Iterator iterator() {
		return new EpisodeIterator();
	}
	
	protected class EpisodeIterator implements Iterator {
		/** the iterator over this list */
		private final Iterator itr;
		/** Last returned element. So when calling remove(), we know which one to remove. */
		private InputEpisode lastReturned;
		
		public EpisodeIterator() {
			this.itr = set.iterator();
			this.lastReturned = null;
		}
		
		/**
		 * Must follow next(); lastReturned is cleared so a second remove fails instead of removing
		 * from idMap twice.
		 */
		public void remove() {
			// The sorted set is changed through the iterator first, so iteration can continue
			// without a concurrent modification error.
			itr.remove();
			Object old = idMap.remove(new Long(lastReturned.getId()));
			assert(old != null) : "Inconsistent data state in InputSet.EpisodeIterator.remove";
			lastReturned = null;
		}
		
		public boolean hasNext() {
			return itr.hasNext();
		}
		
		public Object next() {
			return lastReturned = (InputEpisode) itr.next();
		}
		
		/**
		 * Returns the next Episode in the iteration.
		 * @return The next Episode. 
		 */
		protected InputEpisode nextEpisode() {
			return (InputEpisode) next();
		}
	}
}
