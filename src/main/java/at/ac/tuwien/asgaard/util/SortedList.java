package at.ac.tuwien.asgaard.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A sorted list implementation.
 */
public class SortedList<V> extends ArrayList<V> {
  protected final Comparator comp;

  public SortedList(Comparator<V> comp) {
    this.comp = comp;
  }

  public SortedList(Collection<V> c, Comparator<V> comp) {
    super(c);
    this.comp = comp;
  }

  public SortedList(int initialCapacity, Comparator<V> comp) {
    super(initialCapacity);
    this.comp = comp;
  }

  /**
   * Adds the given element to this sorted list. If an equal element is already
   * stored, it is overwritten.
   *
   * @param e the given element
   * @return true
   */
  public boolean add(V e) {
    // With no comparator this is a plain append.
    if (comp == null)
      super.add(e);
    else {
      int size = size();
      if (size == 0)
        super.add(e);
      else {
        // The first and last elements are checked first, so adding before the start or past the
        // end needs no scan.
        if (comp.compare(e, get(0)) < 0)
          super.add(0, e);
        else if (comp.compare(e, get(size - 1)) <= 0) {
          // Scans backwards for the last element not greater than e; an equal one is replaced, so
          // equal elements are never duplicated.
          for (int i = size - 1; i >= 0; i--) {
            int cmp = comp.compare(e, get(i));
            if (cmp >= 0) {
              if (cmp == 0) {
                super.set(i, e);
              } else
                super.add(i + 1, e);
              break;
            }
          }
        } else
          super.add(e);
      }
    }
    return true;
  }

  /**
   * index is ignored; each element goes to its sorted position through add. Returns true only when
   * c is not empty.
   */
  public boolean addAll(int index, Collection<? extends V> c) {
    Iterator iterator = c.iterator();
    int size = c.size();
    for (int i = 0; i < size; i++)
      add((V) iterator.next());
    return size != 0;
  }

  /**
   * Returns the index at which the given element would be stored (if it were inserted
   * at this moment). If the list contains objects which are equal (according to the
   * comparator) to the given object, the object would be inserted after the last
   * equal object.
   *
   * @param o          the given object
   * @param comparator to compare the objects
   * @return The index position at which the given object would be (or equal if
   * matching objects exist)
   */
  public static int getInsertIndex(List l, Object o, Comparator comparator) {
    int size = l.size();
    if (comparator == null)
      return size;
    if (size == 0)
      return 0;

    if (comparator.compare(o, l.get(0)) < 0)
      return 0;
    if (comparator.compare(o, l.get(size - 1)) > 0)
      return size;

    // Returns the position after the last element not greater than o, matching where add places a
    // new element.
    for (int i = size - 1; i >= 0; i--) {
      if (comparator.compare(o, l.get(i)) >= 0)
        return i + 1;
    }
    return size;
  }
}
