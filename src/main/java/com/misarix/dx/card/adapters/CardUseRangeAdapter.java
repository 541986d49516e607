package com.misarix.dx.card.adapters;

import android.content.Context;

import com.misarix.dx.venue.adapters.VenueCategoryAdapter;

/**
 * The sports or uses a card covers, one tag each. Same rows as the venue category tags.
 */
public class CardUseRangeAdapter extends VenueCategoryAdapter {
    public CardUseRangeAdapter(Context context) {
        super(context);
    }
}
