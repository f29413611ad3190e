/*
 * Detects pairs where an A episode overlaps a B episode: A starts before B, A ends after B starts,
 * and A ends before B ends, all compared with the base class's epsilon tolerance. The base class
 * delivers each episode's start (PF) and end (NF) as separate events. A match is tested when B
 * starts and again when A's end becomes known, and each match becomes an OutputEpisode announced
 * with a start-of-validity point. When B's end arrives, outputs paired while that end was unknown
 * are either closed with B's end or ended.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.NFDescComparator;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.PFDescComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpisodeOverlapsModule extends TemporalConstraintModule {
	public EpisodeOverlapsModule() {
		// The A set uses the NF comparator and the B set the PF comparator, and the early breaks
		// in processEvent depend on the iteration order these give.
		super(new NFDescComparator(),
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
				// A B whose end is still unknown is paired on the A tests alone, and the pairing
				// is checked again when B's end arrives.
				boolean revokBNoInfo = newEpisode.getNegativeFlank() == -1L;

				for (Iterator i = inputSet[A].iterator(); i.hasNext();) {
					final InputEpisode prevEpisode = (InputEpisode) i.next();

					if (prevEpisode.getNegativeFlank() == -1L) {
						break; // still waiting for the negative flank of A
					}

					// Stops at the first A that ends no later than B's start (within epsilon), so
					// any A after it in the set's order is not checked.
					if (!greater(prevEpisode.getNegativeFlank(), newEpisode.getPositiveFlank())) {
						break; // finished processing
					}

					// Example with epsilon 0: A [10,30] and B [20,40] give 30>20, 10<20 and 30<40,
					// so an output spanning [10,40] is emitted.
					if (less(prevEpisode.getPositiveFlank(), newEpisode.getPositiveFlank())
					 && (less(prevEpisode.getNegativeFlank(), newEpisode.getNegativeFlank()) || revokBNoInfo)) {
						final OutputEpisode newOut = new OutputEpisode(prevEpisode, newEpisode);
						outputList.add(newOut);
						extraData.add(newOut.createStartOfValidity(time));
					}
				}
				break;
			case EVENT_NF_A:
				newEpisode = new InputEpisode(info);
				// check if episode was previously revoked
				if (inputSet[A].contains(newEpisode.getId())) {
					// The A is re-added now that its negative flank is known, so it can be tested
					// when a later B starts.
					inputSet[A].add(newEpisode);

					for (Iterator j = inputSet[B].iterator(); j.hasNext();) {
						final InputEpisode prevEpisode = (InputEpisode) j.next();
						boolean revokPrevNoInfo = prevEpisode.getNegativeFlank() == -1L;

						// Stops once a B starts no later than A (within epsilon), since A must
						// start first.
						if (!less(newEpisode.getPositiveFlank(), prevEpisode.getPositiveFlank())) {
							break; // finished processing
						}

						if (greater(newEpisode.getNegativeFlank(), prevEpisode.getPositiveFlank())
						 && (revokPrevNoInfo || less(newEpisode.getNegativeFlank(), prevEpisode.getNegativeFlank()))) {
							final OutputEpisode newOut = new OutputEpisode(newEpisode, prevEpisode);
							outputList.add(newOut);
							extraData.add(newOut.createStartOfValidity(time));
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
		return "overlaps";
	}
}
