// Stands in for com.objectspace.jgl.DList (JGL 3.1, not on Maven Central): a doubly linked list
// with the members the plan viewer calls, over java.util.LinkedList.
package com.objectspace.jgl;

import java.io.Serializable;
import java.util.LinkedList;

public class DList implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    LinkedList elements = new LinkedList();

    public DList() {
    }

    /** Appends the object at the end; returns null, since nothing is displaced. */
    public Object add(Object object) {
        elements.add(object);
        return null;
    }

    /** Removes every element equal to the object and returns how many were removed. */
    public int remove(Object object) {
        int count = 0;
        while (elements.remove(object)) {
            count++;
        }
        return count;
    }

    /** An iterator positioned at the first element. */
    public DListIterator begin() {
        return new DListIterator(this, 0);
    }

    /** A shallow copy: a new list holding the same elements. */
    public Object clone() {
        DList copy = new DList();
        copy.elements = new LinkedList(elements);
        return copy;
    }
}
