/*
 * Binds the comment list and its pull-to-refresh container from the inflated layout into
 * MatchOfCommentListAct's fields, and clears them again. This is the injector ButterKnife uses for
 * that activity, and findRequiredView fails when either view id is absent.
 */
package com.misarix.dx.act;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MatchOfCommentListAct$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.misarix.dx.act.MatchOfCommentListAct target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pinglunList, "field 'pinglunList'");
		target.pinglunList = (RecyclerView) view;
		view = finder.findRequiredView(source, R.id.pinglunRefreshLayout, "field 'pinglunRefreshLayout'");
		target.pinglunRefreshLayout = (SwipeRefreshLayout) view;
	}

	public static void reset(com.misarix.dx.act.MatchOfCommentListAct target) {
		target.pinglunList = null;
		target.pinglunRefreshLayout = null;
	}
}
