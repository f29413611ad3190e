package at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers;

import java.util.Comparator;

/**
 * Superclass for comparators used by the ConstraintModule.
 */
public abstract class InputEpisodeComparator implements Comparator {

	/**
	 * Compare two episodes, by first comparing the episodes themselves and,
	 * if the episodes are equivalent, compare their id's. The latter keeps
	 * distinct episodes apart when they are used in a SortedSet.
	 */
	public int compare(Object arg0, Object arg1) {
		// Only InputEpisode instances may be compared; any other type throws ClassCastException.
		InputEpisode ep0 = (InputEpisode) arg0;
		InputEpisode ep1 = (InputEpisode) arg1;
		int result = compareEpisodes(ep0, ep1);
		if (result == 0) {
			// Ties on the subclass criteria fall back to the id, so two distinct episodes never
			// compare equal and a TreeSet never silently drops one.
			result = InputEpisodeComparator.compare(ep0.getId(), ep1.getId());
		}
		return result;
	}
	
	/**
	 * Compare two episodes.
	 */
	protected abstract int compareEpisodes(InputEpisode ep0, InputEpisode ep1);
	
	/**
	 * Compare two longs, usable by the comparators.
	 */
	protected static int compare(long l0, long l1) {
		// Explicit comparison rather than subtraction, which could overflow for flanks far apart.
		if (l0 < l1)
			return -1;
		else if (l0 > l1)
			return 1;
		else return 0;
	}

}
