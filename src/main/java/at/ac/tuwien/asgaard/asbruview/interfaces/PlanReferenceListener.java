package at.ac.tuwien.asgaard.asbruview.interfaces;

import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

/**
 * Listener-Interface to propagate changes from PlanModel to VisiblePlan
 */
public interface PlanReferenceListener extends PlanModelListener {
	void updateOptional(boolean opt);

	void timeAnnotationChanged(TimeAnnotation newTa);

	/**
	 * use if you do not need detailed information what happened
	 * instance of this class listens to events, and delegates every event type to the simple changeNotification()-Method.
	 */
	static public class ChangeListenerBridge implements PlanReferenceListener {
		private PlanReferenceListener.ChangeListener receiver;

		/**
		 * The listener must not be null, since every callback calls it unchecked. Event details
		 * are discarded.
		 */
		public ChangeListenerBridge(ChangeListener listener) {
			receiver = listener;
		}

		public void updateOptional(boolean o) {
			receiver.changeNotification();
		}

		public void timeAnnotationChanged(TimeAnnotation newTa) {
			receiver.changeNotification();
		}

		public void subplanAddedAfter(PlanReference newsubplan, PlanReference afterThisOne) {
			receiver.changeNotification();
		}

		public void subplanDeleted(PlanReference subPlan) {
			receiver.changeNotification();
		}

		public void nameChanged(String newname) {
			receiver.changeNotification();
		}

		public void typeChanged(int newtype) {
			receiver.changeNotification();
		}

		public void conditionChanged(Condition c, int condition) {
			receiver.changeNotification();
		}
	}

	/**
	 * Single callback for listeners that only need to know that something changed, not what.
	 */
	public interface ChangeListener {
		void changeNotification();
	}
}
