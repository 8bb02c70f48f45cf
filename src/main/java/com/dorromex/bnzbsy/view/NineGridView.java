/*
 * Lays out images in rows of three equal squares. setUrlList replaces the children with one
 * center-cropped ImageView per URL. onMeasure sizes each cell from the width left after padding
 * and gaps, and stacks just enough rows. onLayout places child i at column i % 3, row i / 3.
 * spacing is kept in pixels and shared by both passes.
 */
package com.dorromex.bnzbsy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorromex.bnzbsy.util.XImage;

import java.util.List;

/**
 * Image URLs in a grid of 3 square cells per row; at most 9 unless setIsShowAll(true).
 */
public class NineGridView extends ViewGroup {
    private static final int COLUMNS = 3;
    private boolean isShowAll;
    private int spacing;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    /**
     * @param spacing space between cells, in dp
     */
    public void setSpacing(float spacing) {
        // Converted from dp to pixels here and truncated to whole pixels, e.g. 5dp at density 2
        // gives 10.
        this.spacing = (int) (spacing * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setUrlList(List<String> urls) {
        removeAllViews();
        // At most nine cells unless isShowAll was set before this call, e.g. 12 URLs show 9.
        int count = isShowAll ? urls.size() : Math.min(urls.size(), 9);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            XImage.loadImage(imageView, urls.get(i));
            addView(imageView);
        }
    }

    private int cellSize(int width) {
        // Two gaps between three cells, e.g. width 320, no padding and spacing 10 give (320 - 20)
        // / 3 = 100.
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Ceiling division: 4 children give 2 rows, and 0 children give 0 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        measureChildren(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
