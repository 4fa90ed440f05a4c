/*
 * Shows a consent notice built from string resources and the app name, and reports the user's
 * choice. The agreement and privacy phrases inside the notice become tappable links. Each link
 * calls HttpPrivacy3Activity.startIntent, passing 1 for the agreement and 2 for privacy. The two
 * buttons close the dialog and then call onConsent or onReject on the listener, if one is set.
 */
package com.cynemex.ai1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.cynemex.ai1.ui.HttpPrivacy3Activity;
import com.zhuzhouqiangda.czzj.R;

import config.AppConfigUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDialog extends AbsBaseCircleDialog {

    /**
     * May stay null. Both button handlers check for null, so the buttons still close the dialog
     * when no listener is set.
     */
    public ConsentListener listener;

    // 同意/拒绝回调
    public interface ConsentListener {
        void onConsent();
        void onReject();
    }

    /**
     * Requests the dismissal first and notifies the listener second; the reject handler below
     * follows the same order.
     */
    private void onConsentClick(View v) {
          // 关闭弹窗
        dismiss();
        // 触发同意回调
        if (listener != null) {
            listener.onConsent();
        }
    }
    private void onRejectClick(View v) {
        // 关闭弹窗
        dismiss();
        // 触发拒绝回调
        if (listener != null) {
            listener.onReject();
        }
    }

    @Override
    public View i(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_spl_http, container, false);
        //同意
        view.findViewById(R.id.tvClickYes).setOnClickListener(v -> onConsentClick(v));
        //不同意
        view.findViewById(R.id.tvClickNo).setOnClickListener(v -> onRejectClick(v));
        TextView textView = view.findViewById(R.id.tvTextSet);
        // The notice is two resource strings joined around the name returned by
        // AppConfigUtil.getAppName.
        String txt = getString(R.string.hynsy)+ AppConfigUtil.getAppName(context)+getString(R.string.ckwzb_text2);
        SpannableString spannableString = new SpannableString(txt);
        // These phrases are compiled as regular expressions, so any regex metacharacters in the
        // resources act as pattern syntax rather than literal text. Only the first match of each
        // phrase is linked.
        Pattern agreementPattern = Pattern.compile(getString(R.string.yhxy));
        Pattern privacyPattern = Pattern.compile(getString(R.string.yszc));

        Matcher privacyMatcher = privacyPattern.matcher(txt);
        Matcher agreementMatcher = agreementPattern.matcher(txt);

        // The privacy link and the setText call both happen only when the agreement phrase is
        // found. Otherwise the TextView keeps its layout text and nothing is clickable.
        if (agreementMatcher.find()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick( View widget) {

                    HttpPrivacy3Activity.startIntent(getContext(),1);

                }

                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    // Overriding without calling super skips ClickableSpan's default link color
                    // and underline, so the link's look comes only from the ForegroundColorSpan
                    // below.
                    ds.setLinearText(false);

                }
            }, agreementMatcher.start(), agreementMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0066cc")), agreementMatcher.start(), agreementMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (privacyMatcher.find()) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick( View widget) {

                        HttpPrivacy3Activity.startIntent(getContext(),2);

                    }

                    @Override
                    public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                        ds.setLinearText(false);

                    }
                }, privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0066cc")), privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpans would be drawn but would not react to
            // taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance()); // 启用 ClickableSpan
        }


        return view;
    }

    // 设置回调监听器
    public void setConsentListener(ConsentListener listener) {
        this.listener = listener;
    }
}
