package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog, which the app calls by this obfuscated name.
 * Its builder a_2 hands on to the framework's android.app.AlertDialog.Builder.
 */
public class k {
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** The title. */
        public void b(int titleId) {
            builder.setTitle(titleId);
        }

        /** The message. */
        public void a(int messageId) {
            builder.setMessage(messageId);
        }

        /** The positive button. */
        public void c(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
        }

        /** The neutral button. */
        public void a(int textId, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(textId, listener);
        }

        /** The negative button. */
        public void b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
        }

        /** Shows the dialog. */
        public void c() {
            // Returns nothing here, so the dialog that the framework builder's show() creates,
            // displays and returns is dropped; the support library's builder returns it too.
            builder.show();
        }
    }
}
