/*
 * Records, per plan and per plan state, which modules are to be played back and which reset.
 * addEvent fills a two-level map from plan to state to a PlanStateAction holding two sets, and the
 * getters walk the same two levels, answering null when either level is missing or the chosen set
 * is empty. For a given plan and state a module may sit in only one of the two sets; adding it to
 * the other throws IllegalArgumentException. clear drops every registration.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Remember which modules have to be played back or reset if a plan has a
 * specific PlanState.
 */
public final class PlanStateMonitor {
	/**
	 * Keys are plan modules; each value maps a PlanState to its PlanStateAction.
	 */
	private Map psmMap = new HashMap();
	
	public PlanStateMonitor() {
	}
	
	public void addEvent(BaseModule module, AbstractPlanModule plan, 
			PlanState[] playback, PlanState[] revert) {
		if (module == null || plan == null) throw new NullPointerException();
		// playback must be non-empty while revert may be null; a null state in either array
		// reaches the PlanStateAction constructor and throws NullPointerException.
		if (playback.length == 0) throw new IllegalArgumentException("playback.length == 0");
		
		//root
		HashMap hm = createActionMap(plan); 
		
		for (int i = 0; i < playback.length; ++i) {
			//secondary entry
			PlanStateAction action = createActionMap(hm, playback[i]);
			
			//abuse set as list
			action.addPlaybackModule(module);
		}
		// A failure in this loop leaves the playback registrations made above in place.
		if (revert != null) {
			for (int i = 0; i < revert.length; ++i) {
				//secondary entry
				PlanStateAction action = createActionMap(hm, revert[i]);
				
				//abuse set as list
				action.addResetModule(module);
			}
		}
	}
	
	/**
	 * Returns null when the plan or state was never registered or has no playback module, else a
	 * read-only view that reflects later addEvent calls.
	 */
	public Set getPlaybackModules(AbstractPlanModule plan, PlanState state) {
		HashMap hm = getActionMap(plan);
		if (hm == null) {
			return null;
		}
		PlanStateAction pa = getActionMap(hm, state);
		if (pa == null) {
			return null;
		}		
		return pa.getPlaybackModules();
	}
	
	public Set getResetModules(AbstractPlanModule plan, PlanState state) {
		HashMap hm = getActionMap(plan);
		if (hm == null) {
			return null;
		}
		PlanStateAction pa = getActionMap(hm, state);
		if (pa == null) {
			return null;
		}		
		return pa.getResetModules();
	}
	
	public void clear() {
		psmMap.clear();
	}
	
	/**
	 * Get-or-create: this and the overload below insert an empty entry on first use, while the
	 * getActionMap pair only look up and may return null.
	 */
	private HashMap createActionMap(BaseModule plan) {
		HashMap hm = (HashMap) psmMap.get(plan);
		if (hm == null) {
			hm = new HashMap();
			psmMap.put(plan, hm);
		}
		return hm;
	}
	
	private PlanStateAction createActionMap(Map hm, PlanState state) {
		PlanStateAction hs = (PlanStateAction) hm.get(state);
		if (hs == null) {
			hs = new PlanStateAction(state);
			hm.put(state, hs);
		}
		return hs;
	}

	private HashMap getActionMap(BaseModule plan) {
		return (HashMap) psmMap.get(plan);
	}
	
	private PlanStateAction getActionMap(Map hm, PlanState state) {
		return (PlanStateAction) hm.get(state);
	}
	
	private static final class PlanStateAction {
		private final PlanState planState;
		private HashSet playbackModules = new HashSet();
		private HashSet resetModules = new HashSet();
		
		PlanStateAction(PlanState state) {
			if (state == null) throw new NullPointerException();
			this.planState = state;
		}
		
		void addPlaybackModule(BaseModule module) {
			if (module == null) throw new NullPointerException();
			if (resetModules.contains(module)) 
				throw new IllegalArgumentException("Module "+module+" already in resetModules");
			playbackModules.add(module);
		}
		
		void addResetModule(BaseModule module) {
			if (module == null) throw new NullPointerException();
			if (playbackModules.contains(module)) throw new IllegalArgumentException("Module "+module+" already in playbackModules");
			resetModules.add(module);
		}
		
		Set getPlaybackModules() {
			// An empty set is reported as null, not as an empty view.
			if (playbackModules.size() == 0) return null;
			return Collections.unmodifiableSet(playbackModules);
		}
		
		Set getResetModules() {
			if (resetModules.size() == 0) return null;
			return Collections.unmodifiableSet(resetModules);
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer(128);
			sb.append("PlanStateMonitor(").append(planState).append(") Playback: ");
			appendToString(sb, playbackModules);
			if (resetModules.size() > 0) {
				sb.append(" Reset: ");
				appendToString(sb, resetModules);
			}
			return sb.toString();
		}
		
		/**
		 * Modules print as description[index], comma separated, in HashSet iteration order.
		 */
		private void appendToString(StringBuffer sb, HashSet set) {
			Iterator it = set.iterator();
			while(it.hasNext()) {
				BaseModule mod = (BaseModule) it.next();
				sb.append(mod.getDescription()).append('[');
				sb.append(mod.getIndex()).append(']');
				if (it.hasNext()) {
					sb.append(", ");
				}
			}
		}
	} 
}
