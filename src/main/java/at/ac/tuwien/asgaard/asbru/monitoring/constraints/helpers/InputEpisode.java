package at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;

/**
 * An episode as used by the ConstraintModule.
 */
public class InputEpisode {
	/** The id of the episode */
	private final long ID;
	/** The positive flank of the episode */
	private final long positiveFlank;
	/** The negative flank of the episode */
	private final long negativeFlank;
	/** Is the episode revokable? */
	private final boolean revokable;
	
	/**
	 * Create a new episode (as seen by a ConstraintModule)
	 * from the given episode information.
	 */
	public InputEpisode(EpisodeDataPoint.EpisodeInfo info) {
		// The episode info is read once here, so later changes to it are not reflected; the fields
		// are final and never change after construction.
		this.ID = info.getId();
		this.positiveFlank = info.getPositiveFlank();
		this.negativeFlank = info.getNegativeFlank();
		this.revokable = info.isRevokable();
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
}
