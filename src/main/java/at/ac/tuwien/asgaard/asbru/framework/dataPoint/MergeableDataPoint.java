package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

/**
 * A data point that can be merged with another data point of the same valid time.
 */
public interface MergeableDataPoint {
	/**
	 * Merge this data point with another one.
	 * @param other The other data point.
	 * @return The merged data point, <code>null</code> iff the two cannot be merged.
	 */
	DataPoint merge(DataPoint other);
}
