/*
 * A callback with no arguments, for when a checklist finishes.
 */
package com.landaria.caching.checklist;

public interface IChecklistListener {
    void onChecklistCompleted();
}
