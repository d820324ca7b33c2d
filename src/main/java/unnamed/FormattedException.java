/*
 * An IOException whose message comes from String.format in the default locale, filling a pattern
 * with a label and two floats that it also keeps in fields. The one-argument constructor uses a
 * label decoded once at class load and leaves both floats at zero. The four-argument constructor
 * also increments CacheManager.counter when AppFlags.enabled is set, reading the counter before it
 * assigns any fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

class FormattedException extends IOException {
    private final float actualValue;
    private final float limitValue;
    private final String label;

    private static final String defaultMessage;

    // Decodes the default label by XOR-ing each char with a rotating seven-value key
    static {
        char[] chars = "".toCharArray();
        int[] key = {82, 116, 57, 19, 125, 59, 115};
        for (int i = 0, j = chars.length; j > i; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 7]);
        }
        defaultMessage = new String(chars).intern();
    }

    FormattedException(String message) {
        super(message);
        label = defaultMessage;
        actualValue = 0.0f;
        limitValue = 0.0f;
    }

    FormattedException(String message, String label, float actualValue, float limitValue) {
        // For example, the pattern "%s: %.1f over %.1f" with "size", 12.5f and 10f gives "size:
        // 12.5 over 10.0", with a comma as the decimal mark in some locales. A pattern that does
        // not match the argument types throws IllegalFormatException here, before any field is
        // set.
        super(String.format(Locale.getDefault(), message, label, actualValue, limitValue));
        int count = CacheManager.counter;
        this.label = label;
        this.actualValue = actualValue;
        this.limitValue = limitValue;
        // Bumps the shared counter only while the flag is set
        if (AppFlags.enabled) {
            CacheManager.counter = count + 1;
        }
    }

}
