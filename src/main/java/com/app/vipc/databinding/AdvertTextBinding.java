/*
 * Fills one text view from an AdvertInfo and shows or hides the row around it. The constructor
 * finds both views and marks a full rebind, and setAdvert stores the variable and sets its dirty
 * bit. executeBindings, which the framework runs after requestRebind, takes and clears the bits
 * and then applies them.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.AdvertInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds layout_advert_text: the text of an advert's content. The row is hidden while there is
 * no advert content.
 */
public class AdvertTextBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes nothing and looks up no views by id alone, so both views are found
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView advertText;
    // variables
    @Nullable
    private AdvertInfo advert;
    // dirty bits: 0x1 advert, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public AdvertTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 2 is the count of bound views: index 0 is the root LinearLayout and index 1 is the
        // TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.advertText = (TextView) bindings[1];
        this.advertText.setTag(null);
        setRootTag(root);
        // Starting with the full-rebind bit makes the first executeBindings write both views, even
        // if setAdvert is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            case BR.advert:
                // A value that is not an AdvertInfo fails this cast with ClassCastException. A
                // null passes and clears the advert.
                setAdvert((AdvertInfo) variable);
                return true;
        }
        return false;
    }

    public void setAdvert(@Nullable AdvertInfo advert) {
        this.advert = advert;
        // The bit is ORed in, so a full rebind already pending from invalidateAll is kept.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.advert);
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means a setter that runs during this pass sets its
            // bit again and is applied by the next pass.
            mDirtyFlags = 0;
        }
        AdvertInfo advert = this.advert;
        AdvertInfo.Content advertContent = null;
        String advertContentText = null;
        // 0x3 covers the advert bit and the full-rebind bit. A null advert or null content gives
        // null text and hides the row, while content with null text shows the row empty.
        if ((dirtyFlags & 0x3L) != 0) {
            // read advert.content.text
            advertContent = advert != null ? advert.getContent() : null;
            advertContentText = advertContent != null ? advertContent.getText() : null;
            TextViewBindingAdapter.setText(this.advertText, advertContentText);
            this.rootLayout.setVisibility(advertContent != null ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static AdvertTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the tag that data binding gives this layout is accepted, and any
        // other view throws.
        if (!"layout/layout_advert_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdvertTextBinding(bindingComponent, view);
    }
}
