/*
 * Holds one process-wide static flag that starts false, the Java default for boolean fields.
 */
package unnamed;

class AppFlags {
    static boolean enabled;
}
