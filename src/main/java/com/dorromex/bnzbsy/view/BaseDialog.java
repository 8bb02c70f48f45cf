package com.dorromex.bnzbsy.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog with the given style whose content is the given layout, so its views can be found at once.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
