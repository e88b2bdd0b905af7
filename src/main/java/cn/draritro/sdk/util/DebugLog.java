/*
 * Writes debug messages to the Android log only while the static enabled flag is true, so a single
 * switch silences all output. Each message is first turned into text: null becomes "null", an
 * array is expanded element by element after its simple type name, and any other object uses its
 * string form. debug logs under a fixed tag, and debugWithTag logs under the caller's tag.
 */
package cn.draritro.sdk.util;

import java.lang.reflect.Array;

public class DebugLog {

    /**
     * Off by default and checked on every call, so it can be switched on or off at runtime.
     */
    public static boolean enabled = false;

    public static void debug(Object obj) {
        if(enabled) {
            String info = null;
            if (obj == null) {
                info = "null";
            } else {
                Class cls = obj.getClass();
                if (cls.isArray()) {
                    StringBuilder sb = new StringBuilder(cls.getSimpleName());
                    sb.append(" [ ");

                    // Array.getLength and Array.get handle primitive and object arrays alike; e.g.
                    // new int[]{1, 2} becomes "int[] [ 1, 2 ]", while nested arrays print through
                    // their own toString and are not expanded.
                    int size = Array.getLength(obj);
                    for (int i = 0; i < size; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(Array.get(obj, i));
                    }

                    sb.append(" ]");
                    info = sb.toString();

                } else {
                    info = "" + obj;
                }
            }

            android.util.Log.d("kkk_sdk", info);
        }
    }
    public static void debugWithTag(Object obj,String tag) {
        if(enabled) {
            String info = null;
            if (obj == null) {
                info = "null";
            } else {
                Class cls = obj.getClass();
                if (cls.isArray()) {
                    StringBuilder sb = new StringBuilder(cls.getSimpleName());
                    sb.append(" [ ");

                    int size = Array.getLength(obj);
                    for (int i = 0; i < size; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(Array.get(obj, i));
                    }
                    sb.append(" ]");
                    info = sb.toString();
                } else {
                    info = "" + obj;
                }
            }

            android.util.Log.d(tag, info);
        }
    }

}
