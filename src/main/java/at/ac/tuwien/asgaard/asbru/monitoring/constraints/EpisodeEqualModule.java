/*
 * Detects pairs of input-1 and input-2 episodes with equal positive flanks and equal negative
 * flanks. Starts are only stored, because a pair can exist only once both episodes have ended.
 * Each negative-flank event therefore scans the other input's ended episodes and announces each
 * match with a start-of-validity result. No event handled here closes these outputs afterwards.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.NFDescComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpisodeEqualModule extends TemporalConstraintModule {

	public EpisodeEqualModule() {
		super(new NFDescComparator(), new NFDescComparator());
	}

	protected List processEvent(int type, long timePos, EpisodeDataPoint.EpisodeInfo info) {
		List res = new ArrayList();
		// event types: 1/2 = positive flank of input 1/2, 3/4 = negative flank of input 1/2
		switch (type) {
		case EVENT_PF_A:
			InputEpisode e = new InputEpisode(info);
			inputSet[0].add(e);
			break;
		case EVENT_PF_B:
			e = new InputEpisode(info);
			inputSet[1].add(e);
			break;
		case EVENT_NF_A:
			e = new InputEpisode(info);
			if (!inputSet[0].contains(e.getId())) {
				break;
			}
			inputSet[0].add(e); // fixing NF
			for (Iterator i = inputSet[1].iterator(); i.hasNext();) {
				InputEpisode f = (InputEpisode) i.next();
				if (f.getNegativeFlank() == -1) {
					// The scan stops at the first open episode, so entries after it in the order
					// are never compared.
					break;
				}
				if (!equal(e.getNegativeFlank(), f.getNegativeFlank())) {
					// A larger input-2 end is skipped and a smaller one ends the scan. Example: A
					// ends at 9; B ending at 12 is skipped, B ending at 9 is compared on start,
					// and B ending at 7 stops the scan.
					if (!lessEqual(e.getNegativeFlank(), f.getNegativeFlank())) {
						break;
					}
					continue;
				}
				if (!equal(e.getPositiveFlank(), f.getPositiveFlank())) {
					continue;
				}
				OutputEpisode ep = new OutputEpisode(e, f);
				outputList.add(ep);
				res.add(ep.createStartOfValidity(timePos));
			}
			break;
		case EVENT_NF_B:
			e = new InputEpisode(info);
			if (!inputSet[1].contains(e.getId())) {
				break;
			}
			inputSet[1].add(e); // fixing NF
			for (Iterator i = inputSet[0].iterator(); i.hasNext();) {
				InputEpisode f = (InputEpisode) i.next();
				if (f.getNegativeFlank() == -1) {
					break;
				}
				if (!equal(f.getNegativeFlank(), e.getNegativeFlank())) {
					// This mirrors the input-1 case: an input-1 end below B's end stops the scan,
					// and a larger one is skipped.
					if (!greaterEqual(f.getNegativeFlank(), e.getNegativeFlank())) {
						break;
					}
					continue;
				}
				if (!equal(f.getPositiveFlank(), e.getPositiveFlank())) {
					continue;
				}
				OutputEpisode ep = new OutputEpisode(f, e);
				outputList.add(ep);
				res.add(ep.createStartOfValidity(timePos));
			}
			break;
		default:
			// do nothing
		}
		return res;
	}

	public String getConstraintName() {
		return "equal";
	}
}
