// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
// serves: one list in a NumberPicker; confirm reports the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private String label = "";
    private int selected;
    private List<? extends T> items;
    private NumberPicker picker;

    private OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        if (builder.label1 != null) {
            label = builder.label1;
        }
        selected = builder.option1;
    }

    public void setPicker(List<? extends T> items) {
        this.items = items;
    }

    @Override
    protected View createPicker() {
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        int size = items == null ? 0 : items.size();
        if (size > 0) {
            String[] texts = new String[size];
            for (int i = 0; i < size; i++) {
                T item = items.get(i);
                String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
                texts[i] = text + label;
            }
            picker.setDisplayedValues(texts);
            picker.setMaxValue(size - 1);
            picker.setValue(Math.min(selected, size - 1));
        }
        return picker;
    }

    @Override
    protected void onSubmit(View v) {
        selected = picker.getValue();
        // Option2 and options3 are always 0 in this stub, which shows only one list;
        // Android-PickerView reports the chosen positions of its second and third lists there too.
        listener.onOptionsSelect(selected, 0, 0, v);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnOptionsSelectListener listener;
        private String label1;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        // Only the first list is ever given, so only its position is used.
        public Builder setSelectOptions(int option1, int option2) {
            // This stub drops option2, while Android-PickerView also preselects that position in
            // its second list.
            this.option1 = option1;
            return this;
        }

        // Each item of the first list shows with label1 after it.
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            return this;
        }

        // The platform picker and dialog keep their own look for these.
        public Builder setContentTextSize(int size) {
            // This stub ignores this value, as do the next three setters, while Android-PickerView
            // applies these text sizes and colours to its wheel and title bar.
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView<>(this);
        }
    }
}
