/*
 * Detects pairs where an input-1 episode lies strictly inside an input-2 episode, starting after
 * it and ending before it. An input-2 episode that is still open passes the end check. Pairs are
 * sought when input 2 starts and when input 1 ends; each match is stored in outputList with a
 * start-of-validity result. When input 2 ends, each output holding it is either closed or ended as
 * never valid.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.NFUDescComparator;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.PFDescComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpisodeDuringModule extends TemporalConstraintModule {

	public EpisodeDuringModule() {
		super(new PFDescComparator(), new NFUDescComparator());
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
			// Example: B starts at 5 and is still open, so A from 7 to 9 pairs; if B ended at 8,
			// that A would be skipped because 9 is not below 8.
			boolean any = (e.getNegativeFlank() == -1);
			for(Iterator i = inputSet[0].iterator(); i.hasNext();) {
				InputEpisode f = (InputEpisode)i.next();
				// Open input-1 episodes are skipped rather than stopping the scan; they are paired
				// when they end.
				if(f.getNegativeFlank() == -1) {
					continue;
				}
				if(!greater(f.getPositiveFlank(), e.getPositiveFlank())) {
					break;
				}
				if(!less(f.getNegativeFlank(), e.getNegativeFlank()) && !any) {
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
			inputSet[0].add(e);// fixing NF
			for(Iterator i = inputSet[1].iterator(); i.hasNext();) {				
				InputEpisode f = (InputEpisode)i.next();
				any = (f.getNegativeFlank() == -1);
				// Example: A from 6 to 8 against B from 4 to 10 passes all three checks (6 < 10, 6
				// > 4, 8 < 10) and pairs.
				if(!any && !less(e.getPositiveFlank(), f.getNegativeFlank())) {
					break;
				}
				if(!greater(e.getPositiveFlank(), f.getPositiveFlank())) {
					continue;
				}
				if(!less(e.getNegativeFlank(), f.getNegativeFlank()) && !any) {
					continue;
				}
				OutputEpisode ep = new OutputEpisode(e, f);
				outputList.add(ep);
				res.add(ep.createStartOfValidity(timePos));
			}
			break;
		case EVENT_NF_B:
			e = new InputEpisode(info);
			if(inputSet[1].contains(e.getId())) {
				inputSet[1].add(e);				
			}			
			for(Iterator i = outputList.iterator(); i.hasNext();) {
				OutputEpisode o = (OutputEpisode)i.next();
				if(e.getId() != o.getInputId(1)) {
					continue;
				}
				// Paired while input 2 was still open: unless revoked already, the output needs input 1
				// to end before input 2, else it was never valid and ends without a negative flank.
				InputEpisode f = inputSet[0].get(o.getInputId(0));
				if(!o.isRevoked() && f != null && !less(f.getNegativeFlank(), e.getNegativeFlank())) {
					res.add(o.createEndOfValidity(timePos));
					i.remove();
					continue;
				}
				// Remaining outputs take input 2's end as their negative flank and are kept only
				// while still revocable.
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
		return "during";
	}
}
