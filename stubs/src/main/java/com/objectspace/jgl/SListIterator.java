// Stands in for com.objectspace.jgl.SListIterator (JGL 3.1): a forward position in an SList that
// is read with get(), moved with advance() and is past the last element when atEnd().
package com.objectspace.jgl;

public class SListIterator {

    private final SList list;
    private int index;

    SListIterator(SList list, int index) {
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
