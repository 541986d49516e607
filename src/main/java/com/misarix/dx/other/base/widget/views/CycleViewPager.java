/*
 * Puts a ViewPager and a row of dots inside a FrameLayout. setData copies the pages and ads, wires
 * each page's click, adds one dot per ad, installs an adapter over the pages and moves to the
 * first real page. A page-change listener maps the selected page to a dot and, once scrolling
 * stops on a copy, jumps without animation to the original. While isWheel is set, a Handler runs
 * wheelRunnable every time ms to advance one page; the post is removed on detach and restored on
 * attach. setCycle has to come before setData, because setData reads isCycle to pick the start
 * page.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.misarix.dx.venue.models.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that pages through images, loops and turns by itself. For a looping banner the caller
 * passes the pages with a copy of the last image first and a copy of the first image last
 * ([C, A, B, C, A] for ads [A, B, C]); the pager then jumps from a copy to its original.
 */
public class CycleViewPager extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private ViewPager viewPager;
    private LinearLayout indicator;
    private final List<ImageView> views = new ArrayList<>();
    private final List<ADInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * isCycle means the pages include the two copies; isWheel means automatic paging is on.
     */
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    /**
     * The page the pager should rest on. It differs from the current item only while a copy is
     * shown, until the scroll goes idle.
     */
    private int currentPosition;
    /**
     * With no looper given, the Handler uses the looper of the thread that builds the view.
     */
    private final Handler handler = new Handler();

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages it stops and does not repost.
            if (isWheel && views.size() > 1) {
                // The modulo wraps the last page back to 0. With pages [C, A, B, C, A] on page 3,
                // the next step is page 4, which the idle jump then moves to page 1.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                // Reposting itself is what makes the paging repeat.
                handler.postDelayed(this, time);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Index of the last page; 5 pages give 4.
                int max = views.size() - 1;
                // Looping needs at least 3 pages. In [C, A, B, C, A], page 0 maps to 3 and page 4
                // maps to 1.
                if (isCycle && max > 1) {
                    if (position == 0) {
                        currentPosition = max - 1;
                    } else if (position == max) {
                        currentPosition = 1;
                    }
                }
                // When looping, pages are shifted by one, so page 1 lights dot 0 and page 3 lights
                // dot 2.
                markIndicator(isCycle && max > 1 ? currentPosition - 1 : currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for idle lets the smooth scroll onto a copy finish before the pager
                // swaps, without animation, to the page that looks the same.
                if (state == ViewPager.SCROLL_STATE_IDLE && currentPosition != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }
        });
    }

    int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * views holds the pages (with the two copies when looping), list the ads they show.
     */
    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        // Both lists are copied, so later changes to the caller's lists have no effect until
        // setData is called again.
        this.views.clear();
        this.views.addAll(views);
        this.infos.clear();
        this.infos.addAll(list);
        this.listener = listener;
        for (int i = 0; i < this.views.size(); i++) {
            final int page = i;
            this.views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener == null || infos.isEmpty()) {
                        return;
                    }
                    // When looping, the page index is shifted by one and wrapped around the ads.
                    // With ads [A, B, C], page 0 gives (-1 + 3) % 3 = 2, which is C, and page 4
                    // gives 0, which is A. The listener still receives the raw page index as
                    // position.
                    int index = isCycle && CycleViewPager.this.views.size() > 2 ? page - 1 : page;
                    index = (index + infos.size()) % infos.size();
                    CycleViewPager.this.listener.onImageClick(infos.get(index), page, v);
                }
            });
        }
        // One dot per ad rather than per page, so the copies add no dots; markIndicator colours
        // them.
        indicator.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // A single ad shows no dots.
        indicator.setVisibility(infos.size() > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its view, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = CycleViewPager.this.views.get(position);
                // A View can have only one parent, so a page still attached elsewhere is removed
                // first; otherwise addView would throw.
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // When looping with copies, it starts on page 1, the first real ad; otherwise on page 0.
        currentPosition = isCycle && this.views.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        // Either start page maps to ad 0, so dot 0 is lit directly.
        markIndicator(0);
    }

    private void markIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new oval: white when selected, translucent white otherwise.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicator.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    /** Turns the automatic paging on or off. */
    public void setWheel(boolean wheel) {
        isWheel = wheel;
        // Removing the pending post first keeps only one timer running when setWheel is called
        // repeatedly.
        handler.removeCallbacks(wheelRunnable);
        if (wheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /** Milliseconds between two automatic page turns. */
    public void setTime(int time) {
        this.time = time;
        // Restarts the countdown with the new interval if paging is on.
        setWheel(isWheel);
    }

    public void setIndicatorCenter() {
        // Casts the params the constructor gave indicator when adding it to this FrameLayout; only
        // the gravity changes.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes paging on reattach, since detaching cancelled the pending post.
        setWheel(isWheel);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler from paging a view that is no longer attached.
        handler.removeCallbacks(wheelRunnable);
        super.onDetachedFromWindow();
    }
}
