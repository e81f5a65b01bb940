/*
 * Gives typed access to a lottery entrance block inside a LinearLayout root. The block holds two
 * RelativeLayout entries, each with an image and a title, plus a LinearLayout row of four button
 * text views. The layout declares no variables, so nothing is bound: the constructor maps the tree
 * once, and setVariable, onFieldChange and executeBindings do no work beyond handling the dirty
 * bit. Callers fill the images and texts and attach listeners through the public fields.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vipc.R;

public class ViewRecommendLotteryEntranceBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven views are found by id and placed in slots 1 to 11; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are the first entry with its image and title, 4 to 6 the second entry, 7
        // the button row and 8 to 11 the four buttons.
        sViewsWithIds.put(R.id.one, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.two, 4);
        sViewsWithIds.put(R.id.image2, 5);
        sViewsWithIds.put(R.id.titleText2, 6);
        sViewsWithIds.put(R.id.layout_linear, 7);
        sViewsWithIds.put(R.id.btn, 8);
        sViewsWithIds.put(R.id.btn2, 9);
        sViewsWithIds.put(R.id.btn3, 10);
        sViewsWithIds.put(R.id.btn4, 11);
    }
    // views
    @NonNull
    public final TextView btn1;
    @NonNull
    public final TextView btn2;
    @NonNull
    public final TextView btn3;
    @NonNull
    public final TextView btn4;
    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final android.widget.LinearLayout layoutLinear;

    /**
     * The bound root, kept private; its layout tag is reset in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;


    // views
    @NonNull
    public final android.widget.RelativeLayout layoutOne;

    @NonNull
    public final TextView titleText1;
    @NonNull
    public final TextView titleText2;
    @NonNull
    public final android.widget.RelativeLayout layoutTwo;
    /**
     * Only bit 0x1 is used; -1 leaves a pass pending from construction on.
     */
    private long mDirtyFlags = -1;

    public ViewRecommendLotteryEntranceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root plus the eleven views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Field names differ from the ids: R.id.btn fills btn1, R.id.image fills image1 and
        // R.id.titleText fills titleText1.
        this.btn1 = (TextView) bindings[8];
        this.btn2 = (TextView) bindings[9];
        this.btn3 = (TextView) bindings[10];
        this.btn4 = (TextView) bindings[11];
        this.image1 = (ImageView) bindings[2];
        this.image2 = (ImageView) bindings[5];
        this.layoutLinear = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is the only view whose tag the constructor resets.
        this.rootLayout.setTag(null);
        this.layoutOne = (android.widget.RelativeLayout) bindings[1];
        this.titleText1 = (TextView) bindings[3];
        this.titleText2 = (TextView) bindings[6];
        this.layoutTwo = (android.widget.RelativeLayout) bindings[4];
        setRootTag(root);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the whole pass, since no view depends on a variable.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /**
     * Rejects any view whose tag is not this layout's marker by throwing.
     */
    @NonNull
    public static ViewRecommendLotteryEntranceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/view_recommend_lottery_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRecommendLotteryEntranceBinding(bindingComponent, view);
    }

}
