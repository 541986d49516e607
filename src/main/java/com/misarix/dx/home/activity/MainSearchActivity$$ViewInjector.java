/*
 * Binds the search screen's menu list, search box, right-hand label and right-hand container from
 * the source onto the activity's fields. It also wires the container's click to the activity's
 * onClick. reset nulls the same four fields, so they must be re-bound before the views are used
 * again.
 */
package com.misarix.dx.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MainSearchActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final MainSearchActivity target, Object source)
	{
		View view = null;
		view = finder.findRequiredView(source, R.id.rv_menu,"field 'rvMenu'");
		target.rvMenu = (RecyclerView)view;
		view = finder.findRequiredView(source, R.id.et_search,"field 'etSearch'");
		target.etSearch = (EditText)view;
		view = finder.findRequiredView(source, R.id.tv_right,"field 'tvRight'");
		target.tvRight = (TextView)view;
		// A missing view makes findRequiredView fail with the quoted field description, so the
		// layout must contain all four ids.
		view = finder.findRequiredView(source, R.id.ll_right,"field 'llRight' and method 'onClick'");
		target.llRight = (LinearLayout)view;
		view.setOnClickListener(new View.OnClickListener () { public void onClick(View p0) { target.onClick(); } });
	}

	public static void reset(MainSearchActivity target)
	{
		target.rvMenu = null;
		target.etSearch = null;
		target.tvRight = null;
		target.llRight = null;
	}
}
