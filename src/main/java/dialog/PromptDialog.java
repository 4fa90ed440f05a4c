/*
 * Wraps AlertDialog.Builder. The constructor sets the title and message, the setters record the
 * optional negative text and the listener, and show adds the buttons and displays the dialog.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain prompt: title, message, a confirm button (reported to the listener) and a negative
 * button that just closes.
 */
public class PromptDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private final String confirmText;
        private String negativeText;
        /**
         * This is read when the confirm button is tapped, not when show runs, so a listener set
         * after show is still called.
         */
        private OnConfirmListener listener;

        public Builder(Context context, String title, String message, String confirmText) {
            builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            this.confirmText = confirmText;
        }

        public Builder setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Buttons are added to the builder only here, so set the negative text before show. The
         * cancelable flag decides whether back and outside taps close the dialog.
         */
        public AlertDialog show(boolean cancelable) {
            builder.setPositiveButton(confirmText, (d, w) -> {
                if (listener != null) listener.onConfirm();
            });
            // With a null click listener, this button only closes the dialog.
            if (negativeText != null) builder.setNegativeButton(negativeText, null);
            return builder.setCancelable(cancelable).show();
        }
    }
}
