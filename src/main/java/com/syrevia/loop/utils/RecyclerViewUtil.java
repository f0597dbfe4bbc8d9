/*
 * Scrolls a linear RecyclerView so that a given adapter position comes into view, aligning it with
 * the top edge when it is already on screen.
 */
package com.syrevia.loop.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * 跳转到指定位置
     *
     * @param mRecyclerView
     * @param mLinearLayoutManager
     * @param n                    跳到要显示的位置，比如第一个Item显示，传0
     */
    public static void moveToPosition(RecyclerView mRecyclerView, LinearLayoutManager mLinearLayoutManager, int n) {
        // Both return RecyclerView.NO_POSITION (-1) when nothing is laid out, so any n of 0 or
        // more falls through to scrollToPosition.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();//第一个可见位置
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();//最后一个可见位置
        if (n <= firstItem) {//如果跳转位置在第一个可见位置之前，就scrollToPosition直接跳转
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {//跳转位置在第一个可见项之后，最后一个可见项之前
            //scrollBy滑动到该项的顶部
            int movePosition = n - firstItem;
            // Child views are indexed from the first visible item, so with firstItem=3 and n=5
            // child 2 is used. Scrolling by its top offset moves that item to the top edge.
            int top = mRecyclerView.getChildAt(movePosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {//如果要跳转的项在最后可见项之后,直接scrollToPosition
            mRecyclerView.scrollToPosition(n);
        }
    }

}
