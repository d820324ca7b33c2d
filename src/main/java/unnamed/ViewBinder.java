package unnamed;

import android.view.View;

import java.util.List;

import butterknife.internal.Utils;

/**
 * View lookups for the *_ViewBinding classes. Each call hands on to the butterknife runtime, which
 * throws when a required view is missing or of another class.
 */
public class ViewBinder {

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View find(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    @SafeVarargs
    public static <T> List<T> listFilteringNull(T... views) {
        return Utils.listFilteringNull(views);
    }
}
