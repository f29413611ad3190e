package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

/**
 * Object to remember a playback event.
 * 
 * 
 */
public class PlaybackEvent {
	
	/**
	 * null for time-only events.
	 */
	private final BaseModule[] modules;
	
	private final long virtualTransactionTime;
	
	private final long transactionTime;

	/**
	 * Constructor when modules are triggered.
	 * @param modules
	 * @param virtualTransactionTime
	 * @param transactionTime
	 */
	public PlaybackEvent(BaseModule[] modules, long virtualTransactionTime, long transactionTime) {
		super();
		// The array is kept as passed, not copied.
		this.modules = modules;
		this.virtualTransactionTime = virtualTransactionTime;
		this.transactionTime = transactionTime;
	}

	/**
	 * Constructor when only time has been synchronized.
	 * @param virtualTransactionTime
	 * @param transactionTime
	 */
	public PlaybackEvent(long virtualTransactionTime, long transactionTime) {
		super();
		this.modules = null;
		this.virtualTransactionTime = virtualTransactionTime;
		this.transactionTime = transactionTime;
	}


	/**
	 * Number of modules played back at the instant. 
	 * @return module count, or -1 if there are no modules
	 */
	public int getModuleCount() {
		return (modules == null) ? -1 : modules.length;
	}
	
	/** module at the given position */
	public BaseModule getModule(int i) {
		// Valid only when getModuleCount() > 0. Time-only events have no array.
		return modules[i];
	}
	
	/** virtual transaction time */
	public long getVirtualTransactionTime() {
		return virtualTransactionTime;
	}

	/** transaction time */
	public long getTransactionTime() {
		return transactionTime;
	}

}
