package at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers;

/**
 * Compare two episodes. The negative flank must be in descending order. Unknown
 * negative flanks are assumed to arrive at the end of the respective time frame.
 */
public class NFUDescComparator 
		extends InputEpisodeComparator {

	/**
	 * Compare two episodes.
	 */
	protected int compareEpisodes(InputEpisode ep0, InputEpisode ep1) {
		long nf0 = ep0.getNegativeFlank();
		long nf1 = ep1.getNegativeFlank();
		// -1 marks an unknown negative flank
		if (nf0 == -1L)
			nf0 = Long.MAX_VALUE;
		if (nf1 == -1L)
			nf1 = Long.MAX_VALUE;
		// Swapped arguments: an unknown flank sorts first, then 30 before 10.
		int result = InputEpisodeComparator.compare(nf1, nf0);
		if (result == 0) {
			result = InputEpisodeComparator.compare(
							ep1.getId(),
							ep0.getId());
		}
		return result;
	}
}
