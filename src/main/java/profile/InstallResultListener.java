/*
 * Callback for profile install steps: compression finished, and a result code with extra data.
 */
package profile;

/** Receives profile installer diagnostics and results (profileinstaller's DiagnosticsCallback). */
public interface InstallResultListener {
    void onProfileCompressed();

    void logInstallResult(int resultCode, Object o);
}
