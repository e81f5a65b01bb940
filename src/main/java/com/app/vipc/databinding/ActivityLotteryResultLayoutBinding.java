/*
 * Holds the views of activity_lottery_result_layout and passes its AdvertInfo variable into the
 * lottery_sportery_entrance include, which sits directly on the root view. The constructor maps
 * five slots, pulls the pinned-header list, mask, root and toolbar panel out by index and marks
 * everything dirty. setAdvert and invalidateAll set bits 1 and 2; executeBindings clears them
 * under the lock, forwards the advert when either is set, then runs the include.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ActivityLotteryResultLayoutBinding extends ViewDataBinding {
	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags;
	@Nullable
	private AdvertInfo advert;
	@Nullable
	private final LotterySporteryEntranceBinding entranceBinding;
	@NonNull
	public final FrameLayout mask;
	@NonNull
	public final PinnedHeaderExpandableListView listView;
	@NonNull
	public final RelativeLayout rootLayout;
	@Nullable
	public final View toolbarRoot;

	static {
		sIncludes = new IncludedLayouts(5);
		// The include is a direct child of the root (index 0) and its binding goes into slot 2.
		sIncludes.setIncludes(0, new String[]{"lottery_sportery_entrance"}, new int[]{2}, new int[]{R.layout.lottery_sportery_entrance});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbarRootPnl, 1);
		sViewsWithIds.put(R.id.listView, 3);
		sViewsWithIds.put(R.id.mask, 4);
	}

	public ActivityLotteryResultLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		this.dirtyFlags = -1;
		// Slots: 0 is the tagged root, 1, 3 and 4 come from the id table, and 2 is the include.
		Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		// Views found only by id carry no binding marker tag, so, unlike the root, their tags are
		// not cleared.
		this.listView = (PinnedHeaderExpandableListView) bindings[3];
		this.mask = (FrameLayout) bindings[4];
		this.entranceBinding = (LotterySporteryEntranceBinding) bindings[2];
		setContainedBinding(this.entranceBinding);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.toolbarRoot = (View) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces any earlier bits with 2, which the mask 3 in executeBindings treats like an
			// advert change.
			this.dirtyFlags = 2;
		}
		this.entranceBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work inside the include also counts, since executeBindings runs it.
		if (this.entranceBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	public void setAdvert(@Nullable AdvertInfo advert) {
		this.advert = advert;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.advert);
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
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		AdvertInfo advert = this.advert;
		// Example: flags 1 from setAdvert or 2 from invalidateAll both give a nonzero result with
		// 3, so the include receives the current advert, null included.
		if ((dirtyFlags & 3) != 0) {
			this.entranceBinding.setAdvert(advert);
		}
		executeBindingsOn(this.entranceBinding);
	}

	@NonNull
	public static ActivityLotteryResultLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The tag check rejects views inflated from another layout.
		if ("layout/activity_lottery_result_layout_0".equals(view.getTag())) {
			return new ActivityLotteryResultLayoutBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
