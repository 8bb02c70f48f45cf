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
    private final Builder<?> look;

    protected BasePickerView(Builder<?> builder) {
        context = builder.context;
        look = builder;
    }

    protected abstract View createPicker();

    // Runs when confirm is pressed; v is the confirm button.
    protected abstract void onSubmit(View v);

    public void show() {
        View picker = createPicker();
        if (look.bgColor != 0) {
            picker.setBackgroundColor(look.bgColor);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(look.title).setView(picker)
                .setNegativeButton("取消", null).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, which) -> onSubmit(dialog.getButton(which)));
        dialog.show();
        // backgroundId is the colour of the mask over the screen behind the picker.
        dialog.getWindow().setDimAmount(Color.alpha(look.backgroundId) / 255f);
        if (look.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(look.submitColor);
        }
        if (look.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(look.cancelColor);
        }
    }

    // What both pickers' builders take; B is the picker's own builder, so calls chain on it.
    @SuppressWarnings("unchecked")
    protected abstract static class Builder<B extends Builder<B>> {
        private final Context context;
        private String title;
        private int bgColor;
        private int cancelColor;
        private int submitColor;
        private int backgroundId;

        protected Builder(Context context) {
            this.context = context;
        }

        public B setTitleText(String title) {
            this.title = title;
            return (B) this;
        }

        public B setBgColor(int color) {
            bgColor = color;
            return (B) this;
        }

        public B setCancelColor(int color) {
            cancelColor = color;
            return (B) this;
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return (B) this;
        }

        public B setBackgroundId(int color) {
            backgroundId = color;
            return (B) this;
        }

        // The platform pickers and dialog keep their own look for these.
        public B setDividerColor(int color) {
            return (B) this;
        }

        public B isCenterLabel(boolean centerLabel) {
            return (B) this;
        }
    }
}
