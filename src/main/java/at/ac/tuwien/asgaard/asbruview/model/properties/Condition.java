/*
 * Holds one condition: its description text, a type code, a time annotation and nested
 * sub-conditions kept in a JGL doubly linked list. It also gives each instance numbered slots for
 * application data. Slot numbers come from a shared static counter advanced by getIndex. The
 * appdata vector is transient, so it is null after deserialization until reinit is called.
 */
package at.ac.tuwien.asgaard.asbruview.model.properties;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;

import java.io.Serializable;
import java.util.Vector;

public class Condition implements Serializable {
	static final long serialVersionUID = 4926973673586731179L;
	
	// types of conditions
	public final static int ITERATE_START=0; 
	public final static int FILTER_PRECONDITION=0; 
	public final static int SETUP_PRECONDITION=1; 
	public final static int ABORT_CONDITION=2; 
	public final static int SUSPEND_CONDITION=3; 
	public final static int REACTIVATE_CONDITION=4; 
	public final static int COMPLETE_CONDITION=5; 
	public final static int ITERATE_END=0; 
	
	
	/**
	 * Values for type: the constructor starts every condition as CONDITION.
	 */
	public final static int CONDITION=0; 
	public final static int AND=1; 
	public final static int OR=2; 
	
	static int nextindex=0;
	transient Vector appdata=new Vector();
	TimeAnnotation timeann;
	String text;
	int type;
	DList subconditions=new DList();
	

	public Condition()
	{
		timeann=new TimeAnnotation();
		text="Enter Description";
		type=CONDITION;
	}
	
	public static int getIndex()
	{
		return nextindex++;
	}
	public void reinit()
	{
		appdata=new Vector();
	}
	
	public void setAppData(int index,Object data)
	{
		// Resizing to nextindex makes every index already handed out valid. For example, after
		// three getIndex calls, slots 0 to 2 exist and index 3 throws.
		appdata.setSize(nextindex);
		appdata.set(index,data);
	}
	public Object getAppData(int index)
	{
		appdata.setSize(nextindex);
		return appdata.get(index);
	}
	
	public TimeAnnotation getTimeAnnotation() {
		return timeann;
	}

	public void setTimeAnnotation(TimeAnnotation ta) {
		this.timeann=ta;
	}



	public String getText() {
		return text;
	}

	public void setText(String s) {
		text = s;
	}

	public int getType() {
		return type;
	}

	public void setType(int newtype) {
		this.type = newtype;
	}
	
	public void addSubcondition(Condition c)
	{
		subconditions.add(c);
	}
	public void removeSubcondition(Condition c)
	{
		subconditions.remove(c);
	}

	public DListIterator getFirstSubconditionIt() {
		return subconditions.begin();
	}
	public Object clone()
	{
		// The new Condition keeps its own fresh TimeAnnotation from the constructor, since timeann
		// is not copied.
		Condition cloned=new Condition();
		cloned.appdata=(Vector)appdata.clone();
		cloned.text=new String(text);
		cloned.type=type;
		cloned.subconditions=(DList)subconditions.clone();	
		return cloned;
	}
}
