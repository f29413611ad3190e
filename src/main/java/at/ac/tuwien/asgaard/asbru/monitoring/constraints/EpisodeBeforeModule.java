/*
 * Detects pairs where an input-1 episode ends strictly before an input-2 episode starts. Such a
 * pair shows up either when input 2 starts after input 1 has ended, or when input 1 ends after
 * input 2 has started, so both events scan the other input's set. Each match becomes an
 * OutputEpisode in outputList and yields a start-of-validity result. Input 2's negative flank
 * later closes those outputs.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.NFUAscComparator;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.PFDescComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EpisodeBeforeModule extends TemporalConstraintModule {

	

	public EpisodeBeforeModule() {
		super(new NFUAscComparator(), new PFDescComparator());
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
			
			// The scan stops at the first open input-1 episode, or at the first one that does not
			// end before B starts, so only a leading run of inputSet[0]'s order is paired.
			for(Iterator i = inputSet[0].iterator(); i.hasNext();) {
				InputEpisode f = (InputEpisode)i.next();
				if(f.getNegativeFlank() == -1) {
					break;
				}
				if(!less(f.getNegativeFlank(), e.getPositiveFlank())) {
					break;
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
				if(!less(e.getNegativeFlank(), f.getPositiveFlank())) {
					break;
				}
				OutputEpisode ep = new OutputEpisode(e, f);
				outputList.add(ep);
				res.add(ep.createStartOfValidity(timePos));
			}
			break;
		case EVENT_NF_B:
			e = new InputEpisode(info);
			// Unlike the input-1 case, an unknown id does not stop processing: outputs pairing it
			// are still closed below.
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
				// Outputs that can still be revoked stay in outputList after closing; the others,
				// and revoked ones, are dropped.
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
		return "before";
	}

}
