package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog and its Builder, under the shrunk names the app
 * calls; the framework AlertDialog shows it. Builder: a(text) title, b(text) message,
 * a(text, listener) positive button, b(text, listener) negative button, a(listener) and
 * b(listener) the same with the platform's OK and Cancel, d() creates the dialog. Its field a holds
 * what is set, s there being the cancel listener.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Params {
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnCancelListener s;
    }

    public static class Builder {
        public final Params a = new Params();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(CharSequence title) {
            a.title = title;
            return this;
        }

        public Builder b(CharSequence message) {
            a.message = message;
            return this;
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        public Builder a(DialogInterface.OnClickListener listener) {
            return a(context.getText(android.R.string.ok), listener);
        }

        public Builder b(DialogInterface.OnClickListener listener) {
            return b(context.getText(android.R.string.cancel), listener);
        }

        public AlertDialog d() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(a.title);
            dialog.setMessage(a.message);
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            dialog.setOnCancelListener(a.s);
            return dialog;
        }
    }
}
