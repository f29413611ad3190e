/*
 * Holds one attribute declaration from a grammar. It stores the attribute's name, a type code and
 * a mode code from XGCons, and a default value. For enumeration types it also keeps the value list
 * parsed from a model such as "(a|b|c)". Apart from setEnumerationModel, the members are plain
 * accessors.
 */
package at.ac.tuwien.asgaard.xmlgrammar;

import java.util.Arrays;
import java.util.List;

public class AttributeDeclaration {
	private String name;
	private short type;
	private String enumerationModel;
	private List enumValues;
	private String defaultValue;
	private short mode;

	public AttributeDeclaration() {
	}

	public AttributeDeclaration(String aname, short atype, short mode) {
		this.name = aname;
		this.type = atype;
		this.mode = mode;

		// An attribute declared without a default gets an empty string here, while the no-argument
		// constructor leaves the default null.
		defaultValue = "";

	}

	public AttributeDeclaration(String aname, short atype, String defaultValue, short mode) {
		this.name = aname;
		this.type = atype;
		this.defaultValue = defaultValue;
		this.mode = mode;
		};

	public String getName() {
		return this.name;
	}
	public void setName(String aname) {
		this.name = aname;
	}

	public short getType() {
		return this.type;
	}
	public void setType(short atype) {
		this.type = atype;
	}

	public String getDefaultValue() {
		return this.defaultValue;
	}

	public String getEnumerationModel() {
		return this.enumerationModel;
	}

	public List getEnumValues() {
		return enumValues;
	}

	public void setDefaultValue( String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public short getMode() {
		return this.mode;
	}

	public void setMode( short mode) {
		this.mode = mode;
	}

	/** parses an enumeration model like "(a|b|c)" into its values */
	public void setEnumerationModel(String enumModel) {

		// Trimming first keeps surrounding whitespace from hiding the parentheses, so " (a|b|c) "
		// becomes "a|b|c" after both strips.
		enumModel = enumModel.trim();

		if (enumModel.length() > 0) {
		  if (enumModel.charAt(0) == '(') {
			  enumModel = enumModel.substring(1);
			}

		  if (enumModel.charAt(enumModel.length()-1) == ')') {
			  enumModel =enumModel.substring(0, enumModel.length()-1);
			}

			// split takes a regex, so the pipe must be escaped. Values are not trimmed: "(a | b)"
			// yields "a " and " b".
			String[] values = enumModel.split("\\|");

			// Arrays.asList gives a fixed-size list backed by the array, so add or remove on
			// getEnumValues() throws UnsupportedOperationException.
			this.enumValues = Arrays.asList(values);

			this.enumerationModel = enumModel;
	    } else {

			// An empty or whitespace-only model clears both the stored model and the value list to
			// null.
			this.enumValues = null;
			this.enumerationModel = null;
		}
	}

}
