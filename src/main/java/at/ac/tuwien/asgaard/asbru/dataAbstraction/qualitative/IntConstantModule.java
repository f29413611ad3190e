package at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/** return a constant value<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: a set of all values of raw data<br>
 * undefined input data: -
 */
public final class IntConstantModule extends BaseModule {

	private final int constantValue;
	private final String qualitativeValue;

	/** Builds the constant value simply given by the parameter
	 */
	public IntConstantModule(int constant) {
		// A null qualitative value also selects the shorter label form in getUniqueLabel.
		this(constant, null);
	}
		
	/** Builds the constant value simply given by the parameter
	 */
	public IntConstantModule(int constant, String qualitativeValue) {
		super	(NO_DATA_POINT,
				 INT_DATA_POINT,
				 UPDATE_CONST
				);
		constantValue = constant;
		this.qualitativeValue = qualitativeValue;
		setInfo("constant \'" + constant + "\'");
	}

	/** only consider timer
	 */
	public DataPoint newData(DataPoint dp) {
		// The input is used only for its valid time, so every input, valid or not, yields the same
		// constant.
		return new IntDataPoint(dp.getValidTime(), constantValue, qualitativeValue);
	}

	public int getConstantValue() {
		return constantValue;
	}

	/**
	 * The label includes the constant and any qualitative value, so two instances differ in label
	 * whenever their values differ.
	 */
	public String getUniqueLabel() {
		if (qualitativeValue != null)
			return moduleName + "[" + constantValue + "," + qualitativeValue + "]";
		else
			return moduleName + "[" + constantValue + "]";
	}
}
