// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API): SimpleLoadMoreView.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain centred text line: loading, failed, or no more data.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        // The library's SimpleLoadMoreView inflates its own layout with a progress spinner while
        // loading; this stub builds a single text line with no spinner.
        TextView tv = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    @Override
    public void showStatus(View view, int status) {
        TextView tv = (TextView) view;
        switch (status) {
            case STATUS_LOADING:
                tv.setText("正在加载...");
                break;
            case STATUS_FAIL:
                tv.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                tv.setText("没有更多数据了");
                break;
            default:
                tv.setText("");
                break;
        }
    }
}
