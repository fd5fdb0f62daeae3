// Stand-in for minified library classes that the decompiled files name.
package kotlin.jvm.internal;

public final class t_2 {
}
