package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the generated bindings: subclasses implement doClick(View), and taps that
 * follow each other within the same frame are dropped.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {
}
