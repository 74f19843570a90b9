/*
 * Two process-wide static flags that the permission code reads and writes; both start false.
 */
package utils;

/**
 * The state of a permission request: one is in progress, or its rationale dialog is showing.
 * SideEffectRunnable code 7 clears both before it runs the function it wraps, so that function can ask again.
 */
public final class PermissionFlags {
    public static boolean requestInProgress;
    public static boolean dialogShown;
}
