/*
 * Callback for a click on the item at the given index.
 */
package com.baoyz.swipemenulistview;

public interface ISwipeItem {
    public void onItemOnClick(int index);
}
