/*
 * A wheel adapter backed by an array: an item's text is the element itself when it is a
 * CharSequence and its toString otherwise, and the count is the array length.
 */
package com.misarix.dx.ring.view.wheelview.adapter;

import android.content.Context;

/**
 * 实现从数组中获取WheelView
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    // items
    private T items[];

    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        this.items = items;
    }

    public ArrayWheelAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index out of range returns null rather than throwing; the context-only constructor
        // leaves items unset.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
