/*
 * Detects pairs where an input-1 episode ends exactly when an input-2 episode starts. Input 2
 * starting and input 1 ending both scan the other set, since either event may come second. For
 * example, A from 2 to 5 and B starting at 5 pair on whichever of the two events arrives later.
 * Matches are kept in outputList with a start-of-validity result, and input 2's negative flank
 * later closes them.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.NFDescComparator;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.PFDescComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpisodeMeetsModule extends TemporalConstraintModule {

	public EpisodeMeetsModule() {
		super(new NFDescComparator(), new PFDescComparator());
	}

	protected List processEvent(int type, long timePos, EpisodeDataPoint.EpisodeInfo info) {
		List res = new ArrayList();
		// event types: 1/2 = positive flank of input 1/2, 3/4 = negative flank of input 1/2
		switch(type) {
		case EVENT_PF_A:
			InputEpisode e = new InputEpisode(info);
			inputSet[0].add(e);
			break;
		case EVENT_PF_B:
			e = new InputEpisode(info);
			inputSet[1].add(e);			
			for(Iterator i = inputSet[0].iterator(); i.hasNext();) {
				InputEpisode f = (InputEpisode)i.next();
				// Open input-1 episodes end the scan. An input-1 end below B's start also stops
				// it, and a larger one is skipped.
				if(f.getNegativeFlank() == -1) {
					break;
				}
				if(!equal(f.getNegativeFlank(), e.getPositiveFlank())) {
					if(!greaterEqual(f.getNegativeFlank(), e.getPositiveFlank())) {
						break;
					}
					continue;
				}						
				OutputEpisode ep = new OutputEpisode(f, e);
				outputList.add(ep);
				res.add(ep.createStartOfValidity(timePos));
			}
			break;
		case EVENT_NF_A:
			e = new InputEpisode(info);
			if(!inputSet[0].contains(e.getId())) {
				break;
			}
			inputSet[0].add(e); // fixing NF
			for(Iterator i = inputSet[1].iterator(); i.hasNext();) {				
				InputEpisode f = (InputEpisode)i.next();
				if(!equal(e.getNegativeFlank(), f.getPositiveFlank())) {
					// Input-2 entries are compared by start alone: a start below A's end stops the
					// scan, and a later start is skipped.
					if(!lessEqual(e.getNegativeFlank(), f.getPositiveFlank())) {
						break;
					}
					continue;
				}								
				OutputEpisode ep = new OutputEpisode(e, f);
				outputList.add(ep);
				res.add(ep.createStartOfValidity(timePos));
			}
			break;
		case EVENT_NF_B:
			e = new InputEpisode(info);
			// An unknown input-2 id is not rejected: matching outputs below are still closed, and
			// revocable ones stay in outputList.
			if(inputSet[1].contains(e.getId())) {
				inputSet[1].add(e);				
			}			
			for(Iterator i = outputList.iterator(); i.hasNext();) {
				OutputEpisode o = (OutputEpisode)i.next();
				if(e.getId() != o.getInputId(1)) {
					continue;
				}
				o.setNegativeFlank(e);
				res.add(o.createEndOfBeforeFound(timePos));
				if(!o.isRevokable() || o.isRevoked()) {
					i.remove();
				}
				assert o.isRevoked() || inputSet[1].contains(e.getId());
			}
			break;
		default:
			// do nothing
		}	
		return res;
	}

	public String getConstraintName() {
		return "meets";
	}
}
