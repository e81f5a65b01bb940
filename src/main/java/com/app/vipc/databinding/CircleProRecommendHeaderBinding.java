/*
 * Ties three nullable strings to the two text views of the header row. Each setter stores its
 * value, ORs its own bit into mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears the flags in one locked step and rewrites only the views
 * whose bits are set. The constructor ends with invalidateAll, so the first pass writes both views
 * even when no variable has been set, passing null to both texts.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Header row of the plan lists: a short title label over a text. The text is content when it is
 * set, else topic (the notice list sets content, the topic list sets topic).
 */
public class CircleProRecommendHeaderBinding extends ViewDataBinding {

    /**
     * Both tables are null because the layout has no included layouts and no views found by id
     * alone, so mapBindings locates the three views through their binding tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    // variables
    @Nullable
    private String title;
    @Nullable
    private String content;
    @Nullable
    private String topic;
    // dirty bits: 0x1 title, 0x2 content, 0x4 topic, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public CircleProRecommendHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a three-slot array with the root at 0, the title view at 1 and the content view at
        // 2. Clearing each tag afterwards removes the markers that the walk used.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x8 already matches every test in executeBindings, so any
            // pending variable bits would add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit, means executeBindings has not run since
            // the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.title:
                // The cast throws ClassCastException when the value is not a String; null passes
                // through and clears the field.
                setTitle((String) variable);
                return true;
            case BR.content:
                setContent((String) variable);
                return true;
            case BR.topic:
                setTopic((String) variable);
                return true;
        }
        return false;
    }

    public void setTitle(@Nullable String title) {
        // The field is written before the flag, so the rebind that the flag triggers reads the new
        // value.
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setContent(@Nullable String content) {
        this.content = content;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    public void setTopic(@Nullable String topic) {
        this.topic = topic;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.topic);
        super.requestRebind();
    }

    /**
     * No observable fields are bound here, so a field change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing happen in one locked block. A setter that runs during this pass
            // sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        String content = this.content;
        String topic = this.topic;
        // 0x9 is the title bit plus the full-rebind bit, so a change to content or topic alone
        // leaves the title view untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // 0xe covers content, topic and full rebind, since both feed this one view. Example: with
        // content null and topic "Hot" the view shows Hot; setContent("New") then shows New, and
        // topic is ignored while content stays non-null.
        if ((dirtyFlags & 0xeL) != 0) {
            // read content ?? topic
            TextViewBindingAdapter.setText(this.contentText, content != null ? content : topic);
        }
    }

    @NonNull
    public static CircleProRecommendHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag its layout file gives it. A view inflated from another
        // layout fails here with RuntimeException instead of a bad cast later.
        if (!"layout/circle_pro_recommend_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleProRecommendHeaderBinding(bindingComponent, view);
    }
}
