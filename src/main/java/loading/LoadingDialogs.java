/*
 * Builds a loading dialog on circledialog's BaseCircleDialog. CircleDialogBuilder puts its
 * settings into one LoadingDialog and shows it. The dialog builds its content view in code from
 * the stored text and style. These are plain fields that are read only when that view is built, so
 * set them before show. Any style other than 1, including the default 0, gives the horizontal bar.
 */
package loading;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.BaseCircleDialog;

import density.DensityUtils;

/**
 * The app's loading dialog: a progress bar over a line of text, built the way circledialog's
 * builder builds one. Progress style 1 is the spinner, any other the horizontal bar.
 */
public class LoadingDialogs {

    public static class CircleDialogBuilder {
        /**
         * Each builder has one dialog, and show returns this same instance so the caller can
         * dismiss it later.
         */
        private final LoadingDialog dialog = new LoadingDialog();

        public CircleDialogBuilder setWidth(float width) {
            dialog.x(width);
            return this;
        }

        public CircleDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            dialog.n(cancel);
            return this;
        }

        public CircleDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public CircleDialogBuilder setProgressText(String text) {
            dialog.text = text;
            return this;
        }

        public CircleDialogBuilder setProgressStyle(int style) {
            dialog.style = style;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            // Because the tag is fixed, every loading dialog is added under "LoadingDialogs".
            dialog.show(manager, "LoadingDialogs");
            return dialog;
        }
    }

    public static class LoadingDialog extends BaseCircleDialog {
        String text;
        int style;

        @Override
        public View i(Context context, LayoutInflater inflater, ViewGroup container) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(context, 20);
            layout.setPadding(padding, padding, padding, padding);
            // The third argument chooses the style attribute: the spinner for 1 and the horizontal
            // bar for any other value.
            ProgressBar bar = new ProgressBar(context, null,
                    style == 1 ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            // Indeterminate mode keeps even the horizontal bar animating, since no progress value
            // is ever set.
            bar.setIndeterminate(true);
            layout.addView(bar);
            TextView textView = new TextView(context);
            // A null text leaves the line empty instead of failing.
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
            return layout;
        }
    }
}
