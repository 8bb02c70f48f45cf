// Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves: the Builder shows
// an android.app.AlertDialog with the title, coloured text and the two buttons.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;

public class CircleDialog {

    public static class Builder {
        private final FragmentActivity activity;
        private String title;
        private String text;
        private Integer textColor;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private ButtonParams positiveParams;
        private ButtonParams negativeParams;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            positiveParams = new ButtonParams();
            config.onConfig(positiveParams);
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            negativeParams = new ButtonParams();
            config.onConfig(negativeParams);
            return this;
        }

        public void show() {
            SpannableString message = new SpannableString(text);
            if (textColor != null) {
                message.setSpan(new ForegroundColorSpan(textColor), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A plain AlertDialog is shown, not the library's DialogFragment with its own rounded
            // layout.
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
            if (positiveText != null) {
                addButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                addButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.show();
            if (positiveParams != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveParams.textColor);
            }
            if (negativeParams != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeParams.textColor);
            }
        }

        // The dialog closes after the listener runs, as the library's buttons do.
        private static void addButton(AlertDialog dialog, int which, String text, View.OnClickListener listener) {
            dialog.setButton(which, text, (d, w) -> {
                if (listener != null) {
                    listener.onClick(dialog.getButton(w));
                }
            });
        }
    }
}
