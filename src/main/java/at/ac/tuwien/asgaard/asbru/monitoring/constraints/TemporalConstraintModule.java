/*
 * Shared engine for binary temporal constraints between two episode streams, A and B. newData
 * splits each changed side's episode reports into events. Starts and end-found reports go to the
 * subclass's processEvent, and only afterwards are end-of-validity reports turned into revokes.
 * inputSet holds each side's pending input episodes and outputList the pairs produced. These,
 * together with the epsilon set through the control input, persist across calls until both sides
 * signal end of monitoring.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MultipleValidTimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class TemporalConstraintModule extends BaseModule {

	protected static final int A = 0;
	protected static final int B = 1;

	/**
	 * The codes are consecutive so that EVENT_PF_A+i and EVENT_NF_A+i select side i: for example,
	 * i=1 gives 2 (PF_B) and 4 (NF_B).
	 */
	protected static final int EVENT_PF_A = 1;
	protected static final int EVENT_PF_B = 2;
	protected static final int EVENT_NF_A = 3;
	protected static final int EVENT_NF_B = 4;

	/**
	 * This is the time tolerance for the comparison helpers; 0 makes them strict, and reset sets
	 * it back to 0 until the next control value arrives.
	 */
	private long epsilon;
	/**
	 * These are the data points seen on the previous call, one per side, compared by identity so
	 * that a side delivered again unchanged is skipped.
	 */
	private final DataPoint[] lastInput;
	protected final InputSet[] inputSet;
	protected final List outputList;

	public TemporalConstraintModule(Comparator compA, Comparator compB) {
		super(EPISODE_DATA_POINT_SET_BINARY, EPISODE_DATA_POINT, UPDATE_REGULAR, TIME_DATA_POINT);

		setFixedInputCount(2);
		setFixedControlCount(1);

		inputSet = new InputSet[2];
		inputSet[A] = new InputSet(compA);
		inputSet[B] = new InputSet(compB);
		lastInput = new DataPoint[2];
		outputList = new LinkedList();
	}

	public abstract String getConstraintName();

	protected final void reset() {
		epsilon = 0;
		outputList.clear();
		inputSet[A].clear();
		inputSet[B].clear();
		lastInput[0] = null;
		lastInput[1] = null;
	}

	public final DataPoint newData(final DataPoint data) {
		final List extraData = new ArrayList();

		if (!data.isValid()) {
			return null;
		}

		final EpisodeDataPointSet episodeDataSet = (EpisodeDataPointSet) data;

		// Runs i=1 before i=0, so B's events are handled before A's within one data point.
		for (int i=1 ; i>=0; --i) {

			if (!episodeDataSet.getEpisodeDataPoint(i).isValid() || episodeDataSet.getEpisodeDataPoint(i) == lastInput[i]) {
				continue;
			}

			for (int j=0; j<episodeDataSet.getEpisodeDataPoint(i).getEpisodeCount(); ++j) {
				EpisodeDataPoint.EpisodeInfo info = episodeDataSet.getEpisodeDataPoint(i).getEpisodeInfo(j);
				long time = episodeDataSet.getEpisodeDataPoint(i).getValidTime();
				assert time == episodeDataSet.getValidTime();

				// end-of-validity events are handled in the second pass below
				if (info.isEndOfValidity()) {
					continue;
				}

				// A report that already carries its end yields both events, with PF first so the
				// episode is in its set when the NF handler checks membership.
				if (info.isStartOfValidity()) {
					extraData.addAll(processEvent(EVENT_PF_A+i, time, info));
					if (info.getNegativeFlank() != -1L) {
						extraData.addAll(processEvent(EVENT_NF_A+i, time, info));
					}
				}
				else if (info.isEndOfBeforeFound()) {
					extraData.addAll(processEvent(EVENT_NF_A+i, time, info));
				}
			}
		}

		// Revokes run after all start and end events of this data point, so a revoke also removes
		// pairs formed in the same call.
		for (int i=1 ; i>=0; --i) {
			if (!episodeDataSet.getEpisodeDataPoint(i).isValid() || episodeDataSet.getEpisodeDataPoint(i) == lastInput[i]) {
				continue;
			}

			for (int j = 0; j < episodeDataSet.getEpisodeDataPoint(i).getEpisodeCount(); ++j) {
				EpisodeDataPoint.EpisodeInfo info = episodeDataSet.getEpisodeDataPoint(i).getEpisodeInfo(j);
				long time = episodeDataSet.getEpisodeDataPoint(i).getValidTime();
				if (info.isEndOfValidity() && !info.isStartOfValidity()) {
					extraData.addAll(processRevoke(A+i, time, info));
				}
			}
		}

		assert episodeDataSet.getEpisodeDataPoint(0) != lastInput[0] || episodeDataSet.getEpisodeDataPoint(1) != lastInput[1];

		lastInput[0] = episodeDataSet.getEpisodeDataPoint(0);
		lastInput[1] = episodeDataSet.getEpisodeDataPoint(1);
		// End of monitoring is emitted only when both sides report it, stamped with the later of
		// their valid times, and then all state is cleared.
		if (episodeDataSet.getEpisodeDataPoint(0).isEndOfMonitoring() && episodeDataSet.getEpisodeDataPoint(1).isEndOfMonitoring()) {
			extraData.add(EpisodeDataPoint.createEndOfMonitoring(Math.max(episodeDataSet.getEpisodeDataPoint(0).getValidTime(), episodeDataSet.getEpisodeDataPoint(1).getValidTime())));
			reset();
		}

		if (extraData.isEmpty()) {
			return null;
		}
		else {
			return new MultipleValidTimeDataPoint(data.getValidTime(), extraData);
		}
	}



	/**
	 * Removes the id from that side's set and ends every output built from it. An output whose end
	 * is still unknown is only marked revoked and kept, so the later end report of its B can find
	 * and close it. An output whose end is already known is dropped at once.
	 */
	private List processRevoke(final int revokeEpisode, final long time, final EpisodeDataPoint.EpisodeInfo info) {
		inputSet[revokeEpisode].remove(info.getId());
		final List extraData = new ArrayList();

		for (Iterator it = outputList.iterator(); it.hasNext();) {
			final OutputEpisode output = (OutputEpisode) it.next();
			if (info.getId() == output.getInputId(revokeEpisode)) {
				extraData.add(output.createEndOfValidity(time));
				if (output.getNegativeFlank() == -1L) {
					output.setRevoked();
				}
				else {
					it.remove();
				}
			}

		}

		return extraData;
	}




	public final boolean newControlData(final DataPoint control, final ModuleState moduleState) {
		final TimeDataPoint timeData = (TimeDataPoint) control;

		// A missing, invalid or non-positive value sets epsilon to 0.
		if (timeData.isValid() && (timeData.getValue() > 0)) {
			epsilon = timeData.getValue();
		}
		else {
			epsilon = 0;
		}
		return true;
	}

	protected abstract List processEvent(final int event, final long time, final EpisodeDataPoint.EpisodeInfo episode);

	protected final long getEpsilon() {
		return epsilon;
	}

	/**
	 * Example with epsilon 5: equal(38,40), less(42,40) and greater(36,40) are all true. With
	 * epsilon above 0, less(40,40) and greater(40,40) also both hold.
	 */
	protected final boolean equal(long a, long b) {
		return Math.abs(a - b) <= epsilon;
	}

	protected final boolean greater(long a, long b) {
		return a > b - epsilon;
	}

	protected final boolean greaterEqual(long a, long b) {
		return a >= b - epsilon;
	}

	protected final boolean less(long a, long b) {
		return a < b + epsilon;
	}

	protected final boolean lessEqual(long a, long b) {
		return a <= b + epsilon;
	}

	/**
	 * This is one detected A–B pair, spanning from the earlier start to the later end. It keeps
	 * both input ids so that revokes and end reports can locate it.
	 */
	protected final class OutputEpisode {
		private final long ID;
		private final long positiveFlank;
		private long negativeFlank;
		private final long[] inputId;
		private final boolean revokable;
		private boolean revoked;

		protected OutputEpisode(final InputEpisode a, final InputEpisode b) {
			this.ID = manager.newUniqueId();

			inputId = new long[2];
			inputId[A] = a.getId();
			inputId[B] = b.getId();
			revokable = a.isRevokable() || b.isRevokable();
			positiveFlank = Math.min(a.getPositiveFlank(), b.getPositiveFlank());
			// If either end is unknown, the pair's end stays -1 until setNegativeFlank supplies
			// it.
			if (a.getNegativeFlank() == -1L
			 || b.getNegativeFlank() == -1L) {
				negativeFlank = -1L;
			}
			else {
				negativeFlank = Math.max(a.getNegativeFlank(), b.getNegativeFlank());
			}
		}

		protected void setNegativeFlank(final InputEpisode a, final InputEpisode b) {
			negativeFlank = Math.max(a.getNegativeFlank(), b.getNegativeFlank());
			assert negativeFlank > positiveFlank;
		}

		/**
		 * The end is taken from B alone, which is how the handlers close a pair when B's end
		 * arrives.
		 */
		protected void setNegativeFlank(final InputEpisode b) {
			negativeFlank = b.getNegativeFlank();
			assert negativeFlank > positiveFlank;
		}

		public long getId() {
			return ID;
		}

		public long getPositiveFlank() {
			return positiveFlank;
		}

		public long getNegativeFlank() {
			return negativeFlank;
		}

		public boolean isRevokable() {
			return revokable;
		}

		public boolean isRevoked() {
			return revoked;
		}

		public void setRevoked() {
			assert revokable;
			revoked = true;
		}

		public long getInputId(int i) {
			return inputId[i];
		}

		public EpisodeDataPoint createStartOfValidity(long validTime) {
			return EpisodeDataPoint.createStartOfValidity(validTime, getId(), getPositiveFlank(), getNegativeFlank(), revokable);
		}

		public EpisodeDataPoint createEndOfBeforeFound(long validTime) {
			return EpisodeDataPoint.createEndOfBeforeFound(validTime, getId(), getPositiveFlank(), getNegativeFlank(), revokable);
		}

		public EpisodeDataPoint createEndOfValidity(long validTime) {
			return EpisodeDataPoint.createEndOfValidity(validTime, getId());
		}
	}
}
