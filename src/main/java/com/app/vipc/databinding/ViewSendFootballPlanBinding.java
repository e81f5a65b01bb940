/*
 * Binds a RelativeLayout that wraps one included jczq bet-display binding and hands it the games
 * value. invalidateAll marks bit 2 and requests a rebind. executeBindings forwards games when mask
 * 3 matches, then runs the child's pending bindings. setVariable always returns false because no
 * variable id is accepted.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;

public class ViewSendFootballPlanBinding extends ViewDataBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds = null;
    @Nullable
    private final ItemJczqBetDisplayBinding betDisplay;
    @Nullable
    private CircleBasePostItemInfo.Games games;
    /**
     * Begins at -1 and becomes 2 once the constructor calls invalidateAll; only executeBindings
     * clears it, under the lock.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final RelativeLayout rootLayout;

    static {
        // Slot 0 is the root; its one include occupies slot 1, which the constructor casts to
        // betDisplay.
        includes = new IncludedLayouts(2);
        includes.setIncludes(0, new String[]{"item_jczq_bet_display"}, new int[]{1}, new int[]{R.layout.item_jczq_bet_display});
    }

    public ViewSendFootballPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.betDisplay = (ItemJczqBetDisplayBinding) bindings[1];
        setContainedBinding(this.betDisplay);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first full bind is queued here, so games reaches the display and the child's own
        // bindings run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.betDisplay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The child is consulted only when this binding has no bits of its own pending.
        return this.betDisplay.hasPendingBindings();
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
        synchronized (this) {
            // Copy and reset share one lock, so a bit set by another call during the pass is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CircleBasePostItemInfo.Games games2 = this.games;
        // Mask 3 is 2|1. A full bind leaves 2 in the snapshot, and 2 & 3 is nonzero, so games is
        // passed on.
        if ((dirtyFlags & 3) != 0) {
            this.betDisplay.setGames(games2);
        }
        executeBindingsOn(this.betDisplay);
    }

    @NonNull
    public static ViewSendFootballPlanBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root tagged with this layout's name is accepted; otherwise bind throws a
        // RuntimeException naming the tag it found.
        if ("layout/viewstub_send_football_plan_0".equals(view.getTag())) {
            return new ViewSendFootballPlanBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
