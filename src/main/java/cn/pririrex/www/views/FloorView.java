package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.SubComments;
import cn.pririrex.www.utils.CommentViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The quoted replies ("floors") above a comment, stacked oldest first, each framed by the bound
 * drawable nested inside the frames of the later floors. A long thread shows only its first and
 * last floors and a bar in between; a tap on the bar opens all floors of that comment.
 *
 * <p>Set the data, factory, frame, comment and adapter, then call {@link #init()}.
 */
public class FloorView extends LinearLayout {
    /** Threads with more floors than this are folded. */
    private static final int FOLD_LIMIT = 6;
    /** Floors kept visible at each end of a folded thread. */
    private static final int FOLD_KEEP = 2;
    /** Comments whose folded floors were opened; kept while the comment objects live. */
    private static final Map<CommentInfo, Boolean> EXPANDED =
            Collections.synchronizedMap(new WeakHashMap<CommentInfo, Boolean>());

    private SubComments comments;
    private CommentViewFactory factory;
    private Drawable boundDrawer;
    private CommentInfo commentInfo;
    private int position;
    private RecyclerView.Adapter binder;
    private final int inset;

    public FloorView(Context context) {
        this(context, null);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        inset = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setComments(SubComments comments) {
        this.comments = comments;
    }

    /** Builds the view of each floor and of the fold bar. */
    public void setFactory(CommentViewFactory factory) {
        this.factory = factory;
    }

    /** The frame drawn around each floor. */
    public void setBoundDrawer(Drawable boundDrawer) {
        this.boundDrawer = boundDrawer;
    }

    /** The comment these floors belong to, and its row in the list. */
    public void setCommentInfo(CommentInfo commentInfo, int position) {
        this.commentInfo = commentInfo;
        this.position = position;
    }

    /** The list adapter, told to redraw the comment's row when its floors are opened. */
    public void setBinder(RecyclerView.Adapter binder) {
        this.binder = binder;
    }

    /** Builds the floors from the data set before. */
    public void init() {
        removeAllViews();
        if (comments == null || factory == null) {
            return;
        }
        int count = comments.size();
        boolean folded = count > FOLD_LIMIT && !EXPANDED.containsKey(commentInfo);
        List<View> floors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (folded && i == FOLD_KEEP) {
                View bar = factory.buildSubHideFloor(count - 2 * FOLD_KEEP, this);
                bar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFolded();
                    }
                });
                floors.add(bar);
                // Skips the hidden floors up to the last FOLD_KEEP.
                i = count - FOLD_KEEP - 1;
                continue;
            }
            floors.add(factory.buildSubFloor(comments.get(i), this));
        }
        // The first floor is the innermost: floor j of n sits inside n - 1 - j frames.
        for (int j = 0; j < floors.size(); j++) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = (floors.size() - 1 - j) * inset;
            addView(floors.get(j), params);
        }
    }

    private void openFolded() {
        if (commentInfo != null) {
            EXPANDED.put(commentInfo, Boolean.TRUE);
        }
        if (binder != null) {
            binder.notifyItemChanged(position);
        } else {
            init();
        }
    }

    /** Draws each floor's frame, from the top of the first floor to the bottom of that floor. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (boundDrawer != null && getChildCount() > 0) {
            int top = getChildAt(0).getTop();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                boundDrawer.setBounds(params.leftMargin, top, getWidth() - params.rightMargin, child.getBottom());
                boundDrawer.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }
}
