/*
 * Fills one live-lobby row from the LiveMatchInfo held in match and its MatchInfo model. The work
 * is driven by dirtyFlags: invalidateAll sets 0x2, requestRebind schedules a pass, and
 * executeBindings takes and clears the flags under the object lock before it reads any data.
 * executeBindings works out the side order, the placeholder drawables, the schedule line and two
 * visibilities, then writes them to the views in one block. Inside a pass, extra bits are OR'd
 * into a local copy only, so they steer which fields are read and which branch values are built
 * without outliving that pass. Scores, state text, logos and the reservation icon are set through
 * static helpers in LiveLobbyTabAdapter and CommonUtils.
 */
package com.app.vipc.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;

/**
 * Binds one live-lobby row to a LiveMatchInfo. It swaps the home and guest sides when
 * LiveLobbyTabAdapter.isScoreOrdered says so, and picks logo placeholders by match type.
 */
public class LiveLobbyItemBinding extends android.databinding.ViewDataBinding    {
    /**
     * No included sub-layouts exist for mapBindings to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views that are found by id rather than by a binding tag to their slot in the
     * bindings array; matchPnl takes slot 13, the last of the 14 slots.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.matchPnl, 13);
    }
    // views
    @NonNull
    public final TextView highlightText;
    @NonNull
    public final ImageView matchIcon;
    @NonNull
    public final TextView scheduleText;
    @NonNull
    public final ImageView guestLogo;
    @NonNull
    public final TextView guestName;
    @NonNull
    public final TextView liveTag;
    @NonNull
    public final RelativeLayout matchPanel;
    // variables
    @Nullable
    private LiveMatchInfo match;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2; any set
     * bit means work is waiting for executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView matchStateText;
    @NonNull
    public final TextView matchTimeText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView homeLogo;
    @NonNull
    public final TextView homeName;
    @NonNull
    public final TextView typeText;

    public LiveLobbyItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills 14 slots: slot 0 is the root, slots
        // 1 to 12 come from binding tags, and slot 13 is found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.highlightText = (TextView) bindings[9];
        // After a view is captured its binding tag is cleared, which leaves the tag free for other
        // code; each tagged view below gets the same treatment.
        this.highlightText.setTag(null);
        this.matchIcon = (ImageView) bindings[8];
        this.matchIcon.setTag(null);
        this.scheduleText = (TextView) bindings[1];
        this.scheduleText.setTag(null);
        this.guestLogo = (ImageView) bindings[2];
        this.guestLogo.setTag(null);
        this.guestName = (TextView) bindings[3];
        this.guestName.setTag(null);
        this.liveTag = (TextView) bindings[4];
        this.liveTag.setTag(null);
        // matchPanel is reached through viewsWithIds rather than a binding tag, so unlike its
        // neighbours its tag is not cleared.
        this.matchPanel = (RelativeLayout) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.matchStateText = (TextView) bindings[10];
        this.matchStateText.setTag(null);
        this.matchTimeText = (TextView) bindings[11];
        this.matchTimeText.setTag(null);
        this.descriptionText = (TextView) bindings[12];
        this.descriptionText.setTag(null);
        this.homeLogo = (ImageView) bindings[5];
        this.homeLogo.setTag(null);
        this.homeName = (TextView) bindings[6];
        this.homeName.setTag(null);
        this.typeText = (TextView) bindings[7];
        this.typeText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind, so the row is filled even if no data changes afterwards.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The flags are replaced with 0x2 rather than OR'd, and because every step in
        // executeBindings is gated on 0x3 the next pass recomputes the whole row.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is locked because invalidateAll and executeBindings change dirtyFlags under the
        // same lock.
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // The flags are copied and zeroed in one locked step, so a request that arrives while
        // views are being updated sets a fresh bit for the following pass instead of being wiped
        // out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int matchState = 0;
        java.lang.String matchTime = null;
        java.lang.String label = null;
        java.lang.String displayState = null;
        boolean hasHighlights = false;
        boolean isLabelNotNull = false;
        int highlightVisibility = 0;
        java.lang.String league = null;
        boolean isLeagueNotNull = false;
        java.lang.String description = null;
        boolean isDescriptionNotNull = false;
        int descriptionVisibility = 0;
        java.lang.String guest = null;
        java.lang.String home = null;
        java.lang.String guestLogo = null;
        java.lang.String homeLogo = null;
        boolean isZuQiu = false;
        java.lang.String guestNameText = null;
        java.lang.String labelText = null;
        java.lang.String leagueText = null;
        java.lang.String scheduleString = null;
        java.lang.String homeLogText = null;
        java.lang.String guestLogText = null;
        java.lang.String matchType = null;
        Drawable typeHomeDrawable = null;
        Drawable homeLogoDrawable = null;
        Drawable guestDrawable = null;
        boolean reverse = false;
        // match may be null; then matchInfo stays null and every value read from it keeps its
        // default: null strings, false flags and GONE for both visibilities.
        LiveMatchInfo match = this.match;
        MatchInfo matchInfo = null;
        boolean reverseCompute = false;


        // Any pass whose flags include 0x1 or 0x2 enters here and recomputes every derived value.
        if ((dirtyFlags & 0x3L) != 0) {


                // when set, home and guest sides are shown swapped
                reverseCompute = LiveLobbyTabAdapter.isScoreOrdered(match);
            if (match != null) {
                // read match.model
                matchInfo = match.getModel();
                // read match.type
                matchType = match.getType();
            }
            // read !reverseCompute
            reverse = !reverseCompute;
            // reverse is the negation of isScoreOrdered, so true means normal order: home data in home
            // views. In any 0x3 pass exactly one bit of each pair is set, so guest, home and both
            // logos are always read. For example, reverse true sets 0x80, which meets the 0x400080
            // mask of the guest read.
            if ((dirtyFlags & 0x3L) != 0) {
                if(reverse) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if(reverse) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                if(reverse) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // When matchInfo is null, matchState stays 0, the strings stay null and hasHighlights
            // stays false.
            if (matchInfo != null) {
                // read matchInfo.matchState
                matchState = matchInfo.getMatchState();
                // read matchInfo.matchTime
                matchTime = matchInfo.getMatchTime();
                // read matchInfo.label
                label = matchInfo.getLabel();
                // read matchInfo.displayState
                displayState = matchInfo.getDisplayState();
                // read matchInfo.hasHighlights
                hasHighlights = matchInfo.isHasHighlights();
                // read matchInfo.league
                league = matchInfo.getLeague();
                // read matchInfo.description
                description = matchInfo.getDescription();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(hasHighlights) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // With a null matchType, isZuQiu stays false and the basketball placeholders are used.
            if (matchType != null) {
                // read matchType.equals("football")
                isZuQiu = matchType.equals("football");
            }
            // When matchType equals "football", bits 0x800 and 0x2000000 are set; otherwise 0x400
            // and 0x1000000 are set, and those two later gate the building of the two basketball
            // placeholders, so for football they are never loaded.
            if ((dirtyFlags & 0x3L) != 0) {
                if(isZuQiu) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            // read label == null
            isLabelNotNull = label == null;
            // read hasHighlights ? View.VISIBLE : View.GONE
            highlightVisibility = ((hasHighlights) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read league == null
            isLeagueNotNull = league == null;
            // read description != null
            isDescriptionNotNull = description != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if(isLabelNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isLeagueNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isDescriptionNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read description != null ? View.VISIBLE : View.GONE
            descriptionVisibility = ((isDescriptionNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x400080L) != 0) {


                if (matchInfo != null) {
                    // read matchInfo.guest
                    guest = matchInfo.getGuest();
                }
        }
        if ((dirtyFlags & 0x4020L) != 0) {


                if (matchInfo != null) {
                    // read matchInfo.homeLogo
                    homeLogo = matchInfo.getHomeLogo();
                }
        }
        if ((dirtyFlags & 0x8010L) != 0) {


                if (matchInfo != null) {
                    // read matchInfo.guestLogo
                    guestLogo = matchInfo.getGuestLogo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {


                // read (isLabelNotNull) ? ("") : (label)
                labelText = ((isLabelNotNull) ? ("") : (label));
        }
        // Bit 0x10000 is set only when league is non-null, so the trailing space is added only
        // when there is a league to separate from the label.
        if ((dirtyFlags & 0x10000L) != 0) {


                // read league + " "
                leagueText = league + " ";
        }
        // Non-football rows pick the home view's placeholder by side order: with reverse true the
        // home view gets basketball_home_club_placeholder, and with reverse false it gets
        // basketball_away_club_placeholder, because that view then shows the guest team.
        if ((dirtyFlags & 0x400L) != 0) {


                // read (reverse) ? (@drawable/basketball_home_club_placeholder) : (@drawable/basketball_away_club_placeholder)
                homeLogoDrawable = ((reverse) ? (getDrawableFromResource(this.homeLogo, R.drawable.basketball_home_club_placeholder)) : (getDrawableFromResource(this.homeLogo, R.drawable.basketball_away_club_placeholder)));
        }
        if ((dirtyFlags & 0x1000000L) != 0) {


                // read (reverse) ? (@drawable/basketball_away_club_placeholder) : (@drawable/basketball_home_club_placeholder)
                guestDrawable = ((reverse) ? (getDrawableFromResource(this.guestLogo, R.drawable.basketball_away_club_placeholder)) : (getDrawableFromResource(this.guestLogo, R.drawable.basketball_home_club_placeholder)));
        }
        if ((dirtyFlags & 0x800040L) != 0) {


                if (matchInfo != null) {
                    // read matchInfo.home
                    home = matchInfo.getHome();
                }
        }
        // Worked case with home "A" and guest "B": reverse false puts "B" in homeName and "A" in
        // guestName, the home logo view loads the guestLogo URL and the guest logo view loads the
        // homeLogo URL; reverse true keeps each value on its own side.
        if ((dirtyFlags & 0x3L) != 0) {


                // read (reverse) ? (homeLogo) : (guestLogo)
                homeLogText = ((reverse) ? (homeLogo) : (guestLogo));
                // read (reverse) ? (guest) : (home)
                guestNameText = ((reverse) ? (guest) : (home));
                // read (isZuQiu) ? (@drawable/soccer_away_club_placeholder) : (homeLogoDrawable)
                typeHomeDrawable = ((isZuQiu) ? (getDrawableFromResource(this.homeLogo, R.drawable.soccer_away_club_placeholder)) : (homeLogoDrawable));
                // read (reverse) ? (guestLogo) : (homeLogo)
                guestLogText = ((reverse) ? (guestLogo) : (homeLogo));
                // read (reverse) ? (home) : (guest)
                if (!reverse) {
                    home = guest;
                }
                // read (isZuQiu) ? (@drawable/soccer_home_club_placeholder) : (guestDrawable)
                if (isZuQiu) {
                    guestDrawable = getDrawableFromResource(this.guestLogo, R.drawable.soccer_home_club_placeholder);
                }
                // read ((isLeagueNotNull) ? ("") : (leagueText)) + (labelText)
                scheduleString = (((isLeagueNotNull) ? ("") : (leagueText)) + (labelText));
        }
        else {
            // Without a 0x3 bit no view is updated below, so these resets have no visible effect.
            guestDrawable = null;
            home = null;
        }
        // Each view write happens only on a 0x3 pass, and the writes use the values computed above
        // in this same pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.highlightText.setVisibility(highlightVisibility);

            // The reservation icon is handed the whole match, not a field of it, so the helper
            // decides the icon state itself.
            LiveLobbyTabAdapter.setReserveState(this.matchIcon, match);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleText, scheduleString);
            // The guest logo view gets the URL chosen by side order together with the placeholder
            // chosen by match type.
            CommonUtils.loadImage(this.guestLogo, guestLogText, guestDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.guestName, guestNameText);
            // The same helper fills typeText near the end of this block; the two calls differ only
            // in the view and in the last argument, 1 here and 2 there.
            LiveLobbyTabAdapter.setTeamScore(this.liveTag, match, 1);
            // setStatusText runs after the plain setText on the same view. Keep that order so its
            // result is the one that stays.
            LiveLobbyTabAdapter.setCountText(this.matchStateText, matchState, displayState, hasHighlights);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.matchTimeText, matchTime);
            LiveLobbyTabAdapter.setStatusText(this.matchTimeText, match);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
            // The description view is shown only when description is non-null, matching
            // descriptionVisibility computed above.
            this.descriptionText.setVisibility(descriptionVisibility);
            // Unlike the guest side, the home logo goes through loadTeamLogo, which also receives
            // match along with the URL and placeholder.
            LiveLobbyTabAdapter.loadTeamLogo(this.homeLogo, homeLogText, typeHomeDrawable, match);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.homeName, home);
            LiveLobbyTabAdapter.setTeamScore(this.typeText, match, 2);
        }
    }

    @NonNull
    public static LiveLobbyItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, including null, throws a
        // RuntimeException that names the tag it found.
        if (!"layout/layout_live_lobby_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveLobbyItemBinding(bindingComponent, view);
    }
}
