/*
 * Shows up to nine pictures as square image views in a grid, built from a list of picture
 * addresses. setUrlList replaces all children and loads each picture with Picasso. Measuring and
 * layout then derive the column count and cell size from the number of children alone. One picture
 * is a single cell two thirds of the width wide, four pictures form two rows of two, and any other
 * count fills rows of three.
 */
package com.elrebex.property.committee.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多9张，一张时显示较大的单图，四张时两列，其余三列
 */
public class NineGridFinalLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * The space between cells: 4dp converted to pixels once, at construction.
     */
    private final int gap;
    private final List<String> urlList = new ArrayList<>();

    public NineGridFinalLayout(Context context) {
        this(context, null);
    }

    public NineGridFinalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridFinalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 显示这些图片地址（空地址忽略）；没有图片时隐藏
     */
    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            for (String url : urls) {
                // Null, blank and surplus entries are skipped, so only the first nine usable
                // addresses are kept, each trimmed.
                if (url != null && !TextUtils.isEmpty(url.trim()) && urlList.size() < MAX_COUNT) {
                    urlList.add(url.trim());
                }
            }
        }
        // Old views are thrown away on every call, so the order of the list becomes the order of
        // the cells.
        removeAllViews();
        for (String url : urlList) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            addView(imageView);
            Picasso.with(getContext()).load(url).fit().centerCrop().into(imageView);
        }
        setVisibility(urlList.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int contentWidth) {
        // A single picture takes two thirds of the width; otherwise cells are a third.
        return getChildCount() == 1 ? contentWidth * 2 / 3 : (contentWidth - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
            // Rows round up; for example, five pictures in three columns give (5 + 2) / 3 = 2
            // rows.
            int rows = (count + columns() - 1) / columns();
            // With 300px of content width and a 4px gap, five pictures give cells of (300 - 8) / 3
            // = 97px and a height of 2 * 97 + 4 = 198px plus padding.
            height += rows * cell + (rows - 1) * gap;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The cell size is computed again from the final width, so it matches the measured
        // children as long as that width did not change.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            // Index 4 in three columns lands in column 1 and row 1, one cell plus one gap in from
            // the left and top padding.
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
