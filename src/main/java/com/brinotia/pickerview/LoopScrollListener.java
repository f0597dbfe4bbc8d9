package com.brinotia.pickerview;

/**
 * Told the row a LoopView settled on.
 */
public interface LoopScrollListener {
    void onItemSelect(int item);
}
