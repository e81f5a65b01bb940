/*
 * Binds the send-post screen layout. The constructor locates fourteen views by slot, wraps seven
 * ViewStubs in ViewStubProxy objects and schedules a first pass. The only variable is hidden:
 * setHidden or setVariable stores it, raises a dirty bit and requests a rebind, and
 * executeBindings later turns it into the header's visibility. Each pass also runs the pending
 * bindings of every stub that has already been inflated.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pririrex.www.views.GridViewInScrollView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ActivitySendMainBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to their slot numbers in the bindings array. Slot 0 (the scroll view) and slot
     * 1 (the header text) are not listed; those are the two views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.sendCirclesRoot, 2);
        viewsWithIds.put(R.id.etComments, 3);
        viewsWithIds.put(R.id.ShareArticle, 4);
        viewsWithIds.put(R.id.ShareFootballPlan, 5);
        viewsWithIds.put(R.id.ShareBasketPlanPlan, 6);
        viewsWithIds.put(R.id.sendCircle, 7);
        viewsWithIds.put(R.id.sendSsq, 8);
        viewsWithIds.put(R.id.send3d, 9);
        viewsWithIds.put(R.id.send3dZhixuan, 10);
        viewsWithIds.put(R.id.divider, 11);
        viewsWithIds.put(R.id.tagTitle, 12);
        viewsWithIds.put(R.id.gvTopic, 13);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass. Bit 0x1
     * marks that hidden changed and bit 0x2 marks a full invalidation.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private boolean hidden;
    @NonNull
    public final ViewStubProxy shareArticleStub;
    @NonNull
    public final ViewStubProxy shareBasketPlanStub;
    @NonNull
    public final ViewStubProxy shareFootballPlanStub;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText etComments;
    @NonNull
    public final GridViewInScrollView gvTopic;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ViewStubProxy send3dStub;
    @NonNull
    public final ViewStubProxy send3dZhixuanStub;
    @NonNull
    public final ViewStubProxy sendCircleStub;
    @NonNull
    public final LinearLayout sendCirclesRoot;
    @NonNull
    public final ViewStubProxy sendSsqStub;
    @NonNull
    public final TextView tagTitle;
    @NonNull
    public final TextView headerText;

    public ActivitySendMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 14 slots, and the indices read below must match viewsWithIds. For example,
        // etComments comes from slot 3 because R.id.etComments was put at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.shareArticleStub = new ViewStubProxy((ViewStub) bindings[4]);
        // Linking each proxy to this binding lets it attach the stub's own binding once the stub
        // inflates. Until then getBinding returns null, which executeBindings checks.
        this.shareArticleStub.setContainingBinding(this);
        this.shareBasketPlanStub = new ViewStubProxy((ViewStub) bindings[6]);
        this.shareBasketPlanStub.setContainingBinding(this);
        this.shareFootballPlanStub = new ViewStubProxy((ViewStub) bindings[5]);
        this.shareFootballPlanStub.setContainingBinding(this);
        this.divider = (View) bindings[11];
        this.etComments = (EditText) bindings[3];
        this.gvTopic = (GridViewInScrollView) bindings[13];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.send3dStub = new ViewStubProxy((ViewStub) bindings[9]);
        this.send3dStub.setContainingBinding(this);
        this.send3dZhixuanStub = new ViewStubProxy((ViewStub) bindings[10]);
        this.send3dZhixuanStub.setContainingBinding(this);
        this.sendCircleStub = new ViewStubProxy((ViewStub) bindings[7]);
        this.sendCircleStub.setContainingBinding(this);
        this.sendCirclesRoot = (LinearLayout) bindings[2];
        this.sendSsqStub = new ViewStubProxy((ViewStub) bindings[8]);
        this.sendSsqStub.setContainingBinding(this);
        this.tagTitle = (TextView) bindings[12];
        this.headerText = (TextView) bindings[1];
        this.headerText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the header's visibility is applied from the default
        // hidden=false even if setHidden is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. The value 2 alone is enough because the update check in
            // executeBindings tests mask 0x3, which includes it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setHidden(boolean Hidden) {
        // Stores the value before raising the bit, so the pass that follows the rebind request
        // reads the new value.
        this.hidden = Hidden;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hidden);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.hidden:
                setHidden((boolean) variable);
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
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock, so a setHidden call arriving during this pass
        // raises a fresh bit and gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean hiddenJava = hidden;
        int hiddenHeaderTextViewVISIBLEViewVISIBLE = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (hiddenJava) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // For example, hidden=true gives View.GONE, which removes the header from layout, and
            // false gives View.VISIBLE.
            hiddenHeaderTextViewVISIBLEViewVISIBLE = hiddenJava ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.headerText.setVisibility(hiddenHeaderTextViewVISIBLEViewVISIBLE);
        }
        // Each stub is checked on its own because any subset may be inflated. These calls run on
        // every pass, whatever the dirty bits are.
        if (this.shareArticleStub.getBinding() != null) {
            executeBindingsOn(this.shareArticleStub.getBinding());
        }
        if (this.shareBasketPlanStub.getBinding() != null) {
            executeBindingsOn(this.shareBasketPlanStub.getBinding());
        }
        if (this.shareFootballPlanStub.getBinding() != null) {
            executeBindingsOn(this.shareFootballPlanStub.getBinding());
        }
        if (this.send3dStub.getBinding() != null) {
            executeBindingsOn(this.send3dStub.getBinding());
        }
        if (this.send3dZhixuanStub.getBinding() != null) {
            executeBindingsOn(this.send3dZhixuanStub.getBinding());
        }
        if (this.sendCircleStub.getBinding() != null) {
            executeBindingsOn(this.sendCircleStub.getBinding());
        }
        if (this.sendSsqStub.getBinding() != null) {
            executeBindingsOn(this.sendSsqStub.getBinding());
        }
    }

    @NonNull
    public static ActivitySendMainBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker; a null tag also fails.
        if (!"layout/activity_send_main_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivitySendMainBinding(bindingComponent, root);
    }
}
