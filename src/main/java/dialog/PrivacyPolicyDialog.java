/*
 * Shows the app's consent dialog as a fragment that cannot be cancelled, with the caller's
 * callback as its consent listener. setCallback must come before show, because the listener is
 * handed over only when the dialog is built.
 */
package dialog;

import androidx.fragment.app.FragmentActivity;

import com.cynemex.ai1.dialog.HttpDialog;

/**
 * The first-start privacy consent: the app's agreement dialog (HttpDialog), which cannot be
 * dismissed without an answer.
 */
public class PrivacyPolicyDialog {

    public interface PrivacyPolicyCallback extends HttpDialog.ConsentListener {
    }

    private final FragmentActivity activity;
    private PrivacyPolicyCallback callback;

    public PrivacyPolicyDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setCallback(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a new HttpDialog, so calling show twice adds two dialogs to the fragment
     * manager under the same tag.
     */
    public void show() {
        HttpDialog dialog = new HttpDialog();
        dialog.setCancelable(false);
        dialog.setConsentListener(callback);
        dialog.show(activity.getSupportFragmentManager(), "PrivacyPolicyDialog");
    }
}
