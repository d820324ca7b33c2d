package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The bus that screens register on between onStart and onStop.
 */
public class AppEventBus {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
