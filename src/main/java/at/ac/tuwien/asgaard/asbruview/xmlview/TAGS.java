package at.ac.tuwien.asgaard.asbruview.xmlview;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Element names of the plan language that the viewer treats alike.
 */
public class TAGS {

	/**
	 * The list actions: steps that work on a list (attribute list) or walk one (attribute
	 * iterator). The DTD declares the same names.
	 */
	public static final Set<String> ABSTR_LIST_MANIPULATIONS = Collections.unmodifiableSet(
		new HashSet<String>(Arrays.asList(new String[] {
			"list-append", "list-remove", "list-clear", "list-iterate"
		})));
}
