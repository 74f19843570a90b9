/*
 * Turns the values queued under one ModelKey into summary events. run looks up that key's
 * PendingStats in the logger. For each handle it holds, it sorts a copy of the handle's values,
 * computes the mean and the 0th, 25th, 50th, 75th and 100th percentiles, and dispatches one
 * TYPE_THICK event carrying the count, the handle and those figures. It then drops the key's
 * stats, so the same batch is not reported twice.
 */
package app.encoding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import events.EventBuilder;
import events.LogEvent;
import kotlin.coroutines.Continuation;

public final class PercentileReportTask implements Runnable {
    public final TelemetryLogger logger;
    public final ModelKey key;

    public PercentileReportTask(TelemetryLogger logger, ModelKey key, Continuation cont) {
        this.logger = logger;
        this.key = key;
    }

    @Override
    public final void run() {
        TelemetryLogger logger = this.logger;
        // If nothing is pending for this key, run does nothing and leaves the map as it is.
        PendingStats stats = (PendingStats) logger.pendingStats.get(this.key);
        if (stats != null) {
            KeyIterable keySet = stats.keySet;
            if (keySet == null) {
                // The key view is created lazily and cached on stats, so later passes reuse it.
                keySet = new KeyIterable(stats, stats.map);
                stats.keySet = keySet;
            }
            for (Object obj : keySet) {
                List list = (List) stats.map.get(obj);
                if (list == null) {
                    list = new ArrayList(3);
                }
                // The view is wrapped according to whether the list supports RandomAccess, then
                // copied into a fresh ArrayList, so the sort below reorders only the copy and
                // never the stored list.
                ArrayList arrayList = new ArrayList((list instanceof RandomAccess ? new WrappedRandomAccessList(stats, obj, list, null) : new SequentialList(stats, obj, list, null)));
                // TelemetryLogger.percentile needs ascending order.
                Collections.sort(arrayList);
                StatsBuilder statsBuilder = new StatsBuilder();
                long sum = 0;
                for (Long value : (ArrayList<Long>) arrayList) {
                    sum += value;
                }
                // The division is integer, so it truncates: values 3, 4, 4 sum to 11, and 11 / 3
                // gives a mean of 3. The mask clears only the sign bit, so non-negative results
                // pass unchanged and every stored field stays non-negative.
                statsBuilder.mean = (sum / ((long) arrayList.size())) & Long.MAX_VALUE;
                statsBuilder.max = TelemetryLogger.percentile(arrayList, 100.0d) & Long.MAX_VALUE;
                statsBuilder.p75 = TelemetryLogger.percentile(arrayList, 75.0d) & Long.MAX_VALUE;
                statsBuilder.median = TelemetryLogger.percentile(arrayList, 50.0d) & Long.MAX_VALUE;
                statsBuilder.p25 = TelemetryLogger.percentile(arrayList, 25.0d) & Long.MAX_VALUE;
                statsBuilder.min = TelemetryLogger.percentile(arrayList, 0.0d) & Long.MAX_VALUE;
                StatsMessage statsMessage = new StatsMessage(statsBuilder);
                int size = arrayList.size();
                // Keys of stats.map must be ModelHandle instances, or this cast throws
                // ClassCastException.
                ModelHandle modelHandle = (ModelHandle) obj;
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.eventType = EventType.TYPE_THICK;
                StructBuilder structBuilder = new StructBuilder(2);
                // A list size is never negative, so the mask leaves the count unchanged.
                structBuilder.head = size & Integer.MAX_VALUE;
                structBuilder.label = modelHandle;
                structBuilder.tail = statsMessage;
                eventBuilder.aggregatedStats = new AggregatedStats(structBuilder);
                logger.dispatch(new LogEvent(eventBuilder, 0), this.key, logger.getModelVersion());
            }
            // Runs only after every handle has been dispatched; if any step above throws, the
            // key's stats stay in the map.
            logger.pendingStats.remove(this.key);
        }
    }
}
