/*
 * Handler subclass that only stores the Context given to its constructor, using Handler's implicit
 * no-argument constructor.
 */
package com.misarix.dx.dx.liu.views;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

}
