// Stands in for com.objectspace.jgl.DListIterator (JGL 3.1): a position in a DList that is read
// with get(), moved with advance() and is past the last element when atEnd().
package com.objectspace.jgl;

public class DListIterator {

    private final DList list;
    private int index;

    DListIterator(DList list, int index) {
        this.list = list;
        this.index = index;
    }

    public boolean atEnd() {
        return index >= list.elements.size();
    }

    public Object get() {
        return list.elements.get(index);
    }

    public void advance() {
        index++;
    }
}
