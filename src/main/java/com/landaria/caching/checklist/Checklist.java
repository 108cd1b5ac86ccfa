/*
 * Tracks named items, each with a progress percentage, and turns them into one overall percentage
 * in which every item weighs the same. Items match by exact name or, through UUrl, as URLs with
 * the same path and query. Callers report updates through set, which adds or updates an item and
 * recomputes the total. When the total first rounds up to 100, set latches a completed flag and
 * notifies the listener, and afterwards it returns 100 without recording anything until
 * resetChecklist.
 */
package com.landaria.caching.checklist;

import android.util.Log;

import com.landaria.utils.UString;
import com.landaria.utils.UUrl;

import java.util.ArrayList;

public class Checklist {
    private final String TAG = UString.makeTag(Checklist.class);

    private ArrayList<ChecklistItem> items = new ArrayList<>();
    private IChecklistListener mCallback;
    /**
     * Set only by set when completion rounds up to 100 and cleared only by resetChecklist, so the
     * listener fires at most once between resets.
     */
    private boolean mChecklistCompleted;

    private class ChecklistItem {
        public String item;
        public TChecklistState state;
        public int progress;

        public ChecklistItem (String item, TChecklistState state, int progress) {
            this.item = item;
            this.state = state;
            this.progress = progress;
        }

        public String toString() {
            return "Checklist item: [" + String.valueOf(progress) + "] [" + state + "] [" + item + "]\n";
        }
    }

    /**
     * The listener is kept; only the items and the completed latch are cleared.
     */
    public void resetChecklist() {
        items = new ArrayList<>();
        mChecklistCompleted = false;
    }

    public void setListener(IChecklistListener callback) {
        mCallback = callback;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A matched item keeps its original state, and only its progress is overwritten. A null item
     * or state skips the update but still recomputes completion, so on an empty list such a call
     * reports 100 and completes the checklist.
     */
    public int set(String item, TChecklistState state, int progress){
        Log.d(TAG, "Checklist item update :: " + progress + " :: " + state + " :: " + item);

        if (mChecklistCompleted) {
            return 100;
        }

        if (item != null && state != null) {
            ChecklistItem checklistItem = getChecklistItemFromItemName(item);
            if (checklistItem == null) {
                checklistItem = new ChecklistItem(item, state, progress);
                items.add(checklistItem);
            } else {
                checklistItem.progress = progress;
            }
        }

        float fullCompletion = getChecklistCompletion();

        // Rounding up counts near totals as done: two items at 100 and 99 give 50 + 49.5 = 99.5,
        // which becomes 100.
        if ((int) Math.ceil(fullCompletion) == 100) {
            mChecklistCompleted = true;
            if (mCallback != null) {
                mCallback.onChecklistCompleted();
            }
        }

        Log.d(TAG, "\nChecklist items ===============(start)\n" +
                "Overall progress = " + fullCompletion + "\n" +
                items.toString() + "\n" +
                "Checklist items ===============(end)");

        return (int) Math.ceil(fullCompletion);
    }

    /**
     * Calling this for an item already listed resets its progress to 0.
     */
    public int  set(String item) {
        return set(item, TChecklistState.PROCESSING, 0);
    }

    public boolean contains(String item) {
        if (!UString.stringExists(item) || items == null || items.size() == 0) {
            return false;
        }

        for (ChecklistItem checklistItem : items) {
            if (item.equals(checklistItem.item)) {
                return true;
            }

            if (UUrl.urlsMatchOnPathAndQuery(checklistItem.item, item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each item weighs 100 divided by the count. Three items at 100, 50 and 0 give a weight of
     * 33.33 and a total of 33.33 + 16.67 + 0 = 50. Null entries count as complete, and an empty
     * list yields 100.
     */
    private float getChecklistCompletion() {
        if (items != null && items.size() > 0){
            float total = 0;
            float weight = 100.0f / items.size();

            for (ChecklistItem item : items) {
                if (item != null) {
                    total += (weight * item.progress / 100);
                } else {
                    total += weight;
                }
            }
            return total;
        }

        return 100;
    }


    private ChecklistItem getChecklistItemFromItemName(String item) {
        if (items != null && items.size() > 0 && item != null) {
            for (ChecklistItem checklistItem : items) {
                // A stored or requested name of Preloading matches only by exact equality, so URL
                // entries never merge with it.
                if (!checklistItem.item.equals("Preloading") && !item.equals("Preloading")) { // allow preloading urls always added
                    if (item.equals(checklistItem.item)) {
                        return checklistItem;
                    }

                    if (UUrl.urlsMatchOnPathAndQuery(checklistItem.item, item)) {
                        return checklistItem;
                    }
                } else {
                    if (checklistItem.item.equals(item)) {
                        return checklistItem;
                    }
                }
            }
        }

        return null;
    }
}
