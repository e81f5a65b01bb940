/*
 * Binds the sports-lottery entrance layout: a root LinearLayout, two bottom TextViews and an
 * included advert-text layout. Its single variable, `advert`, is forwarded to the included binding
 * on each rebind, and that binding's bindings are then run at once. Invalidation and
 * pending-binding checks pass through to the include as well. `setAdvert` sets bit 1 and
 * `invalidateAll` sets bit 2.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.AdvertInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class LotterySporteryEntranceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView textBottomOne;
    @NonNull
    public final TextView textBottomTwo;
    @Nullable
    private final AdvertTextBinding mAdvertText;
    private long mDirtyFlags = -1;
    @Nullable
    private AdvertInfo mAdvert;

    static {
        // The root (index 0) holds the `layout_advert_text` include; its binding goes into slot 1
        // of the four-slot array.
        sIncludes.setIncludes(0, new String[]{"layout_advert_text"}, new int[]{1}, new int[]{R.layout.layout_advert_text});
        sViewsWithIds = new SparseIntArray();
        // The two bottom TextViews are located by id into slots 2 and 3; no expression binds them.
        sViewsWithIds.put(R.id.bottomOne, 2);
        sViewsWithIds.put(R.id.bottomTwo, 3);
    }

    public LotterySporteryEntranceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textBottomOne = (TextView) bindings[2];
        this.textBottomTwo = (TextView) bindings[3];

        this.mAdvertText = (AdvertTextBinding) bindings[1];
        // As a contained binding, the advert include follows this binding's lifecycle.
        this.setContainedBinding(this.mAdvertText);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static LotterySporteryEntranceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/lottery_sportery_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LotterySporteryEntranceBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        // The include keeps separate dirty flags, so it must be invalidated on its own.
        this.mAdvertText.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when this binding has no dirty bits of its own; a pending change inside the
        // advert include still counts.
        return this.mAdvertText.hasPendingBindings();
    }

    public void setAdvert(@Nullable AdvertInfo advert) {
        this.mAdvert = advert;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.advert);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.advert:
                setAdvert((AdvertInfo) variable);
                return true;
        }
        return false;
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AdvertInfo advert = this.mAdvert;
        // Mask 3 covers both the advert bit and the full-invalidation bit, so the first bind also
        // passes a null advert to the include.
        if ((dirtyFlags & 3L) != 0L) {
            this.mAdvertText.setAdvert(advert);
        }

        // Flushes the include right after it receives the advert.
        this.executeBindingsOn(this.mAdvertText);
    }
}
