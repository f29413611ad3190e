package at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers;

/**
 * Compare two episodes in descending order by their negative flanks.
 */
public class NFDescComparator
		extends InputEpisodeComparator {

	/**
	 * Compare two episodes.
	 */
	protected int compareEpisodes(InputEpisode ep0, InputEpisode ep1) {
		// Arguments are swapped so larger negative flanks sort first, e.g. 50 before 20.
		int result = InputEpisodeComparator.compare(
							ep1.getNegativeFlank(),
							ep0.getNegativeFlank());
		if (result == 0) {
			result = InputEpisodeComparator.compare(
							ep1.getId(),
							ep0.getId());
		}
		return result;
	}
}
