// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview), which no registry
// serves: shows a picker view in an android.app.AlertDialog with cancel and confirm buttons.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

public abstract class BasePickerView {
    protected final Context context;
    protected String title;
    protected int bgColor;
    protected int cancelColor;
    protected int submitColor;
    protected int backgroundId;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected abstract View createPicker();

    // Runs when confirm is pressed; v is the confirm button.
    protected abstract void onSubmit(View v);

    public void show() {
        View picker = createPicker();
        if (bgColor != 0) {
            picker.setBackgroundColor(bgColor);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(picker)
                .setNegativeButton("取消", null).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, which) -> onSubmit(dialog.getButton(which)));
        dialog.show();
        // backgroundId is the colour of the mask over the screen behind the picker.
        dialog.getWindow().setDimAmount(Color.alpha(backgroundId) / 255f);
        if (submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
