package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.ModuleGraphManager;

import java.util.AbstractList;
import java.util.List;

/**
 * Growable array of entries that may hold nulls; length is one past the last non-null entry.
 */
public class EntryArray
{
  /**
   * The initial number of entries of the maintained array. Must be greater than zero.
   */
  static final int INITIAL = 1;

  /**
   * The internally managed array of EntryBases.
   */
  private ModuleGraphManager.BaseEntry[] array = new ModuleGraphManager.BaseEntry[ INITIAL ];

  /**
   * The number of effectively present entries, nulls count too.
   */
  private int length = 0;

  /**
   * The number of nulls preset in the array.
   */
  private int nulls = 0;

  /**
   * Lazily created unmodifiable view of this array.
   */
  private List unmodifiableList;

  /**
   * Returns the internal maximum number of entries in the array.
   *
   * @return number of entries
   */
  public int length()
  {
    return length;
  }

  /**
   * Returns the number of nulls in the array.
   *
   * @return number of nulls
   */
  public int nulls()
  {
    return nulls;
  }

  /**
   * Returns the current maximum capacity the array can expand to without
   * internally increasing the capacity.
   *
   * @return the current array capacity
   */
  int currentCapacity()
  {
    return array.length;
  }

  /**
   * Gets the module at the given index in the array.
   *
   * @param idx index
   * @return the entry present at the index or null if no entry (null) is present
   */
  public ModuleGraphManager.BaseEntry get( int idx )
  {
    if( idx < 0 || idx >= length )
      throw new IndexOutOfBoundsException( "idx=" + idx );

    // without nulls, every index below length holds an entry
    assert nulls > 0 || array[ idx ] != null;

    return array[ idx ];
  }

  /**
   * Sets the module at the given index in the array.
   *
   * @param idx index
   * @param entry the value to set or null
   */
  public void set( int idx, ModuleGraphManager.BaseEntry entry )
  {
    ensureCapacity( idx );
    if( idx >= length )
      {
        // Setting null beyond the end changes nothing, keeping the last entry non-null.
        if( entry == null )
          return;
        // Every skipped index becomes a null; e.g. length 2 and idx 5 add 3 nulls and make length
        // 6.
        nulls += idx - length;
        length = idx + 1;
      }
    else  // no need to check idx < length
      {
        if( array[ idx ] == null )
          {
            if( entry != null )
              nulls--;
          }
        else
          {
            if( entry == null )
              {
                // Clearing the last entry shrinks length, and trailing nulls are trimmed after it.
                if( idx == ( length - 1 ) )
                  {
                    length--;
                    reduceLength();
                  }
                else
                  nulls++;
              }
          }
      }
    array[ idx ] = entry;
  }

  /**
   * Adds an entry at the end of the array. Entry must not be null.
   *
   * @param entry to add
   */
  public void add( ModuleGraphManager.BaseEntry entry )
  {
    set( length, entry );
  }

  /**
   * Compacts the array, so that all entries are placed with no nulls inbetween.
   * This operation will neither shrink nor grow the array(s).
   */
  public void compact()
  {
    // Final length equals the number of non-null entries; order of entries is kept.
    int target = length - nulls;
    int targetIndex = -1;
    int sourceIndex = -1;

    // Efficient Algorithm: assure that traversal of the field is only done once.
    for( int count = length - 1; nulls > 0; )
      {
        // Search Target --> First null in array
        assert targetIndex < count;
        while( targetIndex < count && array[ ++targetIndex ] != null )
          ;
        assert array[ targetIndex ] == null;

        // The first null at the final length means all later slots are null already.
        if( targetIndex == target )
          {
            // No other nulls, finished.
            nulls = 0;
            break;
          }

        // Search source: First non-null in array
        if( sourceIndex < targetIndex )
          sourceIndex = targetIndex;
        // sourceIndex only moves forward, so the array is scanned once overall.
        while( sourceIndex < count && array[ ++sourceIndex ] == null )
          ;
        assert array[ sourceIndex ] != null;
        assert sourceIndex > targetIndex;

        array[ targetIndex ] = array[ sourceIndex ];
        array[ sourceIndex ] = null;
        nulls--;
      }
    length = target;
    assert nulls == 0;
  }

  /**
   * Stepwise decrements the length of the array while the last entry is null,
   * removing these nulls from the count.
   */
  private void reduceLength()
  {
    for( ; length > 0 && array[ length - 1 ] == null; length-- )
      nulls--;
  }

  /**
   * Ensures the array has sufficient capacity.
   *
   * @param idx the index to provide: Be careful: the index may be below the
   *            index of an already specified index, before adding modules!
   */
  private void ensureCapacity( int idx )
  {
    int currentCapacity = array.length;
    assert currentCapacity > 0;
    if( idx < currentCapacity )
      return;
    int newCapacity;
    // Capacity doubles until it exceeds idx; e.g. capacity 1 and idx 5 grow to 8.
    for( newCapacity = currentCapacity; idx >= newCapacity; newCapacity <<= 1 )
      ;
    ModuleGraphManager.BaseEntry[] newArray = new ModuleGraphManager.BaseEntry[ newCapacity ];
    // Only the first length slots are copied, since slots beyond are always null.
    System.arraycopy( array, 0, newArray, 0, length );
    array = newArray;
  }

  /**
   * Resets the array.
   */
  public void clear()
  {
    // A fresh array drops all references; an existing unmodifiable view stays attached and shows
    // the cleared state.
    array = new ModuleGraphManager.BaseEntry[ INITIAL ];
    length = nulls = 0;
  }

  /**
   * Returns an umodifiable view of this module list.
   *
   * @return a readonly list of modules
   */
  public List asUnmodifiableList()
  {
    if( unmodifiableList == null )
      unmodifiableList = new EntryArrayList();

    return unmodifiableList;
  }

  /**
   * An encapsulating EntryArrayList.
   */
  class EntryArrayList extends AbstractList
  {
    public Object get( int index )
    {
      return EntryArray.this.get( index );
    }

    public int size()
    {
      return EntryArray.this.length();
    }
  }
}
