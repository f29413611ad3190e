package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Queue of alarms kept per module; the earliest alarm of every module is
 * additionally held in a common queue.
 */
public class AlarmQueue
{
  /**
   * Holds exactly the earliest alarm of each non-empty module queue, so its first element is the
   * globally next alarm.
   */
  private TreeSet firstQueue = new TreeSet();
  /**
   * Keyed by module identity, matching the identity comparison used in Alarm.
   */
  private IdentityHashMap moduleQueues = new IdentityHashMap( 42 );
  /**
   * Total count of alarms across all module queues; every add and remove must keep it in step.
   */
  private int size = 0;

  /**
   * Adds a new alarm for the given module. This method does not check if the timeout is already present in the system.
   *
   * @param module the module for which the timeout should be set
   * @param timeout the wall clock time at which the alarm should go off
   * @param flag the flag to be set on the alarm
   *
   */
  public void add( BaseModule module, long timeout, int flag )
  {
    Alarm candidate = new Alarm( module, timeout, flag );
    TreeSet localQueue = createModuleQueue( module );
    if( localQueue.isEmpty() )
      {
        // The module had no alarms, so the new one is its earliest and goes into the common queue.
        firstQueue.add( candidate );
      }
    else
      {
        Alarm currentTimeout = ( Alarm ) localQueue.first();
        // Only a strictly earlier alarm replaces the module's entry in the common queue.
        if( candidate.compareTo( currentTimeout ) < 0 )
          {
            firstQueue.remove( currentTimeout );
            firstQueue.add( candidate );
          }
      }
    // TreeSet rejects an alarm equal to one already present, so duplicates are not counted.
    if( localQueue.add( candidate ) )
      size++;
  }

  /**
   * Creates the queue for the given module if it does not already exist.
   *
   * @param module the module for which the queue should be present
   *
   * @return the queue for the module
   */
  private TreeSet createModuleQueue( BaseModule module )
  {
    TreeSet localQueue = ( TreeSet ) moduleQueues.get( module );
    if( localQueue == null )
      {
        localQueue = new TreeSet();
        moduleQueues.put( module, localQueue );
      }

    return localQueue;
  }

  /**
   * Returns the queue for the given module or null if the queue is not present.
   *
   * @param module the module for which the queue should be present
   *
   * @return the queue for the module or null
   */
  private TreeSet getModuleQueue( BaseModule module )
  {
    return ( TreeSet ) moduleQueues.get( module );
  }

  /**
   * Removes the alarm with the given module and flag.
   *
   * @param module the module for which the timeout should be deleted
   * @param flag the flag set on the timeout
   *
   * @return number of removed alarms
   */
  public int remove( BaseModule module, int flag )
  {
    TreeSet localQueue = getModuleQueue( module );
    if( localQueue == null || localQueue.size() == 0 )
      return 0;

    int result = 0;
    Alarm currentEntry = ( Alarm ) localQueue.first();
    // Every entry of a module queue belongs to that module, so the module test only checks the
    // flag in practice.
    if( currentEntry.module == module && currentEntry.flag == flag )
      {
        firstQueue.remove( currentEntry );
        // Null marks that the module's representative left the common queue and must be replaced
        // after removal.
        currentEntry = null;
      }
    for( Iterator iter = localQueue.iterator(); iter.hasNext(); )
      {
        Alarm other = ( Alarm ) iter.next();
        if( other.module == module && other.flag == flag )
          {
            iter.remove();
            result++;
          }
      }
    // An emptied module queue leaves no entry in the common queue.
    if( currentEntry == null && localQueue.size() != 0 )
      firstQueue.add( localQueue.first() );
    size -= result;
    assert size >= 0;

    return result;
  }

  /**
   * Removes all timeouts for the given module.
   *
   * @param module the module for which the timeouts should be deleted
   *
   * @return number of removed timeouts
   */
  public int remove( BaseModule module )
  {
    TreeSet localQueue = getModuleQueue( module );
    if( localQueue == null )
      return 0;            // Module is not in the queue

    // An empty queue is dropped without touching the common queue or the size.
    if( localQueue.size() == 0 )
      {
        moduleQueues.remove( module );
        return 0;
      }
    moduleQueues.remove( module );
    // Removing the module's first alarm is enough, since it is the only one held in the common
    // queue.
    firstQueue.remove( localQueue.first() );
    int count = localQueue.size();
    size -= count;
    assert size >= 0;

    return count;
  }

  /**
   * Returns the next timeout to fire.
   * This method does not change the state of the alarm queue.
   *
   * @return first timeout
   */
  public Alarm getFirst()
  {
    // Throws NoSuchElementException when the queue is empty; check size first.
    return ( Alarm ) firstQueue.first();
  }

  /**
   * Pops all timeouts for the given module timeing out at the given time.
   * If several alarms for the same module are present with the same timeout,
   * the module queue is advanced but not popped, the same for the first
   * and master timeout queue.
   *
   * @param now the time to match, must match exactly
   * @param module the module to of the timeouts, must be not null
   * @return a list with all pop'ed timeouts. The list may be empty
   */
  public List pop( long now, BaseModule module )
  {
    // Fast exit when even the globally earliest alarm is still in the future.
    if( size == 0 || getFirst().timeout > now )
      return Collections.EMPTY_LIST;
    TreeSet localQueue = getModuleQueue( module );
    if( localQueue == null || localQueue.size() == 0 )
      return Collections.EMPTY_LIST;

    Alarm localFirst = ( Alarm ) localQueue.first();
    if( localFirst.timeout > now )
      return Collections.EMPTY_LIST;

    int count = 0;
    ArrayList result = new ArrayList( 8 );
    for( Iterator iter = localQueue.iterator(); iter.hasNext(); )
      {
        Alarm currentEntry = ( Alarm ) iter.next();
        if( currentEntry.timeout > now )
          {
            break;
          }
        else
          {
            assert currentEntry.module == module;
            // Callers must pop exactly at the due time; an alarm left past its time trips this
            // assertion.
            assert currentEntry.timeout == now : "Corrupted alarm usage";

            result.add( currentEntry );
            iter.remove();
            count++;
          }

      }
    if( result.size() > 0 )
      {
        // The old first alarm was popped, so its place in the common queue goes to the next
        // remaining one, if any.
        firstQueue.remove( localFirst );
        if( localQueue.size() > 0 )
          firstQueue.add( localQueue.first() );
      }
    size -= count;
    assert size >= 0;

    return result;
  }

  /**
   * Removes all alarms from the alarm queue.
   */
  public void clear()
  {
    firstQueue.clear();
    moduleQueues.clear();
    size = 0;
  }

  /**
   * Returns the total number of alarms in the queue.
   *
   * @return number of alarms
   */
  public int size()
  {
    return size;
  }

  /**
   * Entry class representing a single alarm for a module.
   *
   */
  public static class Alarm implements Comparable
  {
    public final BaseModule module;
    public final long timeout;
    public final int flag;

    /**
     * Constructs a new alarm.
     *
     * @param module the module to be alarmed
     * @param timeout the timeout of the alarm in wall clock ms
     * @param flag the flag of the alarm
     */
    private Alarm( BaseModule module, long timeout, int flag )
    {
      // Module and timeout are checked here so no alarm with a null module or negative time enters
      // the queues.
      if( module == null )
        {
          throw new NullPointerException();
        }
      if( timeout < 0L )
        {
          throw new IllegalArgumentException( "timeout must be positive" );
        }

      this.module = module;
      this.timeout = timeout;
      this.flag = flag;
    }

    /**
     * {@inheritDoc}
     */
    public int compareTo( Object o )
    {
      Alarm other = ( Alarm ) o;

      // Ordering is by timeout, then module identity hash, then flag; equal alarms compare 0 and
      // collapse in the TreeSets.
      int result = compare( timeout, other.timeout );
      if( result == 0 )
        result = compare( System.identityHashCode( module ), System.identityHashCode( other.module ) );
      if( result == 0 )
        result = compare( flag, other.flag );

      return result;
    }

    /**
     * Helper method comparing two long values.
     *
     * @param left first value
     * @param right second value
     * @return -1 if left &lt; right, 1 if left &gt; right, else 0
     */
    private int compare( long left, long right )
    {
      if( left < right )
        return -1;
      if( left > right )
        return 1;
      return 0;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals( Object other )
    {
      if( other == null || !( other instanceof Alarm ) )
        return false;

      Alarm o = ( Alarm ) other;

      return this.timeout == o.timeout &&
              this.module == o.module &&
              this.flag == o.flag;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode()
    {
      // Combines module identity, high bits of the timeout and the flag; consistent with equals
      // since all three come from compared fields.
      return System.identityHashCode( module ) | ( int ) ( timeout >> 32 ) ^ flag;
    }
  }
}
