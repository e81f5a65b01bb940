// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written for this
// project: only the members the app's adapters use, on the android.support RecyclerView.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The "load more" row shown below the data of a BaseQuickAdapter. It has three parts (loading,
 * load failed, no more data) and shows the one that matches its status.
 *
 * <p>A subclass may give its own layout through {@link #getLayoutId()} and the ids of the three
 * parts; by default the row is built in code (a spinner with a text, and two texts).
 */
public abstract class LoadMoreView {

    /** Idle: waiting to be shown, which starts the next load. */
    public static final int STATUS_DEFAULT = 1;
    /** A next page is being loaded. */
    public static final int STATUS_LOADING = 2;
    /** The last load failed; a click on the row retries. */
    public static final int STATUS_FAIL = 3;
    /** There is no further page. */
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    /** Ids of the three parts of the row built in code. */
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Whether the row disappears (true) or shows its "no more data" part (false) at the end. */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    /** Shows the part of the row that matches the current status and hides the others. */
    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                show(holder, true, false, false);
                break;
            case STATUS_FAIL:
                show(holder, false, true, false);
                break;
            case STATUS_END:
                show(holder, false, false, !loadMoreEndGone);
                break;
            case STATUS_DEFAULT:
            default:
                show(holder, false, false, false);
                break;
        }
    }

    private void show(BaseViewHolder holder, boolean loading, boolean fail, boolean end) {
        setShown(holder.getView(getLoadingViewId()), loading);
        setShown(holder.getView(getLoadFailViewId()), fail);
        setShown(holder.getView(getLoadEndViewId()), end);
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Creates the row: inflates {@link #getLayoutId()} when a subclass gives one, else builds it. */
    public View createView(ViewGroup parent) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        Context context = parent.getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(pad, pad, pad, pad);

        LinearLayout loading = new LinearLayout(context);
        loading.setId(loadingId);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        loading.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        loading.addView(text(context, "正在加载…"));
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView fail = text(context, "加载失败，点击重试");
        fail.setId(failId);
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView end = text(context, "没有更多了");
        end.setId(endId);
        root.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff999999);
        return view;
    }

    /** Layout of the row, or 0 to build the default row in code. */
    public int getLayoutId() {
        return 0;
    }

    /** Id of the part shown while loading. */
    protected int getLoadingViewId() {
        return loadingId;
    }

    /** Id of the part shown after a failed load. */
    protected int getLoadFailViewId() {
        return failId;
    }

    /** Id of the part shown when there is no further page. */
    protected int getLoadEndViewId() {
        return endId;
    }
}
