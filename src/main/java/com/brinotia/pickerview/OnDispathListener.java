/*
 * Hook a picker asks on confirm; returning true keeps it open.
 */
package com.brinotia.pickerview;

public interface OnDispathListener {
    public boolean onInterruptListener();
}
