/*
 * Hands each distinct owner object a fixed slot number from a process-wide counter, and lets each
 * AppData instance store one value per slot in a Vector that grows on demand. A caller gets its
 * index once from getSlot and then uses it with getData and setData on any instance. The counter
 * and owner map are static, so every instance shares one numbering.
 */
package at.ac.tuwien.asgaard.asbruview.model;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class AppData
{
    static private Map slots = new Hashtable();
    static private int idxCount=0;
    
    /**
     * A new owner is stored with the current counter, which is then post-incremented: the first
     * owner gets 0 and the next gets 1. Repeat calls return the stored number. Owners are matched
     * by equals and hashCode, and a null owner makes Hashtable throw NullPointerException.
     */
    static public int getSlot(Object owner)
    {
        Integer slot = (Integer) slots.get(owner);
        
        if (slot == null) {
            slots.put(owner,new Integer(idxCount));
            return idxCount++;
        }
        
        return slot.intValue();
    }
    
    private Vector appData;

    /**
     * A slot past the current size reads as null, the same as a slot that was never set.
     */
    public Object getData(int slotIndex)
    {
        if (appData.size() > slotIndex )
            return appData.elementAt(slotIndex);
        else
            return null;
    }

    public void setData(int slotIndex, Object data)
    {
        // The Vector grows to exactly slotIndex+1. With size 2 and index 4 it becomes size 5, and
        // slots 2 and 3 stay null.
        if (appData.size() <= slotIndex) 
            appData.setSize(slotIndex+1);
        appData.setElementAt(data, slotIndex);
        
    }
    
    public AppData()
    {
      appData = new Vector(idxCount);
    }
    
    public Object clone()
    {
        AppData appDataClone = new AppData();
        Method m;
        appDataClone.appData = new Vector(appData.size());
      
        for (int i = 0; i < appData.size(); i++)
        {
            try {
                // Only a public clone is looked up. If an element has none, its clone throws, or
                // the element is null, the error is printed and that element is not copied.
                m = appData.get(i).getClass().getMethod("clone",(Class[]) null);
                if (Modifier.isPublic(m.getModifiers()))
                {
                    appDataClone.appData.add(i,m.invoke(appData.get(i),(Object[]) null));
                }
                   
            } catch (Exception e)
            {
                System.err.println("Cloning failed: "+e);
            }
        }
        
        return appDataClone;
    }
}
