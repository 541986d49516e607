package com.misarix.dx.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel items adapter
 */
public interface WheelViewAdapter
{
    /**
     * Returns count of the items in the wheel
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Returns view for appropriate item in the wheel
     * @param index item index
     * @param view the old view of item
     * @param parent the parent view that this view potentially attached to
     * @return item view or empty view if index is out of bounds
     */
    View getItem(int index, View view, ViewGroup parent);

    /**
     * Returns view for empty item in the wheel
     * @param view the old view of empty item
     * @param parent the parent view that this view potentially attached to
     * @return the view of empty item 
     */
    View getEmptyItem(View view, ViewGroup parent);
    
    /**
     * Register an observer that is called when change adapter data 
     * @param observer the observer to notify of changes
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that is called when change adapter data
     * @param observer the observer to remove
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
