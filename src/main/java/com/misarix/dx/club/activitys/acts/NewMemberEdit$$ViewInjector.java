/*
 * Binds the member edit screen's toolbar, the name, phone and ID-number inputs, the card-type
 * label and the card-type row to the activity's fields, and forwards row clicks to its onClick;
 * reset clears them.
 */
package com.misarix.dx.club.activitys.acts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class NewMemberEdit$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.club.activitys.acts.NewMemberEdit target, Object source) {
    View view;
    
        // Each view is looked up as required and cast to its field's type, so a missing id fails
        // the bind with the quoted field description.
        view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
        target.toolBar = (MyToolBar) view;
        view = finder.findRequiredView(source, R.id.nameEt, "field 'nameEt'");
        target.nameEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.telEt, "field 'telEt'");
        target.telEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.idCardEt, "field 'idCardEt'");
        target.idCardEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.cardTypeTv, "field 'cardTypeTv'");
        target.cardTypeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.cardTypeLayout, "field 'cardTypeLayout' and method 'onClick'");
    target.cardTypeLayout = (LinearLayout) view;
    
    
    // Only cardTypeLayout gets a listener here, and it hands the clicked view to target.onClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    
  }

  /**
   * Nulls all six bound fields so the activity drops its view references.
   */
  public static void reset(com.misarix.dx.club.activitys.acts.NewMemberEdit target) {
    
    target.toolBar = null;
    target.nameEt = null;
    target.telEt = null;
    target.idCardEt = null;
    target.cardTypeTv = null;
    target.cardTypeLayout = null;
    
  }
}
