package at.ac.tuwien.asgaard.asbru.framework.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds unit info and factors and converts values to and from the units
 */
public final class ValueConverter {
	/**
	 * Created on the first getInstance call.
	 */
	private static ValueConverter instance;

	private final Map unitToMultiplier;

	private final Map unitClassMap;

	public static ValueConverter getInstance() {
		if (instance == null) {
			instance = new ValueConverter();
		}
		return instance;

	}

	/** The minimal unit for time is ms, for length mm, for weight mg */
	private ValueConverter() {
		unitToMultiplier = new HashMap();

		// Multipliers to the minimal unit of each class. For example, 2 h is 2 * 3 600 000 = 7 200
		// 000 ms.
		unitToMultiplier.put("ms", new Double(1));
		unitToMultiplier.put("s", new Double(1e3));
		unitToMultiplier.put("min", new Double(60 * 1e3));
		unitToMultiplier.put("h", new Double(60 * 60 * 1e3));
		unitToMultiplier.put("d", new Double(24 * 60 * 60 * 1e3));
		unitToMultiplier.put("w", new Double(7 * 24 * 60 * 60 * 1e3));
		// A month is fixed at 30 days and a year at 365 days. 365*24*60*60 = 31 536 000 fits in an
		// int before the multiplication by 1e3.
		unitToMultiplier.put("mon", new Double(30 * 24 * 60 * 60 * 1e3));
		unitToMultiplier.put("y", new Double(365 * 24 * 60 * 60 * 1e3));

		unitToMultiplier.put("mm", new Double(1));
		unitToMultiplier.put("cm", new Double(1e1));
		unitToMultiplier.put("m", new Double(1e3));
		unitToMultiplier.put("km", new Double(1e6));

		unitToMultiplier.put("mg", new Double(1));
		unitToMultiplier.put("g", new Double(1e3));
		unitToMultiplier.put("kg", new Double(1e6));
		unitToMultiplier.put("to", new Double(1e9));

		// Keys must match those of unitToMultiplier.
		unitClassMap = new HashMap();
		unitClassMap.put("ms", "time");
		unitClassMap.put("s", "time");
		unitClassMap.put("min", "time");
		unitClassMap.put("h", "time");
		unitClassMap.put("d", "time");
		unitClassMap.put("w", "time");
		unitClassMap.put("mon", "time");
		unitClassMap.put("y", "time");

		unitClassMap.put("mm", "length");
		unitClassMap.put("cm", "length");
		unitClassMap.put("m", "length");
		unitClassMap.put("km", "length");

		unitClassMap.put("mg", "mass");
		unitClassMap.put("g", "mass");
		unitClassMap.put("kg", "mass");
		unitClassMap.put("to", "mass");
	}

	/**
	 * val must parse as a double, otherwise Double.parseDouble throws.
	 */
	public double convertToMinimalUnit(String val, String unit) {
		return convertToMinimalUnit(Double.parseDouble(val), unit);
	}

	/** test if there is a conversion otherwise just return the double */
	public double convertToMinimalUnit(double valueWithUnit, String unit) {
		// A null or unknown unit returns the value unchanged, so an unknown unit leaves the value
		// unconverted.
		if (unit == null) {
			return valueWithUnit;
		}
		Object m = unitToMultiplier.get(unit);
		if (m == null) {
			return valueWithUnit;
		} else {
			return valueWithUnit * ((Double) m).doubleValue();
		}
	}

	/** does the inverse conversion from convertToMinimalUnit */
	public double convertFromMinimalUnit(double valueWithUnit, String unit) {
		if (unit == null) {
			return valueWithUnit;
		}
		Object m = unitToMultiplier.get(unit);
		if (m == null) {
			return valueWithUnit;
		} else {
			// For example, 7 200 000 ms with unit "h" gives 2.
			return valueWithUnit / ((Double) m).doubleValue();
		}
	}
	
	/** 
	 * @param unit
	 * @return the factor belonging to the specified unit or NaN if it is unknown to the convertor.
	 */
	public double getFactor(String unit){
		// A null or unknown unit gives NaN.
		Object m = unitToMultiplier.get(unit);
		if (m == null) {
			return Double.NaN;
		} else {
			return ((Double) m).doubleValue();
		}	
	}

	/**
	 * get the class to that the unit belongs (time,mass,length)
	 * 
	 * @param unit
	 * @return unit class or null if does not exist
	 */
	public String getUnitClass(String unit) {
		return (String) unitClassMap.get(unit);
	}

	/**
	 * @return true if the unit belongs to the class
	 */
	public boolean matchUnitToClass(String unit, String clazz) {
		// An unknown unit gives false. The class name is compared case-sensitively.
		if (unit == null || clazz == null) {
			return false;
		}
		String uc = getUnitClass(unit);
		if (uc == null) {
			return false;
		}
		return uc.equals(clazz);
	}

}
