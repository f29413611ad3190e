/*
 * Holds input episodes in the superclass under PFAscComparator and mirrors the ones with a known
 * negative flank in nfSet. add, remove and clear keep both collections in step, so the flank
 * queries read only the head of each order.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.combinations.helpers;

import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputSet;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.NFDescComparator;

import java.util.SortedSet;
import java.util.TreeSet;

public class ConstraintInputSet extends InputSet {

	private final SortedSet nfSet = new TreeSet(new NFDescComparator());
	
	public ConstraintInputSet() {
		super(new PFAscComparator());
	}
	
	public boolean add(InputEpisode e) {
		// Re-adding an id first drops the old copy from both collections, so an updated negative
		// flank leaves no stale entry in nfSet.
		if(contains(e.getId())) {
			remove(e.getId());
		}
		super.add(e);
		if(e.getNegativeFlank() != -1) {
			nfSet.add(e);
		}
		return true;
	}
	
	public boolean remove(long id) {
		InputEpisode e = get(id);
		if(e == null) {
			return false;
		}
		nfSet.remove(e);
		return super.remove(id);
	}	
	
	public void clear() {
		super.clear();
		nfSet.clear();
	}
	
	public long getMinimumPF() {
		if(size() == 0) {
			return -1;
		}
		return first().getPositiveFlank();
	}
	
	public long getMaximumNF() {
		// Returns -1 unless every stored episode already has a negative flank.
		if(size() == 0 || nfSet.size() < size()) {
			return -1;
		}
		return ((InputEpisode)nfSet.first()).getNegativeFlank();
	}
	
	public boolean isNFComplete() {
		return nfSet.size() > 0 && nfSet.size() == size();
	}
}
