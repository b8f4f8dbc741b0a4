// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout: a vertical layout
// around one content view (from XML). Pulling down at the top shows the header and, past a threshold,
// calls the refresh listener; reaching the end of the content (scrolling or pulling up) shows the footer
// and calls the load-more listener. finishRefresh() and finishLoadMore() finish them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    /**
     * Header and footer states are plain ints here, whereas the library passes RefreshState
     * values, old and new, to onStateChanged.
     */
    public static final int STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3, STATE_LOADING = 4;

    private final int touchSlop;
    private final int triggerDistance;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    /** Sets the header (a View implementing RefreshHeader). */
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView((View) this.header);
        }
        this.header = header;
        addView((View) header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((View) header).setVisibility(GONE);
        return this;
    }

    /** Sets the footer (a View implementing RefreshFooter). */
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView((View) this.footer);
        }
        this.footer = footer;
        addView((View) footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((View) footer).setVisibility(GONE);
        return this;
    }

    /** Sets the refresh listener only. */
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /** Sets one listener for both refresh and load-more. */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header is hidden at once; the library ends a refresh with an animation.
        refreshing = false;
        if (header != null) {
            ((View) header).setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) {
            ((View) footer).setVisibility(GONE);
        }
        return this;
    }

    private boolean canRefresh() {
        return content != null && refreshListener != null && !refreshing && !loading;
    }

    private void showHeader(int state) {
        if (header != null) {
            header.onStateChanged(state);
            ((View) header).setVisibility(VISIBLE);
        }
    }

    private void startRefresh() {
        refreshing = true;
        showHeader(STATE_REFRESHING);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (loadMoreListener == null || loading || refreshing) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.onStateChanged(STATE_LOADING);
            ((View) footer).setVisibility(VISIBLE);
        }
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)) {
                dragging = true;
                return true;
            }
            if (dy < -touchSlop && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dy > touchSlop && canRefresh()) {
                    dragging = true;
                } else if (!dragging && dy < -touchSlop) {
                    startLoadMore();
                }
                if (dragging) {
                    // Only the header's text and visibility change; the content does not follow
                    // the finger down as it does in the library.
                    showHeader(dy / 2 >= triggerDistance ? STATE_RELEASE : STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= triggerDistance) {
                        startRefresh();
                    } else if (header != null) {
                        ((View) header).setVisibility(GONE);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
