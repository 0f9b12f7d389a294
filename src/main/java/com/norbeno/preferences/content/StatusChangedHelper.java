package com.norbeno.preferences.content;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Tracks a boolean state per item, but the first report for each item is dropped.
 */
public class StatusChangedHelper {
    private HashMap<Integer, Boolean> statusMap = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> countMap = new HashMap<Integer, Boolean>();


    /**
     * Example: after one setStatusChanged(5, true) nothing is recorded; after a second one, 5=true
     * is stored.
     */
    public void setStatusChanged(int mapItem, boolean newState) {
        if(isCountReached(mapItem)) {
            setChanged(mapItem, newState);
        } else {
            countMap.put(mapItem, true);
        }
    }

    public void setChanged(int mapItem, boolean newState) {
        statusMap.put(mapItem, newState);
    }

    /**
     * False for an item never recorded.
     */
    public boolean isStatusChanged(int mapItem) {
        for(Iterator<Integer> itr = statusMap.keySet().iterator(); itr.hasNext();)
        {
            if (Integer.valueOf(mapItem).equals(itr.next())) {
                return statusMap.get(mapItem);
            }
        }

        return false;
    }

    /**
     * Checks whether setStatusChanged() has already been called once for the item,
     * so that the first call is skipped.
     *
     * @param mapItem Item to check
     * @return the stored count value of the item, false if it has none
     */
    public boolean isCountReached(int mapItem) {
        for(Iterator<Integer> itr = countMap.keySet().iterator(); itr.hasNext();)
        {
            if (Integer.valueOf(mapItem).equals(itr.next())) {
                return countMap.get(mapItem);
            }
        }

        return false;
    }

    /**
     * True if any item's latest recorded state is true.
     */
    public boolean hasNewValues() {
        return statusMap.containsValue(true);
    }

    /**
     * Only statusMap is emptied; countMap persists. After clear(), the next report for an item
     * seen before is recorded straight away.
     */
    public void clear() {
        statusMap.clear();
    }
}
