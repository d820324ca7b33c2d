// Stand-in for the ViewAnimator library's listener, which no registry serves.
package com.github.florent37.viewanimator;

/**
 * Only Stop exists here; the library also defines Start.
 */
public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
