// Stand-in for the Xposed framework's android.app.AndroidAppHelper: the current process's Application.
package android.app;

public final class AndroidAppHelper {
    private AndroidAppHelper() {}

    public static Application currentApplication() {
        return ActivityThread.currentApplication();
    }
}
