/*
 * Binds a circle post item layout to a CircleBasePostItemInfo and a few display flags, and pushes
 * their values into a title, a link button, a divider, a win image and the included plan header
 * and footer bindings. Each setter stores its value, sets one bit in dirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed; bit 256 stands for everything after invalidateAll. Derived choices,
 * such as the title line count and divider visibility, are recorded as extra bits on the local
 * copy only, and the includes and any inflated stub bindings are run in the same pass.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.fragments.MyCircleChatItemBindHandler;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class CirclePostItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ViewStubProxy share3DPlanStub;
    @NonNull
    public final ViewStubProxy share3DZxPlanStub;
    @NonNull
    public final ViewStubProxy shareBasketballPlanStub;
    @NonNull
    public final ViewStubProxy shareFootballPlanStub;
    @NonNull
    public final ViewStubProxy shareSsqDltPlanStub;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageButton linkButton;
    @NonNull
    public final ViewStubProxy imagesStub;
    @NonNull
    public final TextView linkText;
    @Nullable
    private final CirclePlanHeaderBinding planHeader;
    @Nullable
    private final CirclePlanFooterBinding planFooter;
    @NonNull
    private final View divider;
    @NonNull
    private final ImageView winImage;
    @Nullable
    private CircleBasePostItemInfo postInfo;
    @Nullable
    private Boolean selected;
    @Nullable
    private Boolean imageVisible;
    @Nullable
    private int maxLines;
    @Nullable
    private Boolean showLabel;
    @Nullable
    private boolean titleHidden;
    @Nullable
    private boolean imagesHidden;
    @Nullable
    private Boolean showDivider;
    /**
     * Pending-change bits: 2 is maxLines, 4 titleHidden, 8 imageVisible, 16 showLabel, 32
     * postInfo, 64 showDivider, 128 imagesHidden and 256 a full rebind. The field starts at -1,
     * but the constructor's invalidateAll call sets it to 256.
     */
    private long dirtyFlags = -1L;

    public CirclePostItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 15 slots from the view tree. Slot 0 is the root, slots 1 to 4 are the views whose
        // tags are cleared below, slots 5 and 6 are the included bindings, and slots 7 to 14 are
        // the id views listed in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Each stub proxy is tied to this binding, so a layout inflated from it later gets its
        // bindings run at the end of executeBindings.
        this.share3DPlanStub = new ViewStubProxy((ViewStub) bindings[12]);
        this.share3DPlanStub.setContainingBinding(this);
        this.share3DZxPlanStub = new ViewStubProxy((ViewStub) bindings[13]);
        this.share3DZxPlanStub.setContainingBinding(this);
        this.shareBasketballPlanStub = new ViewStubProxy((ViewStub) bindings[10]);
        this.shareBasketballPlanStub.setContainingBinding(this);
        this.shareFootballPlanStub = new ViewStubProxy((ViewStub) bindings[9]);
        this.shareFootballPlanStub.setContainingBinding(this);
        this.shareSsqDltPlanStub = new ViewStubProxy((ViewStub) bindings[11]);
        this.shareSsqDltPlanStub.setContainingBinding(this);
        this.rootLayout = (LinearLayout) bindings[0];
        // The binding tag is cleared here; rootLayout and linkButton then receive the post itself
        // as their tag whenever postInfo is rebound.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        // contentLayout and linkText are reached by id only, so their tags are left untouched.
        this.contentLayout = (LinearLayout) bindings[7];
        this.linkButton = (ImageButton) bindings[1];
        this.linkButton.setTag(null);
        this.imagesStub = new ViewStubProxy((ViewStub) bindings[14]);
        this.imagesStub.setContainingBinding(this);
        this.linkText = (TextView) bindings[8];
        this.planHeader = (CirclePlanHeaderBinding) bindings[5];
        // Marks the header and footer as children of this binding; invalidateAll and
        // hasPendingBindings below also consult them directly.
        setContainedBinding(this.planHeader);
        this.planFooter = (CirclePlanFooterBinding) bindings[6];
        setContainedBinding(this.planFooter);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.winImage = (ImageView) bindings[4];
        this.winImage.setTag(null);
        setRootTag(root);
        // Schedules a first pass with every guarded block enabled, so all views get their initial
        // values.
        invalidateAll();
    }

    @NonNull
    public static CirclePostItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws.
        if ("layout/circle_post_item_layout_0".equals(view.getTag())) {
            return new CirclePostItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 256, so this single bit makes every
            // block run on the next pass.
            this.dirtyFlags = 256;
        }
        this.planHeader.invalidateAll();
        this.planFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header or footer also makes this binding report pending, even when
        // its own bits are all clear.
        if (this.planHeader.hasPendingBindings() || this.planFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
    }

    public void setMaxLines(int maxLines) {
        // Every setter below follows the same pattern: store the value, set its own bit under the
        // lock, notify observers of its BR id, then schedule a rebind. A maxLines of 0 means no
        // explicit limit, and executeBindings then picks a default.
        this.maxLines = maxLines;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.maxLines);
        super.requestRebind();
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public void setTitleHidden(boolean titleHidden) {
        // Bit 4; true hides the title with GONE, false shows it.
        this.titleHidden = titleHidden;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.titleHidden);
        super.requestRebind();
    }

    public void setImageVisible(@Nullable Boolean imageVisible) {
        // Bit 8; a null value counts as false and hides the win image.
        this.imageVisible = imageVisible;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.imageVisible);
        super.requestRebind();
    }

    public void setShowLabel(@Nullable Boolean showLabel) {
        // Bit 16; the Boolean goes unchanged to the footer's setLiked, null included.
        this.showLabel = showLabel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.showLabel);
        super.requestRebind();
    }

    public void setPostInfo(@Nullable CircleBasePostItemInfo postInfo) {
        // Bit 32 drives most of the item: view tags, title text, header, footer, divider and win
        // image all rebind from it, and it also joins the title line-count check.
        this.postInfo = postInfo;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.postInfo);
        super.requestRebind();
    }

    public void setShowDivider(@Nullable Boolean showDivider) {
        // Bit 64; the unboxed value, with null read as false, is passed to the header's setExpert.
        this.showDivider = showDivider;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.showDivider);
        super.requestRebind();
    }

    public void setImagesHidden(boolean imagesHidden) {
        // Bit 128; true hides the plan footer's root view, not the image stub.
        this.imagesHidden = imagesHidden;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.imagesHidden);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.selected:
                setSelected((Boolean) variable);
                return true;
            case BR.maxLines:
                // maxLines, titleHidden and imagesHidden are primitives, so a null for these ids
                // throws NullPointerException on unboxing, and a value of the wrong type fails the
                // cast.
                setMaxLines((int) variable);
                return true;
            case BR.titleHidden:
                setTitleHidden((boolean) variable);
                return true;
            case BR.imageVisible:
                setImageVisible((Boolean) variable);
                return true;
            case BR.showLabel:
                setShowLabel((Boolean) variable);
                return true;
            case BR.postInfo:
                setPostInfo((CircleBasePostItemInfo) variable);
                return true;
            case BR.showDivider:
                setShowDivider((Boolean) variable);
                return true;
            case BR.imagesHidden:
                setImagesHidden((boolean) variable);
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
        long dirtyFlagsLocal;
        synchronized (this) {
            // Snapshots and clears the bits under the lock. A setter that runs during this pass
            // sets a fresh bit for the next pass rather than being lost, and the derived bits
            // added below never reach the field.
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int maxLinesLocal = this.maxLines;
        boolean titleHiddenLocal = this.titleHidden;
        boolean notType2 = false;
        int footerVisibility = 0;
        boolean maxLinesUnset = false;
        int postInfoType = 0;
        Boolean imageVisibleLocal = this.imageVisible;
        Boolean showLabelLocal = this.showLabel;
        String postInfoWinImage = null;
        CircleBasePostItemInfo postInfoLocal = this.postInfo;
        Boolean showDividerLocal = this.showDivider;
        boolean showDividerValue = false;
        boolean hasJclq = false;
        boolean imagesHiddenLocal = this.imagesHidden;
        // Mask 290 is maxLines, postInfo or a full rebind, because the title line limit depends on
        // both values. Bit 16777216 records that maxLines is 0 and a default is needed; otherwise
        // bit 8388608 is set.
        if ((dirtyFlagsLocal & 290) != 0) {
            maxLinesUnset = maxLinesLocal == 0;
            if ((dirtyFlagsLocal & 290) != 0) {
                if (maxLinesUnset) {
                    dirtyFlagsLocal |= 16777216;
                } else {
                    dirtyFlagsLocal |= 8388608;
                }
            }
        }
        int titleVisibility;
        if ((dirtyFlagsLocal & 260) != 0) {
            if ((dirtyFlagsLocal & 260) != 0) {
                if (titleHiddenLocal) {
                    dirtyFlagsLocal |= 1048576;
                } else {
                    dirtyFlagsLocal |= 524288;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE, here and in the other visibility values.
            titleVisibility = titleHiddenLocal ? 8 : 0;
        } else {
            titleVisibility = 0;
        }
        int winImageVisibility;
        if ((dirtyFlagsLocal & 264) != 0) {
            // safeUnbox turns a null Boolean into false.
            boolean imageVisibleValue = DynamicUtil.safeUnbox(imageVisibleLocal);
            if ((dirtyFlagsLocal & 264) != 0) {
                if (imageVisibleValue) {
                    dirtyFlagsLocal |= 4096;
                } else {
                    dirtyFlagsLocal |= 2048;
                }
            }
            winImageVisibility = imageVisibleValue ? 0 : 8;
        } else {
            winImageVisibility = 0;
        }
        if ((dirtyFlagsLocal & 288) != 0) {
            // With no post, the type stays 0 and the image address stays null, so a null post
            // counts as not type 2.
            if (postInfoLocal != null) {
                postInfoType = postInfoLocal.getType();
                postInfoWinImage = postInfoLocal.getWinImage();
            } else {
                postInfoWinImage = null;
            }
            // Bit 512 marks a type 2 post and enables the jclq lookup below; bit 1024 marks any
            // other type.
            notType2 = postInfoType != 2;
            if ((dirtyFlagsLocal & 288) != 0) {
                if (notType2) {
                    dirtyFlagsLocal |= 1024;
                } else {
                    dirtyFlagsLocal |= 512;
                }
            }
        }
        if ((dirtyFlagsLocal & 320) != 0) {
            showDividerValue = DynamicUtil.safeUnbox(showDividerLocal);
        }
        if ((dirtyFlagsLocal & 384) != 0) {
            if ((dirtyFlagsLocal & 384) != 0) {
                if (imagesHiddenLocal) {
                    dirtyFlagsLocal |= 65536;
                } else {
                    dirtyFlagsLocal |= 32768;
                }
            }
            footerVisibility = imagesHiddenLocal ? 8 : 0;
        }
        // Without an explicit max, type 2 posts show 3 title lines, others 5.
        int defaultMaxLines;
        // Mask 16777728 is type 2 (bit 512) or maxLines unset (bit 16777216); only these cases
        // need the jclq lookup or the default line count.
        if ((dirtyFlagsLocal & 16777728) != 0) {
            if ((dirtyFlagsLocal & 512) != 0) {
                // jclq is read only for type 2 posts. When it is absent, bit 131072 passes the
                // divider decision on to jczq.
                hasJclq = (postInfoLocal != null ? postInfoLocal.getJclq() : null) != null;
                if ((dirtyFlagsLocal & 512) != 0) {
                    if (hasJclq) {
                        dirtyFlagsLocal |= 262144;
                    } else {
                        dirtyFlagsLocal |= 131072;
                    }
                }
            }
            if ((dirtyFlagsLocal & 16777216) != 0) {
                // Re-reads the type from the post, so a change to maxLines alone, which skips the
                // postInfo block and leaves postInfoType at 0, still sees the real type.
                boolean isType2 = (postInfoLocal != null ? postInfoLocal.getType() : postInfoType) == 2;
                if ((dirtyFlagsLocal & 16777216) != 0) {
                    if (isType2) {
                        dirtyFlagsLocal |= 4194304;
                    } else {
                        dirtyFlagsLocal |= 2097152;
                    }
                }
                defaultMaxLines = isType2 ? 3 : 5;
            } else {
                defaultMaxLines = 0;
            }
        } else {
            defaultMaxLines = 0;
        }
        // Example: maxLines 0 on a type 2 post sets bit 16777216 and makes isType2 true, so
        // defaultMaxLines is 3 and the title shows 3 lines. maxLines 4 gives 4 lines whatever the
        // type. Outside mask 290 the value 0 is computed but never applied.
        int titleMaxLines = (dirtyFlagsLocal & 290) != 0 ? (maxLinesUnset ? defaultMaxLines : maxLinesLocal) : 0;
        // The divider is hidden unless a type 2 post has neither jclq nor jczq data.
        boolean hideDivider;
        if ((dirtyFlagsLocal & 131072) != 0) {
            // Reached only for a type 2 post without jclq; the presence of jczq then decides.
            hideDivider = (postInfoLocal != null ? postInfoLocal.getJczq() : null) != null;
        } else {
            hideDivider = false;
        }
        if ((dirtyFlagsLocal & 512) != 0) {
            if (hasJclq) {
                hideDivider = true;
            }
        } else {
            // For posts that are not type 2 this resets the flag, and the notType2 check just
            // below hides the divider instead.
            hideDivider = false;
        }
        int dividerVisibility;
        if ((dirtyFlagsLocal & 288) != 0) {
            if (notType2) {
                hideDivider = true;
            }
            if ((dirtyFlagsLocal & 288) != 0) {
                if (hideDivider) {
                    dirtyFlagsLocal |= 16384;
                } else {
                    dirtyFlagsLocal |= 8192;
                }
            }
            // Example: a type 2 post with jczq but no jclq takes the 131072 branch, so hideDivider
            // is true and visibility is 8. A type 2 post with neither keeps false and shows the
            // divider.
            dividerVisibility = hideDivider ? 8 : 0;
        } else {
            dividerVisibility = 0;
        }
        // All post-driven views refresh together. The header and footer only receive the post
        // here; they update their own views in executeBindingsOn below.
        if ((dirtyFlagsLocal & 288) != 0) {
            this.rootLayout.setTag(postInfoLocal);
            MyCircleChatItemBindHandler.setTopicText(this.titleText, postInfoLocal);
            this.linkButton.setTag(postInfoLocal);
            this.planHeader.setItem(postInfoLocal);
            this.planFooter.setPostInfo(postInfoLocal);
            this.divider.setVisibility(dividerVisibility);
            // With no post, a null image address is passed here.
            CommonUtils.loadImageDefault(this.winImage, postInfoWinImage);
        }
        if ((dirtyFlagsLocal & 290) != 0) {
            this.titleText.setMaxLines(titleMaxLines);
        }
        if ((dirtyFlagsLocal & 260) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlagsLocal & 320) != 0) {
            this.planHeader.setExpert(showDividerValue);
        }
        if ((dirtyFlagsLocal & 384) != 0) {
            this.planFooter.getRoot().setVisibility(footerVisibility);
        }
        if ((dirtyFlagsLocal & 272) != 0) {
            this.planFooter.setLiked(showLabelLocal);
        }
        if ((dirtyFlagsLocal & 264) != 0) {
            this.winImage.setVisibility(winImageVisibility);
        }
        // The includes are always run so their own pending changes get applied. Each stub's
        // binding is run only when getBinding returns one.
        executeBindingsOn(this.planHeader);
        executeBindingsOn(this.planFooter);
        if (this.share3DPlanStub.getBinding() != null) {
            executeBindingsOn(this.share3DPlanStub.getBinding());
        }
        if (this.share3DZxPlanStub.getBinding() != null) {
            executeBindingsOn(this.share3DZxPlanStub.getBinding());
        }
        if (this.shareBasketballPlanStub.getBinding() != null) {
            executeBindingsOn(this.shareBasketballPlanStub.getBinding());
        }
        if (this.shareFootballPlanStub.getBinding() != null) {
            executeBindingsOn(this.shareFootballPlanStub.getBinding());
        }
        if (this.shareSsqDltPlanStub.getBinding() != null) {
            executeBindingsOn(this.shareSsqDltPlanStub.getBinding());
        }
        if (this.imagesStub.getBinding() != null) {
            executeBindingsOn(this.imagesStub.getBinding());
        }
    }

    static {
        // Slot 0 holds the two includes, which land in slots 5 and 6 with their layout ids. The
        // id-only views get slots 7 to 14, matching the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"circle_plan_header", "circle_plan_footer"}, new int[]{5, 6}, new int[]{R.layout.circle_plan_header, R.layout.circle_plan_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentRoot, 7);
        sViewsWithIds.put(R.id.link, 8);
        sViewsWithIds.put(R.id.ShareFootballPlanLayout, 9);
        sViewsWithIds.put(R.id.ShareBasketballPlanLayout, 10);
        sViewsWithIds.put(R.id.ShareSsqDltPlanLayout, 11);
        sViewsWithIds.put(R.id.Share3DPlanLayout, 12);
        sViewsWithIds.put(R.id.Share3DZxPlanLayout, 13);
        sViewsWithIds.put(R.id.images_9_layout, 14);
    }
}
