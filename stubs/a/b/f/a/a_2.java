/*
 * Gives the framework's own answer, PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package a.b.f.a;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's permission check, which the app calls by this obfuscated
 * name. It hands on to the framework: Context.checkPermission for this process.
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
