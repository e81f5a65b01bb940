/*
 * Exposes the radio group, its five buttons and the web view of fragment_radio_group as typed
 * fields for other code to configure. There are no variables or includes, so the binding pass only
 * clears flags. All seven child views are located by id into slots 1 to 7 of an eight-slot array,
 * in the order of the id table.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.vipc.R;

/**
 * Binds fragment_radio_group: up to five radio tabs over the web view. The fragment labels the
 * tabs and shows the third to fifth only when it has labels for them.
 */
public class FragmentRadioGroupBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a fixed slot. The constructor reads slots 2 to 6 as buttons rb0 to rb4,
        // so adding a button needs a new id entry, a larger array size and a new field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.rb0, 2);
        sViewsWithIds.put(R.id.rb1, 3);
        sViewsWithIds.put(R.id.rb2, 4);
        sViewsWithIds.put(R.id.rb3, 5);
        sViewsWithIds.put(R.id.rb4, 6);
        sViewsWithIds.put(R.id.webView, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton radioButton0;
    @NonNull
    public final RadioButton radioButton1;
    @NonNull
    public final RadioButton radioButton2;
    @NonNull
    public final RadioButton radioButton3;
    @NonNull
    public final RadioButton radioButton4;
    @NonNull
    public final WebView webView;
    // dirty bits: no variables, 0x1 full rebind
    private long mDirtyFlags = -1L;

    public FragmentRadioGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 8 is the root plus the seven id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; the id views have none.
        this.rootLayout.setTag(null);
        this.radioGroup = (RadioGroup) bindings[1];
        // The digit in each field name matches the digit in its id, from radioButton0 for rb0
        // through radioButton4 for rb4.
        this.radioButton0 = (RadioButton) bindings[2];
        this.radioButton1 = (RadioButton) bindings[3];
        this.radioButton2 = (RadioButton) bindings[4];
        this.radioButton3 = (RadioButton) bindings[5];
        this.radioButton4 = (RadioButton) bindings[6];
        this.webView = (WebView) bindings[7];
        setRootTag(root);
        // Schedules the single empty pass; the views keep whatever the layout file and later code
        // give them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags hold only the full-rebind bit, so this is true just until the scheduled
            // pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This layout declares no variables, so no id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Clearing the flags lets hasPendingBindings return false once the scheduled pass has run.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentRadioGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout fails the tag check and throws RuntimeException.
        if (!"layout/fragment_radio_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRadioGroupBinding(bindingComponent, view);
    }
}
