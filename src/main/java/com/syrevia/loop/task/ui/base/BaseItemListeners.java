/*
 * Groups listener interfaces that list adapters call back when a view inside a row is clicked,
 * passing the row view, the clicked view, the position and the item.
 */
package com.syrevia.loop.task.ui.base;

import android.view.View;

/**
 * Listeners that list adapters call back.
 */
public class BaseItemListeners {

    /**
     * A click on a view inside a list row.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View itemView, View view, Integer position, Object item);
    }
}
