package at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers;

/**
 * Compare two episodes. The negative flank must be in ascending order. Unknown
 * negative flanks are assumed to arrive at the end of the respective time frame.
 */
public class NFUAscComparator
		extends InputEpisodeComparator {

	/**
	 * Compare two episodes.
	 */
	protected int compareEpisodes(InputEpisode ep0, InputEpisode ep1) {
		// The unknown value -1 would otherwise sort before every real flank.
		long nf0 = ep0.getNegativeFlank();
		long nf1 = ep1.getNegativeFlank();
		// -1 marks an unknown negative flank
		if (nf0 == -1L)
			nf0 = Long.MAX_VALUE;
		if (nf1 == -1L)
			nf1 = Long.MAX_VALUE;
		// Ascending: 10 before 30 before an unknown flank.
		int result = InputEpisodeComparator.compare(nf0, nf1);
		if (result == 0) {
			result = InputEpisodeComparator.compare(
							ep0.getId(),
							ep1.getId());
		}
		return result;
	}
}
