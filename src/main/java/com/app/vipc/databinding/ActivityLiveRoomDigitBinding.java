/*
 * Maps the digit live-room layout into fields and binds one LiveMatchInfo to a single text: the
 * today label followed by the match model's display name. The timer digits, header, status text,
 * view pager and toolbar panel are only captured by id, so other code drives them.
 * setLiveMatchInfo sets bit 2 and asks for a rebind, invalidateAll sets bit 4, and executeBindings
 * acts on either before running the included tab indicator.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ActivityLiveRoomDigitBinding extends ViewDataBinding {
	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Bit 2 marks liveMatchInfo and bit 4 marks invalidate-all; the mask 6 in executeBindings
	 * covers both.
	 */
	private long dirtyFlags;
	@Nullable
	private LiveMatchInfo liveMatchInfo;
	@NonNull
	public final LinearLayout toolbar;
	@NonNull
	public final LinearLayout bodyLayout;
	@NonNull
	public final LinearLayout header;
	@NonNull
	public final TextView headerText;
	@NonNull
	public final TextView hourText;
	@NonNull
	public final TextView minuteText;
	@NonNull
	public final TextView overText;
	@NonNull
	public final TextView secondText;
	@NonNull
	public final TextView statusText;
	/**
	 * Private, unlike the other views; executeBindings writes the label and display name into it.
	 */
	@NonNull
	private final TextView todayText;
	@NonNull
	public final LinearLayout timerLayout;
	@NonNull
	public final RelativeLayout rootLayout;
	@Nullable
	public final TabIndicatorLayoutBinding tabIndicator;
	@Nullable
	public final View toolbarRoot;
	@NonNull
	public final ViewPager viewPager;

	static {
		sIncludes = new IncludedLayouts(15);
		// The include sits inside view 3, the toolbar layout, and its binding goes into slot 5.
		sIncludes.setIncludes(3, new String[]{"tab_indicator_layout"}, new int[]{5}, new int[]{R.layout.tab_indicator_layout});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbarRoot, 4);
		sViewsWithIds.put(R.id.tv_over, 6);
		sViewsWithIds.put(R.id.header, 7);
		sViewsWithIds.put(R.id.headerText, 8);
		sViewsWithIds.put(R.id.timer, 9);
		sViewsWithIds.put(R.id.tv_hour, 10);
		sViewsWithIds.put(R.id.tv_min, 11);
		sViewsWithIds.put(R.id.tv_second, 12);
		sViewsWithIds.put(R.id.viewPager, 13);
		sViewsWithIds.put(R.id.tv_status, 14);
	}

	public ActivityLiveRoomDigitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 1);
		this.dirtyFlags = -1;
		// 15 slots: 0 to 3 are tagged views, 5 is the include, and the rest come from the id
		// table.
		Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
		this.toolbar = (LinearLayout) bindings[3];
		this.toolbar.setTag(null);
		this.bodyLayout = (LinearLayout) bindings[1];
		this.bodyLayout.setTag(null);
		this.header = (LinearLayout) bindings[7];
		this.headerText = (TextView) bindings[8];
		this.tabIndicator = (TabIndicatorLayoutBinding) bindings[5];
		setContainedBinding(this.tabIndicator);
		this.todayText = (TextView) bindings[2];
		this.todayText.setTag(null);
		this.timerLayout = (LinearLayout) bindings[9];
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.toolbarRoot = (View) bindings[4];
		this.hourText = (TextView) bindings[10];
		this.minuteText = (TextView) bindings[11];
		this.overText = (TextView) bindings[6];
		this.secondText = (TextView) bindings[12];
		this.statusText = (TextView) bindings[14];
		this.viewPager = (ViewPager) bindings[13];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns bit 4 alone, dropping the -1 left by the constructor; that bit is enough to
			// refresh the today text.
			this.dirtyFlags = 4;
		}
		// The include keeps its own flags, so it is invalidated separately.
		this.tabIndicator.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		// A pending change inside the tab indicator also counts, since executeBindings runs it.
		if (this.tabIndicator.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	public void setLiveMatchInfo(@Nullable LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(BR.liveMatchInfo);
		super.requestRebind();
	}

	/**
	 * Sets the layout variable with the given BR id through its setter; false for an id this
	 * layout does not declare.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		switch (variableId) {
			case BR.liveMatchInfo:
				setLiveMatchInfo((LiveMatchInfo) variable);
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
		MatchInfo model;
		String str = null;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		LiveMatchInfo liveMatchInfo = this.liveMatchInfo;
		// Example: after setLiveMatchInfo the flags are 2, and 2 & 6 = 2, so the model's display
		// name is read and appended to the label.
		if ((6 & dirtyFlags) != 0) {
			if (liveMatchInfo != null) {
				model = liveMatchInfo.getModel();
			} else {
				model = null;
			}
			if (model != null) {
				str = model.getDisplayName();
			}
			// The label string comes from todayText's resources, so it follows that view's
			// configuration.
			str = this.todayText.getResources().getString(R.string.label_lottery_today) + str;
		}
		if ((6 & dirtyFlags) != 0) {
			TextViewBindingAdapter.setText(this.todayText, str);
		}
		// Runs every pass so the include's own pending changes apply even when this binding's
		// flags were clear.
		executeBindingsOn(this.tabIndicator);
	}

	@NonNull
	public static ActivityLiveRoomDigitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a root tagged for activity_live_room_digit is accepted; any other view throws.
		if ("layout/activity_live_room_digit_0".equals(view.getTag())) {
			return new ActivityLiveRoomDigitBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
