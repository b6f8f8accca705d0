/*
 * A subclass overriding M or c without calling super skips the framework's onStart or onCreate.
 */
package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's DialogFragment, which the app extends under this name and
 * whose obfuscated hooks it overrides: M() is onStart and c(Bundle) is onCreate. It hands on to
 * the framework's android.app.DialogFragment, whose onStart and onCreate call the hooks.
 */
public class DialogFragment extends android.app.DialogFragment {
    @Override
    public void onStart() {
        M();
    }

    public void M() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
