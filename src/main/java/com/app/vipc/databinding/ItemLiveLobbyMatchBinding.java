/*
 * Fills one live-lobby match row from a LiveMatchInfo and the MatchInfo model it wraps.
 * setMatchInfo stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2; each then
 * asks for a rebind. executeBindings takes and clears the flags under the object lock and, if
 * either bit was set, recomputes and writes every bound view. LiveLobbyTabAdapter.isScoreOrdered
 * decides which team goes on which side, and the type string decides between football and
 * basketball logo placeholders. Several LiveLobbyTabAdapter helpers fill the score, state and
 * status views from the whole item.
 */
package com.app.vipc.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchInfo;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemLiveLobbyMatchBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
    null;
    /**
     * Views that have an id but no binding expression, mapped to slots 13 and 14 of the array that
     * mapBindings returns; unlike the bound views, the constructor leaves their tags as they are.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.matchPnl, 13);
        sViewsWithIds.put(R.id.rightRoot, 14);
    }
    // views
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView guestNameText;
    @NonNull
    public final TextView highlightLabel;
    @NonNull
    public final TextView homeNameText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView leagueText;
    @NonNull
    public final ImageView leftLogo;
    @NonNull
    public final RelativeLayout matchPanel;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final ImageView rightLogo;
    @NonNull
    public final ImageView stateIcon;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView timeText;
    // variables
    @Nullable
    private LiveMatchInfo matchInfo;
    /**
     * Pending-change bits: 0x1 means the match item changed and 0x2 means a full rebind was asked
     * for. Higher bits are set only on the local copy inside executeBindings, to record which
     * branch each choice took. The field starts as all ones until the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemLiveLobbyMatchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 15 views into an array indexed by slot. Slots 0 to 12 are bound
        // views whose tags are cleared below; slots 13 and 14 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.actionText = (TextView) bindings[7];
        this.actionText.setTag(null);
        this.descriptionText = (TextView) bindings[12];
        this.descriptionText.setTag(null);
        this.guestNameText = (TextView) bindings[3];
        this.guestNameText.setTag(null);
        this.highlightLabel = (TextView) bindings[9];
        this.highlightLabel.setTag(null);
        this.homeNameText = (TextView) bindings[6];
        this.homeNameText.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.leagueText = (TextView) bindings[4];
        this.leagueText.setTag(null);
        this.leftLogo = (ImageView) bindings[2];
        this.leftLogo.setTag(null);
        this.matchPanel = (RelativeLayout) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightPanel = (LinearLayout) bindings[14];
        this.rightLogo = (ImageView) bindings[5];
        this.rightLogo.setTag(null);
        this.stateIcon = (ImageView) bindings[8];
        this.stateIcon.setTag(null);
        this.stateText = (TextView) bindings[10];
        this.stateText.setTag(null);
        this.timeText = (TextView) bindings[11];
        this.timeText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the row is drawn once even before any item is set. With no
        // item, every text comes out null or empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the item before setting bit 0x1, so the rebind it requests reads the new value.
     * Passing null rebinds with every model value treated as missing.
     */
    public void setMatchInfo(@Nullable LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.matchInfo);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.matchInfo:
                setMatchInfo((LiveMatchInfo) variable);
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
        // Copies and zeroes the flags in one locked step, so a setter that runs during this bind
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int matchState = 0;
        java.lang.String matchTime = null;
        java.lang.String label = null;
        java.lang.String displayState = null;
        boolean leagueIsNull = false;
        java.lang.String leagueLabelText = null;
        java.lang.String rightLogoUrl = null;
        boolean isFootball = false;
        java.lang.String guest = null;
        boolean normalOrder = false;
        java.lang.String guestNameValue = null;
        java.lang.String homeLogo = null;
        MatchInfo model = null;
        java.lang.String guestLogo = null;
        int highlightVisibility = 0;
        boolean hasHighlights = false;
        Drawable rightLogoPlaceholder = null;
        java.lang.String labelOrEmpty = null;
        java.lang.String leagueWithSpace = null;
        java.lang.String leftLogoUrl = null;
        int descriptionVisibility = 0;
        LiveMatchInfo matchInfo1 = matchInfo;
        Drawable basketballRightPlaceholder = null;
        boolean labelIsNull = false;
        boolean stateUnknown = false;
        java.lang.String league;
        java.lang.String description;
        if ((dirtyFlags & 0x3L) != 0) {
            // isScoreOrdered is asked even when the item is null. Its answer, negated into
            // normalOrder, drives every left/right choice below.
            boolean reversed = LiveLobbyTabAdapter.isScoreOrdered(matchInfo1);
            java.lang.String type;
            if (matchInfo1 != null) {
                model = matchInfo1.getModel();
                type = matchInfo1.getType();
            } else {
                type = null;
            }
            // unless reversed, the guest is shown on the left and the home team on the right
            normalOrder = !reversed;
            if((dirtyFlags & 0x3L) != 0) {
                if(normalOrder) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x2000000L;
                } else  {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(normalOrder) {
                    dirtyFlags |= 0x200000L;
                } else  {
                    dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x4000000L) != 0) {
                if(normalOrder) {
                    dirtyFlags |= 0x800000L;
                } else  {
                    dirtyFlags |= 0x400000L;
                }
            }
            // Without a model, matchState stays 0 and the label, time, state text and highlight
            // flag stay null or false.
            if(model != null) {
                matchState = model.getMatchState();
                matchTime = model.getMatchTime();
                label = model.getLabel();
                displayState = model.getDisplayState();
                hasHighlights = model.isHasHighlights();
                league = model.getLeague();
                description = model.getDescription();
            } else {
                description = null;
                league = null;
            }
            if (type != null) {
                // Only the exact lowercase type "football" counts; any other type, or a null type,
                // takes the basketball placeholders.
                isFootball = type.equals("football");
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isFootball) {
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x800L;
                } else  {
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x400L;
                }
            }
            stateUnknown = matchState == -1;
            labelIsNull = label == null;
            leagueIsNull = league == null;
            boolean descriptionIsEmpty = StringUtils.isEmpty(description);
            if((dirtyFlags & 0x3L) != 0) {
                if(stateUnknown) {
                    dirtyFlags |= 0x8L;
                } else  {
                    dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(labelIsNull) {
                    dirtyFlags |= 0x2000L;
                } else  {
                    dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(leagueIsNull) {
                    dirtyFlags |= 0x80000L;
                } else  {
                    dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(descriptionIsEmpty) {
                    dirtyFlags |= 0x20000L;
                } else  {
                    dirtyFlags |= 0x10000L;
                }
            }
            // An empty or null description hides descriptionText with GONE, so it takes no space
            // in the row.
            descriptionVisibility = (descriptionIsEmpty) ? (View.GONE) : (View.VISIBLE);
        } else {
            description = null;
            league = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            boolean showHighlights;
            // The highlight label is visible only when matchState is -1 and the model reports
            // highlights. For example, state -1 with highlights gives VISIBLE, while state 0 gives
            // GONE whatever the highlight flag says.
            if (stateUnknown) {
                showHighlights = hasHighlights;
            } else {
                showHighlights = false;
            }
            labelOrEmpty = (labelIsNull) ? ("") : (label);
            if((dirtyFlags & 0x3L) != 0) {
                if(showHighlights) {
                    dirtyFlags |= 0x200L;
                } else  {
                    dirtyFlags |= 0x100L;
                }
            }
            highlightVisibility = (showHighlights) ? (View.VISIBLE) : (View.GONE);
        }
        // Each getter here is gated on bits from the normalOrder branch. That branch sets one bit
        // of each pair, so guest, home logo and guest logo are read on every full pass that has a
        // model.
        if ((dirtyFlags & 0x1000080L) != 0 && model != null) {
            guest = model.getGuest();
        }
        if ((dirtyFlags & 0x4020L) != 0 && model != null) {
            homeLogo = model.getHomeLogo();
        }
        if ((dirtyFlags & 0x8010L) != 0 && model != null) {
            guestLogo = model.getGuestLogo();
        }
        // The trailing space separates league from label: league "L1" and label "R3" give "L1 R3"
        // in labelText. A null league gives just "R3", and both null give "".
        if ((dirtyFlags & 0x40000L) != 0) {
            leagueWithSpace = league + " ";
        }
        // Bit 0x400 is set only for non-football rows. The basketball right placeholder is the
        // home one in normal order and the away one when reversed; football rows replace it below.
        if ((dirtyFlags & 0x400L) != 0) {
            if(normalOrder) {
                basketballRightPlaceholder = getDrawableFromResource(rightLogo, R.drawable.basketball_home_club_placeholder);
            } else  {
                basketballRightPlaceholder = getDrawableFromResource(rightLogo, R.drawable.basketball_away_club_placeholder);
            }
        }
        // The same pattern applies to the left logo, gated on the non-football bit 0x4000000: the
        // away placeholder in normal order, the home one when reversed, and null otherwise until
        // the football case sets it.
        Drawable leftLogoPlaceholder = (dirtyFlags & 0x4000000L) != 0
                ? normalOrder ? getDrawableFromResource(leftLogo, R.drawable.basketball_away_club_placeholder)
                : getDrawableFromResource(leftLogo, R.drawable.basketball_home_club_placeholder) : null;
        java.lang.String homeName;
        // The home name is read in both orders, through bit 0x2000000 in normal order and bit 0x40
        // when reversed.
        if ((dirtyFlags & 0x2000040L) != 0 && model != null) {
            homeName = model.getHome();
        } else {
            homeName = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // In normal order the right logo is the home logo and the left logo is the guest logo;
            // reversed order swaps both. guestNameText gets the guest in normal order and the home
            // name when reversed.
            rightLogoUrl = (normalOrder) ? (homeLogo) : (guestLogo);
            guestNameValue = (normalOrder) ? (guest) : (homeName);
            rightLogoPlaceholder = (isFootball) ? (getDrawableFromResource(rightLogo, R.drawable.soccer_away_club_placeholder)) : (basketballRightPlaceholder);
            leftLogoUrl = (normalOrder) ? (guestLogo) : (homeLogo);
            java.lang.String leagueOrEmpty = (leagueIsNull) ? ("") : (leagueWithSpace);
            // Completes the swap: with home "A" and guest "B", normal order gives guestNameText
            // "B" and homeNameText "A", while reversed order gives "A" and "B".
            if (!normalOrder) {
                homeName = guest;
            }
            // Football rows always use the soccer home placeholder on the left and the soccer away
            // placeholder on the right, whichever order was chosen.
            if (isFootball) {
                leftLogoPlaceholder = getDrawableFromResource(leftLogo, R.drawable.soccer_home_club_placeholder);
            }
            leagueLabelText = leagueOrEmpty + labelOrEmpty;
        } else {
            leftLogoPlaceholder = null;
            homeName = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.highlightLabel.setVisibility(highlightVisibility);
            // The LiveLobbyTabAdapter helpers receive the whole item, possibly null. setTeamScore
            // is called with 1 for leagueText and with 2 for actionText.
            LiveLobbyTabAdapter.setReserveState(stateIcon, matchInfo1);
            android.databinding.adapters.TextViewBindingAdapter.setText(labelText, leagueLabelText);
            CommonUtils.loadImage(leftLogo, leftLogoUrl, leftLogoPlaceholder);
            android.databinding.adapters.TextViewBindingAdapter.setText(guestNameText, guestNameValue);
            LiveLobbyTabAdapter.setTeamScore(leagueText, matchInfo1, 1);
            LiveLobbyTabAdapter.setCountText(stateText, matchState, displayState, hasHighlights);
            android.databinding.adapters.TextViewBindingAdapter.setText(timeText, matchTime);
            // setStatusText runs after the plain time text is set, so anything it writes to
            // timeText takes precedence over matchTime.
            LiveLobbyTabAdapter.setStatusText(timeText, matchInfo1);
            android.databinding.adapters.TextViewBindingAdapter.setText(descriptionText, description);
            descriptionText.setVisibility(descriptionVisibility);
            LiveLobbyTabAdapter.loadTeamLogo(rightLogo, rightLogoUrl, rightLogoPlaceholder, matchInfo1);
            android.databinding.adapters.TextViewBindingAdapter.setText(homeNameText, homeName);
            LiveLobbyTabAdapter.setTeamScore(actionText, matchInfo1, 2);
        }
    }

    /**
     * Wraps an already inflated view. Its tag must equal this layout's tag string; otherwise a
     * RuntimeException reports the tag that was found.
     */
    @NonNull
    public static ItemLiveLobbyMatchBinding bind(@NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/item_live_lobby_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLiveLobbyMatchBinding(bindingComponent, view);
    }
}
