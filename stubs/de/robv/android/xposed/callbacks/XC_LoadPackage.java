// Stand-in for the Xposed framework (LSPosed) API: what the framework hands a module for each loaded app.
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    public static class LoadPackageParam {
        public String packageName;
        public String processName;
        public ClassLoader classLoader;
    }
}
