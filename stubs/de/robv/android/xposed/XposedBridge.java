// Stand-in for the Xposed framework (LSPosed) API: records hooks and runs them around calls made through invokeHooked.
package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> hooks = new ConcurrentHashMap<>();

    private XposedBridge() {}

    /** The framework's log; here, standard output. */
    public static void log(String text) {
        System.out.println(text);
    }

    public static void hookMethod(Member method, XC_MethodHook callback) {
        hooks.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public static void hookAllConstructors(Class<?> type, XC_MethodHook callback) {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) hookMethod(constructor, callback);
    }

    /**
     * Calls a method or constructor as the hooked app would: the before-hooks, then the original
     * (unless a before-hook set a result), then the after-hooks. A constructor returns the new object.
     */
    public static Object invokeHooked(Member method, Object thisObject, Object... args) throws Throwable {
        List<XC_MethodHook> callbacks = hooks.getOrDefault(method, List.of());
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        for (XC_MethodHook callback : callbacks) {
            callback.beforeHookedMethod(param);
            if (param.returnEarly) break;
        }
        if (!param.returnEarly) {
            try {
                if (method instanceof Constructor) {
                    Constructor<?> constructor = (Constructor<?>) method;
                    constructor.setAccessible(true);
                    param.thisObject = constructor.newInstance(param.args);
                } else {
                    Method target = (Method) method;
                    target.setAccessible(true);
                    param.setResult(target.invoke(thisObject, param.args));
                }
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        for (XC_MethodHook callback : callbacks) callback.afterHookedMethod(param);
        return method instanceof Constructor ? param.thisObject : param.getResult();
    }
}
