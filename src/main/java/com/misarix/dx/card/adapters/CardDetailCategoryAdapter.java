package com.misarix.dx.card.adapters;

import android.content.Context;

import com.misarix.dx.venue.adapters.VenueCategoryAdapter;

/**
 * The sport categories of a club's detail page, one tag each. Same rows as the venue category tags.
 */
public class CardDetailCategoryAdapter extends VenueCategoryAdapter {
    public CardDetailCategoryAdapter(Context context) {
        super(context);
    }
}
