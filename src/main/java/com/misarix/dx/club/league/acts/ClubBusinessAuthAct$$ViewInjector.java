/*
 * Looks up each view of ClubBusinessAuthAct by resource id in the given source and assigns it to
 * the matching field on the target, casting it to the field's type. It also sends the picture
 * view's clicks to the activity's onClick. reset clears the same six fields.
 */
package com.misarix.dx.club.league.acts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ClubBusinessAuthAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClubBusinessAuthAct target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so a layout that lacks any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.authName, "field 'authName'");
    target.authName = (EditText) view;
    view = finder.findRequiredView(source, R.id.authTel, "field 'authTel'");
    target.authTel = (EditText) view;
    view = finder.findRequiredView(source, R.id.authBank, "field 'authBank'");
    target.authBank = (EditText) view;
    view = finder.findRequiredView(source, R.id.authBankNo, "field 'authBankNo'");
    target.authBankNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.authPic, "field 'authPic' and method 'onClick'");
    target.authPic = (ImageView) view;
    // The anonymous listener captures target, so clicks on authPic reach the activity's onClick,
    // which switches on the view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; the click listener set during inject stays on the old
   * view.
   */
  public static void reset(ClubBusinessAuthAct target) {
    target.toolBar = null;
    target.authName = null;
    target.authTel = null;
    target.authBank = null;
    target.authBankNo = null;
    target.authPic = null;
  }
}
