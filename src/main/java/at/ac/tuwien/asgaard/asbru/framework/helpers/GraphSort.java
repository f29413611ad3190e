package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.ModuleConnectionException;
import at.ac.tuwien.asgaard.asbru.framework.ModuleEntry;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Module graph sort with lots of hacks for speed.
 * 
 */
public class GraphSort {

	private final ModuleEntry entry;

	private final Set inputs;

	private final Map entryMap;

	/**
	 * Sort Module graph. Throws exception if cycle is detected. The list passed
	 * in as argument is not changed.
	 */
	private static List sort(List list, boolean pruneUnknown)
			throws ModuleConnectionException {
		// Nodes are keyed by identity, so two distinct entries that compare equal still get
		// separate nodes.
		Map graphSorts = new IdentityHashMap(list.size());
		List nodes = new LinkedList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			ModuleEntry entry = (ModuleEntry) it.next();
			GraphSort node = new GraphSort(graphSorts, entry);
			graphSorts.put(entry, node);
			nodes.add(node);
		}
		if (pruneUnknown) {
			for (Iterator it = nodes.iterator(); it.hasNext();) {
				GraphSort node = (GraphSort) it.next();
				// Inputs from outside the list would never be removed, so their nodes would never
				// become leaves and would be reported as a cycle.
				node.inputs.retainAll(graphSorts.keySet());
			}
		}
		List result = new LinkedList();
		// Each pass removes at least one leaf while no cycle remains, so list.size() + 1 passes
		// are enough to empty an acyclic list.
		for (int i = 0; (nodes.size() > 0) && (i <= list.size()); i++) {
			// leaf finding algorithm: take nodes with no inputs and remove
			// them from the inputs of their children
			for (ListIterator it = nodes.listIterator(); it.hasNext();) {
				GraphSort node = (GraphSort) it.next();
				if (node.inputs.isEmpty()) {
					result.add(node.entry);
					// Children without a node in entryMap are skipped by
					// removeFromChilds.
					node.removeFromChilds();
					it.remove();
				}
			}
		}
		// Every node left here still has an input that is never sorted.
		if (nodes.size() > 0) {
			// at least one cycle remains
			cycleDetected();
		}
		return result;

	}

	/**
	 * Sorts in place. On a cycle the exception is thrown before clear, so the list keeps its old
	 * order.
	 */
	public static void sort(List list) throws ModuleConnectionException {
		List result = sort(list, false);
		list.clear();
		list.addAll(result);
	}

	/**
	 * Inserts the new entries into the already sorted oldList, each one right after its last old
	 * parent. If that is not possible, oldList is appended to and fully resorted instead.
	 */
	public static void merge(List oldList, List newList)
			throws ModuleConnectionException {

		// expected size, checked by the assertion at the end
		final int s = oldList.size() + newList.size();
		

		List sortedList = sort(newList, true);
		// all holds the entries the old-list cursor has not passed yet. Inserted new entries are
		// never passed, so they stay in the set.
		Set all = new IdentityHashSet(oldList.size() + sortedList.size());
		all.addAll(oldList);
		all.addAll(sortedList);

		// set with just new entries
		Set newSet = new IdentityHashSet(oldList.size() + sortedList.size());
		newSet.addAll(sortedList);

		ListIterator oldIt = oldList.listIterator();
		ListIterator newIt = sortedList.listIterator();
		try {
			while (newIt.hasNext()) {
				ModuleEntry entry = (ModuleEntry) newIt.next();

				// find parents that are not among the new entries
				Set parents = createParentSet(entry, newSet);

				// advance in the old list until all these parents have been
				// passed
				while (oldIt.hasNext() && !parents.isEmpty()) {
					ModuleEntry e = (ModuleEntry) oldIt.next();
					parents.remove(e);
					all.remove(e);
				}
				// Every child must still lie ahead of the cursor. A parent missing from oldList
				// exhausts the iterator and leaves parents non-empty.
				if (parents.isEmpty() && all.containsAll(entry.getChildren())) {
					// add inserts before the cursor, so the next new entry lands after this one
					// and the new entries keep their sorted order.
					oldIt.add(entry);
				} else {
					cycleDetected();
				}
			}
		} catch (ModuleConnectionException e) {
			// Step back so the entry that failed is appended as well.
			newIt.previous();
			while (newIt.hasNext()) {
				oldIt.add(newIt.next());
			}
			// A real cycle in the combined list throws from here and leaves merge.
			List result = sort(oldList, false);
			oldList.clear();
			oldList.addAll(result);
		}

		assert (oldList.size() == s);
	}

	/**
	 * Returns the data and control inputs of entry that are not in set. Unlike the constructor,
	 * inputs of output type PLAN_MODULE_OUTPUT_DATA_POINT are kept. The shared EMPTY_SET is only
	 * ever read by the caller.
	 */
	private static Set createParentSet(ModuleEntry entry, Set set) {
		int size = entry.getInputCount();
		size += entry.getControlInputCount();
		if (size == 0) {
			return Collections.EMPTY_SET;
		}
		Set parents = new IdentityHashSet(size);
		for (Iterator it = entry.getInputsList().iterator(); it.hasNext();) {
			ModuleEntry e = (ModuleEntry) it.next();
			if (!set.contains(e)) {
				parents.add(e);
			}
		}
		for (Iterator it = entry.getControlInputsList().iterator(); it
				.hasNext();) {
			ModuleEntry e = (ModuleEntry) it.next();
			if (!set.contains(e)) {
				parents.add(e);
			}
		}
		return parents;
	}

	private static void cycleDetected() throws ModuleConnectionException {
		throw new ModuleConnectionException(ModuleConnectionException.CYCLE_DETECTED, null);
	}

	/**
	 * Collects the data and control inputs that take part in the ordering.
	 */
	private GraphSort(Map entryMap, ModuleEntry entry) {
		super();
		this.entry = entry;
		this.entryMap = entryMap;
		inputs = new IdentityHashSet();
		if (entry.getInputCount() != 0)
			for (int i = 0; i < entry.getInputCount(); i++) {
				addInput(entry.getInput(i));
			}
		if (entry.getControlInputCount() != 0)
			for (int i = 0; i < entry.getControlInputCount(); i++) {
				addInput(entry.getControlInput(i));
			}
	}

	private void addInput(ModuleEntry entry) {
		// inputs of output type PLAN_MODULE_OUTPUT_DATA_POINT are not taken into account for ordering
		if (entry.getModule().getOutputType() == BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT) {
			return;
		}
		inputs.add(entry);
	}

	/**
	 * Remove myself from input list of my child modules.
	 */
	private void removeFromChilds() {
		// Children outside the sorted list have no node and are skipped.
		if (entry.getChildCount() > 0) {
			for (Iterator it = entry.getChildren().iterator(); it.hasNext();) {
				// get child sort node by child entry

				GraphSort child = (GraphSort) entryMap.get(it.next());
				if (child != null) {
					child.inputs.remove(entry);
				}
			}
		}
	}
}
