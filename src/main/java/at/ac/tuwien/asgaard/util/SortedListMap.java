/*
 * Keeps the values for each key in a SortedList ordered by this map's comparator, which
 * createNewList supplies. getAll flattens those lists in natural key order.
 */
package at.ac.tuwien.asgaard.util;

import at.ac.tuwien.asgaard.asbru.framework.helpers.ListMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class SortedListMap<K, V> extends ListMap<K, V> {
  protected final Comparator<V> comp;

  public SortedListMap() {
    // Casts values to Comparable, so a non-Comparable value throws ClassCastException when
    // compared.
    this(new Comparator<V>() {
      public int compare(V o, V o1) {
        return ((Comparable)o).compareTo(o1);
      }
    });
  }

  public SortedListMap(Comparator<V> comp) {
    this.comp = comp;
  }

  protected List<V> createNewList() {
    return new SortedList<V>(comp);
  }

  /**
   * Returns all elements in this map in a sorted list.
   *
   * @return the sorted list
   */
  public List<V> getAll() {
    List<V> l = new ArrayList<V>(size() + 2);
    Object[] keys = keySet().toArray();
    // Natural ordering requires all keys to be mutually Comparable.
    Arrays.sort(keys);

    for (int i = 0; i < keys.length; i++) {
      l.addAll(get(keys[i]));
    }
    return l;
  }
}
