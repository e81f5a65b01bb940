/*
 * Maps the live-room screen's view tree into fields, including three included bindings (a tab
 * indicator and two image_tv slots) and a web view stub, and turns one LiveMatchInfo into what
 * those slots and three text views show. setLiveMatchInfo sets a dirty bit and requests a rebind.
 * executeBindings snapshots and clears the flags, ORs higher bits into its copy to pick the
 * expressions needed, and reads only the match fields those bits require. It then pushes the
 * results into the child bindings before running each child's own pending work.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchInfo;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds activity_live_room. liveMatchInfo fills two image_tv includes and the score and team
 * texts. The left/right order depends on LiveLobbyTabAdapter.isScoreOrdered.
 */
public class ActivityLiveRoomBinding extends ViewDataBinding {
	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Bit 8 marks liveMatchInfo and bit 16 marks invalidate-all; executeBindings ORs many higher
	 * bits into its local copy to choose which expressions to evaluate.
	 */
	private long dirtyFlags;
	@Nullable
	private LiveMatchInfo liveMatchInfo;
	@Nullable
	public final View commentBarRoot;
	@NonNull
	public final LinearLayout infoLayout;
	@NonNull
	public final RelativeLayout scoreLayout;
	/**
	 * The two image_tv includes are filled by slot, not team: homeImage gets the left-slot values
	 * and guestImage the right, so with the order swapped homeImage shows the guest team.
	 */
	@Nullable
	public final ImageTvBinding guestImage;
	@Nullable
	public final ImageTvBinding homeImage;
	/**
	 * Receives the text from LiveLobbyTabAdapter.setScoreText; homeText and guestText below are
	 * filled by LiveRoomActivity.setStatusText and setStatusBadge.
	 */
	@NonNull
	public final TextView statusText;
	@NonNull
	public final TextView homeText;
	@NonNull
	public final TextView matchDateText;
	@NonNull
	public final TextView guestText;
	@NonNull
	public final RelativeLayout rootLayout;
	@NonNull
	public final LinearLayout tabLayout;
	@Nullable
	public final TabIndicatorLayoutBinding tabIndicator;
	@Nullable
	public final View toolbarRoot;
	@NonNull
	public final ViewStubProxy webViewStub;
	@NonNull
	public final ViewPager viewPager;

	static {
		sIncludes = new IncludedLayouts(15);
		sIncludes.setIncludes(1, new String[]{"tab_indicator_layout"}, new int[]{9}, new int[]{R.layout.tab_indicator_layout});
		// View 3, the score layout, holds two image_tv includes: slot 10 becomes homeImage and
		// slot 11 guestImage.
		sIncludes.setIncludes(3, new String[]{"image_tv", "image_tv"}, new int[]{10, 11}, new int[]{R.layout.image_tv, R.layout.image_tv});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.commentBarRoot, 7);
		sViewsWithIds.put(R.id.toolbarRoot, 8);
		sViewsWithIds.put(R.id.viewPager, 12);
		sViewsWithIds.put(R.id.tv_match_date, 13);
		sViewsWithIds.put(R.id.webviewRoot, 14);
	}

	public ActivityLiveRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 3);
		this.dirtyFlags = -1;
		Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
		this.commentBarRoot = (View) bindings[7];
		this.infoLayout = (LinearLayout) bindings[1];
		this.infoLayout.setTag(null);
		this.scoreLayout = (RelativeLayout) bindings[3];
		this.scoreLayout.setTag(null);
		this.tabLayout = (LinearLayout) bindings[2];
		this.tabLayout.setTag(null);
		this.tabIndicator = (TabIndicatorLayoutBinding) bindings[9];
		setContainedBinding(this.tabIndicator);
		this.homeImage = (ImageTvBinding) bindings[10];
		setContainedBinding(this.homeImage);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.guestImage = (ImageTvBinding) bindings[11];
		setContainedBinding(this.guestImage);
		this.toolbarRoot = (View) bindings[8];
		this.statusText = (TextView) bindings[4];
		this.statusText.setTag(null);
		this.homeText = (TextView) bindings[6];
		this.homeText.setTag(null);
		this.matchDateText = (TextView) bindings[13];
		this.guestText = (TextView) bindings[5];
		this.guestText.setTag(null);
		this.viewPager = (ViewPager) bindings[12];
		// Wrapping the stub lets this binding reach the inflated layout's binding later;
		// getBinding() returns null until then.
		this.webViewStub = new ViewStubProxy((ViewStub) bindings[14]);
		this.webViewStub.setContainingBinding(this);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 16 alone triggers every expression, because executeBindings gates its work on
			// 0x18, which covers this bit and the liveMatchInfo bit 8.
			this.dirtyFlags = 16;
		}
		// The three includes keep their own flags and are invalidated one by one.
		this.tabIndicator.invalidateAll();
		this.homeImage.invalidateAll();
		this.guestImage.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		if (this.tabIndicator.hasPendingBindings()) {
			return true;
		}
		if (this.homeImage.hasPendingBindings()) {
			return true;
		}
		if (this.guestImage.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	public void setLiveMatchInfo(@Nullable LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
		synchronized (this) {
			this.dirtyFlags |= 8;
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
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		Drawable leftBasketballPlaceholder = null;
		String homeRank = null;
		String rightRank = null;
		Drawable rightPlaceholder = null;
		Drawable rightIcon = null;
		Drawable rightBasketballPlaceholder = null;
		String rightLogo = null;
		boolean isFootball = false;
		String guestName = null;
		int swapped = 0;
		String leftName = null;
		String homeLogo = null;
		MatchInfo model = null;
		String guestLogo = null;
		Drawable leftPlaceholder = null;
		String leftLogo = null;
		LiveMatchInfo liveMatchInfo = this.liveMatchInfo;
		String homeName = null;
		Drawable leftIcon;
		// All derived values depend only on liveMatchInfo, so nothing is recomputed unless bit 8
		// or bit 16 is set.
		if ((0x18L & dirtyFlags) != 0L) {
			boolean homeFirst = LiveLobbyTabAdapter.isScoreOrdered(liveMatchInfo);
			String type;
			if (liveMatchInfo != null) {
				type = liveMatchInfo.getType();
			} else {
				type = null;
			}
			// When the home team is not shown first, the left slot shows the guest team
			if (!homeFirst) {
				swapped = 1;
			} else {
				swapped = 0;
			}
			if ((0x80000L & dirtyFlags) != 0L) {
				if (swapped != 0) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}
			// Marks the expressions for the chosen order; each of the six model values read below
			// has one bit in the swapped set and one in the other, so every value is fetched
			// whichever order applies.
			if ((0x18L & dirtyFlags) != 0L) {
				if (swapped != 0) {
					dirtyFlags = dirtyFlags | 0x100L | 0x1000L | 0x10000L | 0x40000L | 0x400000L | 0x1000000L | 0x4000000L | 0x10000000L;
				} else {
					dirtyFlags = dirtyFlags | 0x80L | 0x800L | 0x8000L | 0x20000L | 0x200000L | 0x800000L | 0x2000000L | 0x8000000L;
				}
			}
			if ((0x200L & dirtyFlags) != 0L) {
				if (swapped != 0) {
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
			// A null liveMatchInfo or any type other than "football" leaves isFootball false,
			// which selects the basketball placeholders.
			if (type != null) {
				isFootball = type.equals("football");
			}
			// Football adds 0x400 and 0x100000; other types add 0x200 and 0x80000, the bits that
			// gate the two basketball placeholder lookups below.
			if ((0x18L & dirtyFlags) != 0L) {
				if (isFootball) {
					dirtyFlags = dirtyFlags | 0x400L | 0x100000L;
				} else {
					dirtyFlags = dirtyFlags | 0x200L | 0x80000L;
				}
			}
			// Bottom icons follow the team rather than the slot: when swapped, the left slot gets
			// the away icon and the right slot the home icon.
			rightIcon = swapped != 0 ? getDrawableFromResource(getRoot(), R.drawable.live_home_bottom_icon) : getDrawableFromResource(getRoot(), R.drawable.live_away_bottom_icon);
			leftIcon = swapped != 0 ? getDrawableFromResource(getRoot(), R.drawable.live_away_bottom_icon) : getDrawableFromResource(getRoot(), R.drawable.live_home_bottom_icon);
		} else {
			leftIcon = null;
		}
		// Reached only for non-football matches; the left placeholder is the away club's when
		// swapped and the home club's otherwise.
		if ((0x80000L & dirtyFlags) != 0L) {
			leftBasketballPlaceholder = swapped != 0 ? getDrawableFromResource(getRoot(), R.drawable.basketball_away_club_placeholder)
					: getDrawableFromResource(getRoot(), R.drawable.basketball_home_club_placeholder);
		}
		if ((0x200L & dirtyFlags) != 0L) {
			rightBasketballPlaceholder = swapped != 0 ? getDrawableFromResource(getRoot(), R.drawable.basketball_home_club_placeholder)
					: getDrawableFromResource(getRoot(), R.drawable.basketball_away_club_placeholder);
		}
		String guestRank;
		// Example: homeRank's mask 0x8000100 is met by 0x100 when swapped and by 0x8000000
		// otherwise. A null liveMatchInfo or null model leaves all six values null.
		if ((0x1e678180L & dirtyFlags) != 0L) {
			if (liveMatchInfo != null) {
				model = liveMatchInfo.getModel();
			}
			if ((0x8000100L & dirtyFlags) != 0L && model != null) {
				homeRank = model.getHomeRank();
			}
			if ((0x10000080L & dirtyFlags) != 0L && model != null) {
				guestRank = model.getGuestRank();
			} else {
				guestRank = null;
			}
			if ((0x2040000L & dirtyFlags) != 0L && model != null) {
				guestName = model.getGuest();
			}
			if ((0x210000L & dirtyFlags) != 0L && model != null) {
				homeLogo = model.getHomeLogo();
			}
			if ((0x408000L & dirtyFlags) != 0L && model != null) {
				guestLogo = model.getGuestLogo();
			}
			if ((0x4020000L & dirtyFlags) != 0L && model != null) {
				homeName = model.getHome();
			}
		} else {
			guestRank = null;
		}
		String leftRank;
		String rightName;
		// Example: a basketball match where isScoreOrdered returns false gives swapped 1, so left
		// takes the guest name, logo and rank with the away placeholder, and right takes the home
		// team's. Football instead uses the soccer home drawable on the left and the away one on
		// the right in both orders.
		if ((0x18L & dirtyFlags) != 0L) {
			rightRank = swapped != 0 ? homeRank : guestRank;
			rightPlaceholder = isFootball ? getDrawableFromResource(getRoot(), R.drawable.soccer_away_club_placeholder) : rightBasketballPlaceholder;
			rightLogo = swapped != 0 ? homeLogo : guestLogo;
			leftName = swapped != 0 ? guestName : homeName;
			leftPlaceholder = isFootball ? getDrawableFromResource(getRoot(), R.drawable.soccer_home_club_placeholder) : leftBasketballPlaceholder;
			leftLogo = swapped != 0 ? guestLogo : homeLogo;
			rightName = swapped != 0 ? homeName : guestName;
			leftRank = swapped != 0 ? guestRank : homeRank;
		} else {
			leftRank = null;
			rightName = null;
		}
		// The left include only receives a left icon and the right include only a right icon; all
		// setters run in one block so both slots change in the same pass.
		if ((0x18L & dirtyFlags) != 0L) {
			this.homeImage.setLeftIcon(leftIcon);
			this.homeImage.setImageUrl(leftLogo);
			this.homeImage.setTitle(leftName);
			this.homeImage.setPlaceholder(leftPlaceholder);
			this.homeImage.setSubtitle(leftRank);
			this.guestImage.setRightIcon(rightIcon);
			this.guestImage.setImageUrl(rightLogo);
			this.guestImage.setTitle(rightName);
			this.guestImage.setPlaceholder(rightPlaceholder);
			this.guestImage.setSubtitle(rightRank);
			LiveLobbyTabAdapter.setScoreText(this.statusText, liveMatchInfo, "-- : --");
			LiveRoomActivity.setStatusText(this.homeText, liveMatchInfo);
			LiveRoomActivity.setStatusBadge(this.guestText, liveMatchInfo);
		}
		// The includes are run after their setters so they render this pass's values; the stub's
		// binding is run only once the stub has been inflated.
		executeBindingsOn(this.tabIndicator);
		executeBindingsOn(this.homeImage);
		executeBindingsOn(this.guestImage);
		if (this.webViewStub.getBinding() != null) {
			executeBindingsOn(this.webViewStub.getBinding());
		}
	}

	@NonNull
	public static ActivityLiveRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view whose root tag names another layout is rejected with an exception instead of
		// being mapped into these fields.
		if ("layout/activity_live_room_0".equals(view.getTag())) {
			return new ActivityLiveRoomBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
