/*
 * Tracks the episodes that are currently open in an episode input stream and emits their summed
 * duration as a time data point. newData updates a map keyed by episode ID: starts add an entry,
 * ends remove it, and end-of-before reports record the negative flank, while infos that both start
 * and end are skipped. After each change an alarm is armed or cancelled, depending on whether
 * episodes remain and a positive interval came in as control data. timeout re-arms that alarm and
 * recomputes the total, so it repeats while episodes stay open. A total equal to the last one sent
 * is never emitted again.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.episodes;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint.EpisodeInfo;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

import java.util.HashMap;
import java.util.Iterator;

public class TotalEpisodeDurationModule extends BaseModule {

    private final static int ALARM_FLAG = 0;
    
    /**
     * Maps Long episode IDs to Episode entries and holds only episodes that have started but not
     * yet ended.
     */
    private final HashMap episodeMap = new HashMap();

    /**
     * Set to -1 on reset, which matches the -1 that an empty map yields, so an empty state after
     * reset emits nothing.
     */
    private long lastDuration;
    private boolean alarmRegistered;
    
    /**
     * A value of zero, or -1 for non-positive control input, keeps updateAlarm from ever arming
     * the alarm.
     */
    private long outputInterval;

    private static class Episode {
        
        private Episode(EpisodeInfo ei) {
            positiveFlank = ei.getPositiveFlank();
            negativeFlank = ei.getNegativeFlank();
        }
        
        private final long positiveFlank;
        private long negativeFlank;        
    }
        
    public TotalEpisodeDurationModule() {
        
        super(EPISODE_DATA_POINT, TIME_DATA_POINT, UPDATE_REGULAR, TIME_DATA_POINT);
        
        setFixedInputCount(1);
		setFixedControlCount(1);
    }

    protected void reset() {
        
        episodeMap.clear();

        lastDuration = -1L;
        
        // The alarm is cancelled before the flag is cleared so that no timeout from before the
        // reset can still fire.
        manager.cancelPostAlarm(this, ALARM_FLAG);
        alarmRegistered = false;
    }

    public boolean newControlData(DataPoint data, ModuleState state){
        if (state == ModuleState.PAUSED) return true;
        TimeDataPoint tdp = (TimeDataPoint)data;
        outputInterval = tdp.getValue();
        // A new interval does not move an alarm that is already registered; it takes effect at the
        // next registration.
        if ( outputInterval <= 0 ) outputInterval = -1;        
        return true;
    }
    
    public DataPoint newData(DataPoint data) {
        
        EpisodeDataPoint inputDP = (EpisodeDataPoint) data;
        if (!inputDP.isValid()) return null;

        for (int i = 0; i < inputDP.getEpisodeCount(); i++) {

            EpisodeInfo nextEpisodeInfo = inputDP.getEpisodeInfo(i);

            // Episodes that both start and end here are ignored
            if (nextEpisodeInfo.isStartOfValidity() && nextEpisodeInfo.isEndOfValidity()) {
                continue;
            }

            // Episodes starting
            else if (nextEpisodeInfo.isStartOfValidity()) {

                // Asserts run only when enabled; otherwise a duplicate start silently replaces the
                // earlier entry.
                assert !episodeMap.containsKey(new Long(nextEpisodeInfo.ID)) : "Error in stream of episodes";
                
                episodeMap.put(new Long(nextEpisodeInfo.ID), new Episode(nextEpisodeInfo));
            }

            // Episodes ending
            else if (nextEpisodeInfo.isEndOfValidity()) {

                assert episodeMap.containsKey(new Long(nextEpisodeInfo.ID)) : "Error in stream of episodes";
                
                episodeMap.remove(new Long(nextEpisodeInfo.ID));
            }

            // End-of-before found: take over the negative flank
            else if (nextEpisodeInfo.isEndOfBeforeFound()) {

                assert episodeMap.containsKey(new Long(nextEpisodeInfo.ID)) : "Error in stream of episodes";
                
                Episode e = (Episode) episodeMap.get(new Long(nextEpisodeInfo.ID));

                // The null check keeps an unknown ID harmless when assertions are off.
                if (e != null) e.negativeFlank = nextEpisodeInfo.getNegativeFlank();
            }
        }

        updateAlarm(inputDP.getValidTime());
        
        long result = calculateTotalDuration(inputDP.getValidTime());
        // For example, two inputs that both total 150 produce output only on the first.
        if (lastDuration == result) return null;
        lastDuration = result;
        return new TimeDataPoint(inputDP.getValidTime(), result); 
    }   
    
    public DataPoint timeout(long time, int id) {
      
        assert episodeMap.size() > 0 : "Illegal timeout";
        // The flag is cleared first so updateAlarm schedules the next alarm at time plus
        // outputInterval.
        alarmRegistered = false;
        updateAlarm(time);

        if (episodeMap.size() > 0) {
            long result = calculateTotalDuration(time);
            if (lastDuration == result) return null;
            lastDuration = result;
            return new TimeDataPoint(time, result);
        }
        else return null;
    }

    private long calculateTotalDuration(long curTime) {

        // Returning -1 marks that no episode is open, as distinct from a total of zero.
        if (episodeMap.size() == 0) return -1;
            
        long result = 0;
        for(Iterator i = episodeMap.values().iterator();i.hasNext();) {

            Episode e = (Episode) i.next();

            // Open episodes count up to the current time
            if (e.negativeFlank == -1) result += curTime - e.positiveFlank;
            else result += e.negativeFlank - e.positiveFlank;
        }

        return result;
    }

    private void updateAlarm(long time) {

        // Registration happens only when the alarm is not already set, so repeated input never
        // stacks alarms.
        if (alarmRegistered && episodeMap.size() == 0) {
            manager.cancelPostAlarm(this, ALARM_FLAG);
            alarmRegistered = false;
        }
        else if (!alarmRegistered && episodeMap.size() > 0 && outputInterval > 0) {
            manager.setPostAlarm(this, time + outputInterval, ALARM_FLAG);
            alarmRegistered = true;
        }
    }
}
