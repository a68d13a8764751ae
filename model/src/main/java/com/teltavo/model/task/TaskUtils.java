package com.teltavo.model.task;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Set;

/**
 * A set of utility methods related to the Task class
 */
public final class TaskUtils {
    
    private TaskUtils() {}

    /**
     * Both tasks must be non-null; they are equal only when Task.equals holds and the data
     * multimaps also match in key order.
     */
    public static boolean areEqual(Task left, Task right) {
        if (left.equals(right) == false) {
            return false;
        }
        return areEqualsMultimaps(left.getAll(), right.getAll());
    }

    /**
     * Compares the data parameters of the two Task or Tasklet objects, ignoring the Data Keys with the values
     * from the dataKeysToIgnore set (if this is not null).
     * <p>
     * NOTE: This is only comparison of the tasks parameteres, while other task properties like name, date, type 
     * and the input parameters are ignored.
     * 
     * @param left - the first Task object, cannot be null
     * @param right - the second Task object, cannot be null
     * @param dataKeysToIgnore - a set of Data Keys, which value will be ignored in the data comparison, can be null
     * @return <code>true</code> if the equivalent data parameters (except the skipped ones) of the two Task 
     * objects are equal, and <code>false</code> otherwise
     */
    public static boolean areEqualsTaskData(Task left, Task right, Set<String> dataKeysToIgnore) {
        Preconditions.checkNotNull(left, "Task (left) for comparison cannot be null");
        Preconditions.checkNotNull(right, "Task (right) for comparison cannot be null");
        Multimap<String, String> leftDataMap = left.getAll();
        Multimap<String, String> rightDataMap = right.getAll();
        // Filter out any data keys to ignore
        if ((dataKeysToIgnore != null) && (dataKeysToIgnore.isEmpty() == false)) {
            // LinkedListMultimap keeps the source key and value order, which the order-sensitive
            // comparison below relies on.
            Multimap<String, String> filteredLeftDataMap = LinkedListMultimap.create();
            for (String key: leftDataMap.keySet()) {
                if (dataKeysToIgnore.contains(key) == false) {
                    filteredLeftDataMap.putAll(key, leftDataMap.get(key));
                }
            }
            Multimap<String, String> filteredRightDataMap = LinkedListMultimap.create();
            for (String key: rightDataMap.keySet()) {
                if (dataKeysToIgnore.contains(key) == false) {
                    filteredRightDataMap.putAll(key, rightDataMap.get(key));
                }
            }
            leftDataMap = filteredLeftDataMap;
            rightDataMap = filteredRightDataMap;
        }
        return areEqualsMultimaps(leftDataMap, rightDataMap);
    }
    
    /**
     * This is stricter than Multimap.equals because key iteration order must also match, so {a=1,
     * b=2} and {b=2, a=1} are unequal.
     */
    private static boolean areEqualsMultimaps(Multimap<String, String> left, Multimap<String, String> right) {
        if (left.equals(right) == false) {
            return false;
        }

        // ImmutableList.copyOf throws NullPointerException if either map has a null key.
        List<String> leftKeys = ImmutableList.copyOf(left.keySet());
        List<String> rightKeys = ImmutableList.copyOf(right.keySet());
        if (leftKeys.equals(rightKeys) == false) {
            return false;
        }
        
        // Keys already match position by position, so each pair of value collections belongs to
        // the same key.
        for (int i = 0; i < leftKeys.size(); i++) {
            if (left.get(leftKeys.get(i)).equals(right.get(rightKeys.get(i))) == false) {
                return false;
            }
        }
        return true;
    }

}
