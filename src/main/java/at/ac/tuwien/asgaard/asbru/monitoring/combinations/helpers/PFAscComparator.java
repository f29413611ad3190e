/*
 * Orders input episodes by positive flank and breaks ties by id, so distinct episodes that start
 * at the same time never compare as equal in a sorted set.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.combinations.helpers;

import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisodeComparator;

public class PFAscComparator extends InputEpisodeComparator {

	protected int compareEpisodes(InputEpisode e1, InputEpisode e2) {
		int res = compare(e1.getPositiveFlank(), e2.getPositiveFlank());
		if(res == 0) {
			res = compare(e1.getId(), e2.getId());
		}
		return res;
	}

}
