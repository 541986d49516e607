/*
 * Wraps BaseQuickAdapter with a search keyword, typed click-listener holders and helpers that
 * finish a load-more round. setKeyword stores a non-null keyword and redraws every row. The
 * closeLoad overloads append a page if one is given, then tell the adapter whether more pages may
 * follow. Each listener setter keeps the listener for its getter and also registers it with the
 * base adapter.
 */
package com.misarix.dx.other.base.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class LBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public int MAX_ITEM_NUM = 3;
    public String keyword="";

    public LBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public LBaseAdapter(Context context, int layoutResId, List<T> datas) {
        super(layoutResId, datas);
    }

    public LBaseAdapter(List<T> data) {
        super(data);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        // A null keyword is stored as the empty string, so getKeyword never returns null.
        if(keyword==null){
            this.keyword="";
        } else {
            this.keyword = keyword;
        }
        // Rebinds every visible row, so views that read the keyword redraw with the new value.
        notifyDataSetChanged();
    }

    public LBaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public interface ItemClickListener extends OnItemClickListener {
    }

    public interface ItemLongClickListener extends OnItemLongClickListener {
    }

    ItemLongClickListener itemLongClickListener;

    public ItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        // The field and the listener registered with the base adapter are set together, so the
        // getter always returns what is registered.
        setOnItemLongClickListener(itemLongClickListener);
    }

    ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        setOnItemClickListener(itemClickListener);
    }

    public void resetPosition(int position) {
    }

    /**
     * If needNext is false, loadMoreEnd stops further requests; otherwise loadMoreComplete lets
     * the footer ask for the next page. Example: 4 rows with needNext false appends the 4 rows and
     * shows the end state.
     */
    public void closeLoad(List<T> datas,boolean needNext) {
        if (datas != null) {
            addData(datas);
        }
        if (!needNext) {
            loadMoreEnd();
        } else {
            loadMoreComplete();
        }
    }
    /**
     * Behaves like the two-argument overload but passes endFlag through to loadMoreEnd.
     */
    public void closeLoad(List<T> datas,boolean needNext,boolean endFlag) {
        if (datas != null) {
            addData(datas);
        }
        if (!needNext) {
            loadMoreEnd(endFlag);
        } else {
            loadMoreComplete();
        }
    }
    /**
     * Ends the load state without appending any rows.
     */
    public void closeLoad(boolean needNext) {
        closeLoad(null, needNext);
    }

}
