/*
 * Serializable reference with no state: both constructors do nothing, and every instance prints as
 * *self*.
 */
package at.ac.tuwien.asgaard.asbruview.model.properties;

import java.io.Serializable;

public class Reference implements Serializable {
	
	static final long serialVersionUID = -4613079289218434351L;

	public Reference()
	{
	}
	
	public Reference(Reference ref)
	{
	}
	
	public String toString()
	{
		return "*self*";
	}
}
