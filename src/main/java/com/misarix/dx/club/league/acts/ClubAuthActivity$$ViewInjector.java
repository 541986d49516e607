/*
 * Binds the views of a ClubAuthActivity. inject finds seven views by id, casts them and stores
 * them on the target. It also wires the commit view's click to the target's no-argument onClick.
 * reset only nulls the seven fields.
 */
package com.misarix.dx.club.league.acts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ClubAuthActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubAuthActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.authMessage, "field 'authMessage'");
    target.authMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.authIcon, "field 'authIcon'");
    target.authIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.authName, "field 'authName'");
    target.authName = (TextView) view;
    view = finder.findRequiredView(source, R.id.authContext, "field 'authContext'");
    target.authContext = (TextView) view;
    view = finder.findRequiredView(source, R.id.authLayout, "field 'authLayout'");
    target.authLayout = (LinearLayout) view;
    // This view gets both a field and a click handler, as the message string says.
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = (TextView) view;
    // The clicked view p0 is dropped, because ClubAuthActivity.onClick takes no argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays attached to the commit
   * view.
   */
  public static void reset(ClubAuthActivity target) {
    target.toolBar = null;
    target.authMessage = null;
    target.authIcon = null;
    target.authName = null;
    target.authContext = null;
    target.authLayout = null;
    target.commit = null;
  }
}
