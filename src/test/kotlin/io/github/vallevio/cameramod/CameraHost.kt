package io.github.vallevio.cameramod

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.flags.SettingsCache
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowContentResolver

/** Plays the framework's and the camera's part around the module, and no more. */
object CameraHost {
    const val CAMERA_UID = 10_077
    val app: Context get() = RuntimeEnvironment.getApplication()

    /** The camera package installed with its own UID; calls from here on come from that UID. */
    fun installCamera() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = CameraModHook.TARGET_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = CameraModHook.TARGET_PACKAGE; uid = CAMERA_UID }
        })
        ShadowBinder.setCallingUid(CAMERA_UID)
        // A new camera process: nothing read from the provider yet.
        SettingsCache.cachedToggles = null
        SettingsCache.lastFailureTime = 0L
        io.github.vallevio.cameramod.feature.ZoomPresets.plan = null
    }

    /** The framework: creates the class named in assets/xposed_init and hands it the loaded package. */
    fun loadPackage(packageName: String) {
        val name = app.assets.open("xposed_init").bufferedReader().readLine().trim()
        val module = Class.forName(name).getDeclaredConstructor().newInstance() as IXposedHookLoadPackage
        module.handleLoadPackage(XC_LoadPackage.LoadPackageParam().apply {
            this.packageName = packageName
            processName = packageName
            classLoader = e5.g::class.java.classLoader
        })
    }

    /** Hooks stay for the life of the process, so the camera package is loaded once. */
    val loaded by lazy { loadPackage(CameraModHook.TARGET_PACKAGE) }

    /** The camera calls one of its methods (or constructors, with [name] "<init>") through the framework. */
    fun call(type: Class<*>, name: String, target: Any?, vararg args: Any?): Any? {
        val member = if (name == "<init>") type.declaredConstructors.first { it.parameterCount == args.size }
        else type.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        return XposedBridge.invokeHooked(member, target, *args)
    }

    /** Puts [provider] at the settings authority in place of the app's own. */
    fun answerSettingsWith(provider: ContentProvider) =
        ShadowContentResolver.registerProviderInternal(SettingsCache.SETTINGS_URI.authority, provider)

    /** A settings provider whose call() answers with [answer], counting the calls. */
    class ScriptedProvider(val answer: () -> Bundle?) : ContentProvider() {
        var calls = 0
        override fun onCreate() = true
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? { calls++; return answer() }
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    fun settings(block: android.content.SharedPreferences.Editor.() -> Unit) {
        app.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().apply(block).commit()
    }
}
