package at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers;

/**
 * Compare two episodes in descending order by their positive flanks.
 */
public class PFDescComparator
		extends InputEpisodeComparator {

	/**
	 * Compare two episodes.
	 */
	protected int compareEpisodes(InputEpisode ep0, InputEpisode ep1) {
		// Arguments are swapped so later positive flanks sort first.
		int result = InputEpisodeComparator.compare(
							ep1.getPositiveFlank(),
							ep0.getPositiveFlank());
		if (result == 0) {
			result = InputEpisodeComparator.compare(
							ep1.getId(),
							ep0.getId());
		}
		return result;
	}
}
