/*
 * Single-method callback that hands over the View a list dialog is requested for.
 */
package com.misarix.dx.club.interfaces;

import android.view.View;

public interface GridPicInterface {
    void showListDialog(View view);
}
