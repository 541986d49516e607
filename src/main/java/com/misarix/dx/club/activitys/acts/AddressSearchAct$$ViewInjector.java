/*
 * Binds the address search layout's views to the activity's fields by id and forwards taps on the
 * search text view to the activity's onClick; reset clears those fields again.
 */
package com.misarix.dx.club.activitys.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class AddressSearchAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.activitys.acts.AddressSearchAct target, Object source) {
    View view;
    
        // Each required lookup casts the found view to its field's type, and the quoted text names
        // the field in the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
        target.toolBar = (MyToolBar) view;
        view = finder.findRequiredView(source, R.id.addressList, "field 'addressList'");
        target.addressList = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
        
        view = finder.findRequiredView(source, R.id.addressSearch, "field 'addressSearch' and method 'onClick'");
    target.addressSearch = (TextView) view;
    
    
    // The listener goes on the view just assigned to addressSearch, so every tap reaches
    // target.onClick with the tapped view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    
        view = finder.findRequiredView(source, R.id.addressEt, "field 'addressEt'");
    target.addressEt = (EditText) view;
    
  }

  /**
   * Nulls every bound field so the activity no longer references its views.
   */
  public static void reset(com.misarix.dx.club.activitys.acts.AddressSearchAct target) {
    
    target.toolBar = null;
    target.addressList = null;
    target.container = null;
    target.addressSearch = null;
    target.addressEt = null;
    
  }
}
