/*
 * Copies the resources' configuration so the original stays untouched, sets the copy's locale to
 * the JVM default, and returns a new context built from the copy.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity its base context set to the locale the app runs in.
 */
public class ContextHelper {

    public static Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return context.createConfigurationContext(configuration);
    }
}
