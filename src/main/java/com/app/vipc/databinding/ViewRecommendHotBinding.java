/*
 * Binds a RecommendationInfo.HotEntity to five text views: the title of its left1 entry, and the
 * title and about text of its right1 and right2 entries. setHotEntity stores the entity, sets bit
 * 0x1 and requests a rebind. executeBindings then reads the three nested entries with a null check
 * at each level and writes all five strings together. A missing level yields null for every string
 * below it, so the matching views are written with null instead of keeping old text. The big
 * image, tag, title and layout containers are only exposed as fields for callers to fill.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.RecommendationInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ViewRecommendHotBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 6 to 12; slots 0 to 5 are the frame root and the five bound
        // text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left1, 6);
        sViewsWithIds.put(R.id.bigImage, 7);
        sViewsWithIds.put(R.id.right1, 8);
        sViewsWithIds.put(R.id.right2, 9);
        sViewsWithIds.put(R.id.bottom1, 10);
        sViewsWithIds.put(R.id.tag, 11);
        sViewsWithIds.put(R.id.title, 12);
    }
    // views
    @NonNull
    public final ImageView bigImage;
    @NonNull
    public final TextView rightTitle1;
    @NonNull
    public final TextView rightTitle2;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    private final TextView leftTitle;
    @NonNull
    private final TextView rightAbout1;
    @NonNull
    private final TextView rightAbout2;
    @NonNull
    public final android.widget.RelativeLayout right1Layout;
    @NonNull
    public final android.widget.RelativeLayout right2Layout;
    @NonNull
    public final android.widget.FrameLayout frameLayout;

    @NonNull
    public final android.widget.RelativeLayout leftLayout;

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tag;

    // values
    @Nullable
    private RecommendationInfo.HotEntity hotEntity;
    /**
     * Bit 0x1 marks a new hotEntity and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ViewRecommendHotBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: six bound views plus seven views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bigImage = (ImageView) bindings[7];
        this.rightTitle1 = (TextView) bindings[2];
        this.rightTitle1.setTag(null);
        this.rightTitle2 = (TextView) bindings[4];
        this.rightTitle2.setTag(null);
        this.bottomLayout = (android.widget.RelativeLayout) bindings[10];
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.leftLayout = (android.widget.RelativeLayout) bindings[6];
        this.leftTitle = (TextView) bindings[1];
        this.leftTitle.setTag(null);
        this.rightAbout1 = (TextView) bindings[3];
        this.rightAbout1.setTag(null);
        this.rightAbout2 = (TextView) bindings[5];
        this.rightAbout2.setTag(null);
        this.right1Layout = (android.widget.RelativeLayout) bindings[8];
        this.right2Layout = (android.widget.RelativeLayout) bindings[9];
        this.tag = (TextView) bindings[11];
        this.title = (TextView) bindings[12];
        setRootTag(root);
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

    public void setHotEntity(@Nullable RecommendationInfo.HotEntity hotEntity) {
        this.hotEntity = hotEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hotEntity);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.hotEntity:
                setHotEntity((RecommendationInfo.HotEntity) variable);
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendationInfo.HotEntity hotEntityJava0 = hotEntity;
        // The five strings start as null, so a null entity or entry leaves them null and the views
        // receive null text.
        String leftTitleJava2 = null;
        String right1TitleJava4 = null;
        String right1AboutJava5 = null;
        String right2TitleJava6 = null;
        String right2AboutJava7 = null;
        // 0x3 takes either a new entity (0x1) or a full rebind (0x2); with flags at 0 the method
        // reads and writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {

                // read hotEntity.left1
                RecommendationInfo.HotEntity.Left1Entity left1 = (hotEntityJava0 != null) ? hotEntityJava0.getLeft1() : null;
                // read hotEntity.right1
                RecommendationInfo.HotEntity.Right1Entity right1 = (hotEntityJava0 != null) ? hotEntityJava0.getRight1() : null;
                // read hotEntity.right2
                RecommendationInfo.HotEntity.Right2Entity right2 = (hotEntityJava0 != null) ? hotEntityJava0.getRight2() : null;

                // Each level is checked before the next read; an entity whose getLeft1() returns
                // null gives a null left title, while right1 and right2 are still read on their
                // own.
                leftTitleJava2 = (left1 != null) ? left1.getTitle() : null;
                // about and title are read together, and only when the entry exists; otherwise
                // both stay null.
                if (right1 != null) {
                    // read hotEntity.right1.about
                    right1AboutJava5 = right1.getAbout();
                    // read hotEntity.right1.title
                    right1TitleJava4 = right1.getTitle();
                }
                if (right2 != null) {
                    // read hotEntity.right2.about
                    right2AboutJava7 = right2.getAbout();
                    // read hotEntity.right2.title
                    right2TitleJava6 = right2.getTitle();
                }
        }
        // This uses the same mask as the read block, so strings are written only on a pass that
        // computed them; writing without the reads would push the null defaults.
        if ((dirtyFlags & 0x3L) != 0) {

                // Pairs: right1 title and about go to rightTitle1 and rightAbout1, right2 to
                // rightTitle2 and rightAbout2, and left1 title to leftTitle.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.rightTitle1, right1TitleJava4);


                android.databinding.adapters.TextViewBindingAdapter.setText(this.rightTitle2, right2TitleJava6);


                android.databinding.adapters.TextViewBindingAdapter.setText(this.leftTitle, leftTitleJava2);


                android.databinding.adapters.TextViewBindingAdapter.setText(this.rightAbout1, right1AboutJava5);


                android.databinding.adapters.TextViewBindingAdapter.setText(this.rightAbout2, right2AboutJava7);
        }
    }
    /**
     * Throws unless the view's tag is this layout's marker, before any binding is built.
     */
    @NonNull
    public static ViewRecommendHotBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/view_recommend_hot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRecommendHotBinding(bindingComponent, view);
    }
}
