package com.mylhyl.circledialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for circledialog's AbsBaseCircleDialog (com.mylhyl:circledialog, not served by any
 * registry): a DialogFragment whose content comes from i(..). The setters keep the names the app
 * calls: n = cancel on outside touch, x = width (share of the screen), s = window alpha,
 * m = background colour, r = gravity, u = corner radius (dp).
 */
public abstract class AbsBaseCircleDialog extends DialogFragment {
    private boolean canceledOnTouchOutside = true;
    private float width = 0.9f;
    private float alpha = 1f;
    private int backgroundColor = 0xFFFFFFFF;
    private int gravity = Gravity.CENTER;
    private int radius = 10;

    public abstract View i(Context context, LayoutInflater inflater, ViewGroup container);

    public void n(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void x(float width) {
        this.width = width;
    }

    public void s(float alpha) {
        this.alpha = alpha;
    }

    public void m(int color) {
        backgroundColor = color;
    }

    public void r(int gravity) {
        this.gravity = gravity;
    }

    public void u(int radius) {
        this.radius = radius;
    }

    /** Shown even when the activity below has saved its state (a screen that waits behind another). */
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return i(requireContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radius * getResources().getDisplayMetrics().density);
        window.setBackgroundDrawable(background);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * width);
        params.gravity = gravity;
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
