// Stand-in for the LoopingViewPager library, which no registry serves: a plain ViewPager. The
// looping itself comes from the adapter (unnamed.ImagePagerAdapter).
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Unlike the library, this stub reads no autoScroll or isInfinite attributes.
 */
public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(Context context) {
        super(context);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
