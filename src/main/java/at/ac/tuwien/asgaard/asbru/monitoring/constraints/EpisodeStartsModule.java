package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.PFDescComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Matches A and B episodes that start together (within epsilon) where A ends first, or where B's
 * end is still unknown.
 */
public class EpisodeStartsModule extends TemporalConstraintModule {
	public EpisodeStartsModule() {
		super(new PFDescComparator(),
			  new PFDescComparator());
	}



	protected List processEvent(final int event, final long time, EpisodeDataPoint.EpisodeInfo info) {
		final List extraData = new ArrayList();
		InputEpisode newEpisode;
		switch (event) {
			case EVENT_PF_A:
				newEpisode = new InputEpisode(info);
				inputSet[A].add(newEpisode);
				break;
			case EVENT_PF_B:
				newEpisode = new InputEpisode(info);
				inputSet[B].add(newEpisode);
				boolean revokBNoInfo = newEpisode.getNegativeFlank() == -1L;

				for (Iterator i = inputSet[A].iterator(); i.hasNext();) {
					final InputEpisode prevEpisode = (InputEpisode) i.next();

					// Unlike the overlaps check, an A without a negative flank is skipped and the
					// scan continues.
					if (prevEpisode.getNegativeFlank() == -1L) {
						continue; // still waiting for the negative flank of A
					}

					// Equal starts are tested before the break condition, so every A within
					// epsilon of B's start is considered.
					if (equal(prevEpisode.getPositiveFlank(), newEpisode.getPositiveFlank())) {
						if (less(prevEpisode.getNegativeFlank(), newEpisode.getNegativeFlank()) || revokBNoInfo) {
							final OutputEpisode newOut = new OutputEpisode(prevEpisode, newEpisode);
							outputList.add(newOut);
							extraData.add(newOut.createStartOfValidity(time));
						}
						else {
							// negativeFlank too late
						}
					}
					else if (!greaterEqual(prevEpisode.getPositiveFlank(), newEpisode.getPositiveFlank())) {
						break; // finished processing
					}
				}
				break;
			case EVENT_NF_A:
				newEpisode = new InputEpisode(info);
				// check if episode was previously revoked
				if (inputSet[A].contains(newEpisode.getId())) {
					inputSet[A].add(newEpisode);

					for (Iterator j = inputSet[B].iterator(); j.hasNext();) {
						final InputEpisode prevEpisode = (InputEpisode) j.next();
						boolean revokPrevNoInfo = prevEpisode.getNegativeFlank() == -1L;

						// Pairs this A with every B starting within epsilon, provided A ends
						// before B, or B's end is still unknown.
						if (equal(newEpisode.getPositiveFlank(), prevEpisode.getPositiveFlank())) {
							if (less(newEpisode.getNegativeFlank(), prevEpisode.getNegativeFlank()) || revokPrevNoInfo) {
								final OutputEpisode newOut = new OutputEpisode(newEpisode, prevEpisode);
								outputList.add(newOut);
								extraData.add(newOut.createStartOfValidity(time));
							}
						}
						else if (!lessEqual(newEpisode.getPositiveFlank(), prevEpisode.getPositiveFlank())) {
							break; // finished processing
						}
					}
				}
				else {
					// nothing to do, an episode_end_of_validity event has already been generated
				}
				break;
			case EVENT_NF_B:
				newEpisode = new InputEpisode(info);
				// check if episode was previously revoked
				if (inputSet[B].contains(newEpisode.getId())) {
					inputSet[B].add(newEpisode);
				}
				else {
					// nothing to do, an episode_end_of_validity event has already been generated
				}

				// Closes every output paired with this B and drops outputs that can no longer be
				// revoked or are already revoked.
				for (Iterator j = outputList.iterator(); j.hasNext();) {
					final OutputEpisode output = (OutputEpisode) j.next();
					if (newEpisode.getId() == output.getInputId(B)) {
						// Paired while B's end was unknown: unless revoked already, the output needs A to end
						// before B, else it was never valid and ends without a negative flank.
						final InputEpisode pairedA = inputSet[A].get(output.getInputId(A));
						if (!output.isRevoked() && pairedA != null && !less(pairedA.getNegativeFlank(), newEpisode.getNegativeFlank())) {
							extraData.add(output.createEndOfValidity(time));
							j.remove();
							continue;
						}
						output.setNegativeFlank(newEpisode);
						extraData.add(output.createEndOfBeforeFound(time));

						if (!output.isRevokable() || output.isRevoked()) {
							j.remove();
						}
						assert output.isRevoked() || inputSet[B].contains(newEpisode.getId());
					}
				}
				break;
		}
		return extraData;
	}

	public String getConstraintName() {
		return "starts";
	}
}
