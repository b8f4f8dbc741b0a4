// Stand-in for com.aigestudio.wheelpicker.WheelPicker: a vertical wheel of text items, drawn flat on a
// ListView. The row in the middle slot is the selected one: scrolling snaps the nearest row into the
// middle, tapping a row moves it there, and either way the listener hears of the new selection.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ListView, whereas the library's WheelPicker extends View and draws its items itself, so
 * any ListView method a caller uses on it exists only in this stub.
 */
public class WheelPicker extends ListView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /** A cyclic wheel repeats its data this many times and starts in the middle copy. */
    private static final int CYCLES = 2000;

    private final Paint paint = new Paint();
    private final Adapter adapter = new Adapter();
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int visibleItemCount = 7;
    private int itemSpace;
    private int itemTextSize;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = 0xFF333333;
    private int indicatorSize;
    private int indicatorColor = 0xFFEE3333;
    private int curtainColor = 0x88FFFFFF;
    private boolean cyclic;
    private boolean curved;
    private boolean indicator;
    private boolean curtain;
    private boolean atmospheric;
    /** Adapter row in the middle slot (with cyclic data, a row of one of the copies). */
    private int selectedRow;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        itemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        indicatorSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position, true);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    int row = centeredRow();
                    if (row >= 0) {
                        select(row, true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        applyGeometry();
    }

    public void setData(List data) {
        int current = getCurrentItemPosition();
        this.data = data == null ? new ArrayList<>() : data;
        adapter.notifyDataSetChanged();
        setSelectedItemPosition(Math.max(0, Math.min(current, this.data.size() - 1)));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Index in the data of the item in the middle slot. */
    public int getCurrentItemPosition() {
        return data.isEmpty() ? 0 : selectedRow % data.size();
    }

    /** Moves the item at position into the middle slot without telling the listener. */
    public void setSelectedItemPosition(int position) {
        select(firstRow() + Math.max(0, position), false);
    }

    public void setCyclic(boolean cyclic) {
        int current = getCurrentItemPosition();
        this.cyclic = cyclic;
        adapter.notifyDataSetChanged();
        setSelectedItemPosition(current);
    }

    /** Kept only: this wheel is always drawn flat. */
    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = Math.max(1, count);
        applyGeometry();
    }

    public void setItemSpace(int px) {
        this.itemSpace = px;
        applyGeometry();
    }

    public void setItemTextSize(int px) {
        this.itemTextSize = px;
        applyGeometry();
    }

    public void setItemTextColor(int color) {
        this.itemTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        adapter.notifyDataSetChanged();
    }

    /** Lines above and below the middle slot. */
    public void setIndicator(boolean hasIndicator) {
        this.indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorSize(int px) {
        this.indicatorSize = px;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /** A coloured band behind the middle slot. */
    public void setCurtain(boolean hasCurtain) {
        this.curtain = hasCurtain;
        invalidate();
    }

    public void setCurtainColor(int color) {
        this.curtainColor = color;
        invalidate();
    }

    /** Rows outside the middle slot fade. */
    public void setAtmospheric(boolean hasAtmospheric) {
        this.atmospheric = hasAtmospheric;
        adapter.notifyDataSetChanged();
    }

    private int rowHeight() {
        return (int) (itemTextSize * 1.3f) + itemSpace;
    }

    /** Padding lets the first and last rows reach the middle slot. */
    private void applyGeometry() {
        int pad = (visibleItemCount / 2) * rowHeight();
        setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        adapter.notifyDataSetChanged();
        requestLayout();
    }

    private int firstRow() {
        return cyclic && !data.isEmpty() ? (CYCLES / 2) * data.size() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(visibleItemCount * rowHeight(), MeasureSpec.EXACTLY));
    }

    private int centeredRow() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() <= middle && middle < child.getBottom()) {
                return getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    private void select(int row, boolean notify) {
        if (data.isEmpty()) {
            selectedRow = 0;
            return;
        }
        row = Math.min(row, adapter.getCount() - 1);
        selectedRow = row;
        setSelectionFromTop(row, 0);
        adapter.notifyDataSetChanged();
        if (notify && listener != null) {
            int position = row % data.size();
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int top = getPaddingTop();
        int bottom = top + rowHeight();
        if (curtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
        }
        super.dispatchDraw(canvas);
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawRect(0, top, getWidth(), top + indicatorSize, paint);
            canvas.drawRect(0, bottom - indicatorSize, getWidth(), bottom, paint);
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.isEmpty() ? 0 : cyclic ? data.size() * CYCLES : data.size();
        }

        @Override
        public Object getItem(int row) {
            return data.get(row % data.size());
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            view.setText(String.valueOf(getItem(row)));
            boolean selected = row == selectedRow;
            view.setTextColor(selected ? selectedItemTextColor : itemTextColor);
            // Every row outside the middle slot gets the same half alpha, whereas the library
            // fades rows more the farther they are from the middle.
            view.setAlpha(atmospheric && !selected ? 0.5f : 1f);
            return view;
        }
    }
}
