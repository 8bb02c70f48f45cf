package com.dorromex.bnzbsy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports how translucent a bar over its top should be: 1 at the top, falling
 * to 0 once it has scrolled 200dp.
 */
public class PersonalScrollView extends ScrollView {
    private OnScrollViewListener listener;

    public PersonalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            float distance = 200 * getResources().getDisplayMetrics().density;
            listener.onTranslucent(1 - Math.min(1f, t / distance));
        }
    }

    public interface OnScrollViewListener {
        void onTranslucent(float alpha);
    }
}
