/*
 * Binds seven layout variables to a row of five text views. Five strings become the row's text and
 * two flags pick its text colors. Each setter stores its value, sets one bit in dirtyFlags under
 * the object's lock and asks for a rebind. executeBindings() later takes and clears those bits and
 * writes only the views whose bit, or the full-rebind bit, is set. A null string is shown as "--".
 * The row can be driven through the typed setters or through setVariable() with a BR id.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.BR;

public class CircleSheetRankRowBinding extends android.databinding.ViewDataBinding {

    /**
     * Both are null, so mapBindings() finds only the six tagged views: no included layouts and no
     * views found by id alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView weekRankText;
    @NonNull
    private final TextView monthRankText;
    @NonNull
    private final TextView weekRateText;
    @NonNull
    private final TextView weekAchievementText;
    @NonNull
    private final TextView lianHongText;
    // variables
    @Nullable
    private String monthRank;
    @Nullable
    private String weekRate;
    @Nullable
    private String weekRank;
    @Nullable
    private String weekAchievement;
    /**
     * Picks the color of weekRankText alone.
     */
    @Nullable
    private boolean titleHighlight;
    @Nullable
    private String lianHong;
    /**
     * Picks one color shared by monthRankText, weekRateText, weekAchievementText and lianHongText.
     */
    @Nullable
    private boolean valueHighlight;
    // runtime
    private long dirtyFlags = -1L;

    /**
     * Slots 0–5 hold the root and the five text views, and each tag is cleared after the cast. It
     * ends with invalidateAll(), so the first pass writes every view.
     */
    public CircleSheetRankRowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.weekRankText = (TextView) bindings[1];
        this.weekRankText.setTag(null);
        this.monthRankText = (TextView) bindings[2];
        this.monthRankText.setTag(null);
        this.weekRateText = (TextView) bindings[3];
        this.weekRateText.setTag(null);
        this.weekAchievementText = (TextView) bindings[4];
        this.weekAchievementText.setTag(null);
        this.lianHongText = (TextView) bindings[5];
        this.lianHongText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x40 each mark one variable, in setter order: monthRank, weekRate, weekRank,
     * weekAchievement, titleHighlight, lianHong, valueHighlight. 0x80 marks a full rebind, so each
     * check in executeBindings() masks a variable bit with 0x80 (0x81 for monthRank, for example).
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed, which drops pending variable bits; nothing
            // is lost, because every mask in executeBindings() includes 0x80.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether a variable bit or the full-rebind bit, means executeBindings()
            // still has views to write.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value is stored before its bit is set under the lock. executeBindings() takes the bits
     * under the same lock before reading the fields, so it sees the new value.
     */
    public void setMonthRank(@Nullable String monthRank) {
        this.monthRank = monthRank;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The property change goes to listeners on this binding first; requestRebind() then asks
        // for executeBindings() to run.
        notifyPropertyChanged(BR.monthRank);
        super.requestRebind();
    }

    /**
     * Same steps as setMonthRank, with bit 0x2.
     */
    public void setWeekRate(@Nullable String weekRate) {
        this.weekRate = weekRate;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.weekRate);
        super.requestRebind();
    }

    public void setWeekRank(@Nullable String weekRank) {
        this.weekRank = weekRank;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.weekRank);
        super.requestRebind();
    }

    public void setWeekAchievement(@Nullable String weekAchievement) {
        this.weekAchievement = weekAchievement;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.weekAchievement);
        super.requestRebind();
    }

    /**
     * Bit 0x10. Only weekRankText's color depends on it.
     */
    public void setTitleHighlight(boolean titleHighlight) {
        this.titleHighlight = titleHighlight;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.titleHighlight);
        super.requestRebind();
    }

    public void setLianHong(@Nullable String lianHong) {
        this.lianHong = lianHong;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.lianHong);
        super.requestRebind();
    }

    /**
     * Bit 0x40. One change recolors four views at once.
     */
    public void setValueHighlight(boolean valueHighlight) {
        this.valueHighlight = valueHighlight;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.valueHighlight);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.monthRank:
                setMonthRank((String) variable);
                return true;
            case BR.weekRate:
                setWeekRate((String) variable);
                return true;
            case BR.weekRank:
                setWeekRank((String) variable);
                return true;
            case BR.weekAchievement:
                setWeekAchievement((String) variable);
                return true;
            case BR.titleHighlight:
                // Casting an Object to boolean unboxes a Boolean, so a null value throws
                // NullPointerException and any other type throws ClassCastException.
                setTitleHighlight((boolean) variable);
                return true;
            case BR.lianHong:
                setLianHong((String) variable);
                return true;
            case BR.valueHighlight:
                setValueHighlight((boolean) variable);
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
        // The bits are copied and cleared in one locked step. A setter that runs while the views
        // are being written sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read after the bits are taken, so each value is at least as new as the
        // bit that named it.
        String monthRank = this.monthRank;
        String weekRankDisplay = null;
        String lianHongDisplay = null;
        int lianHongIsNull = 0;
        int monthRankIsNull = 0;
        String weekRate = this.weekRate;
        String weekRank = this.weekRank;
        int valueColor = 0;
        int weekRankIsNull = 0;
        int weekAchievementIsNull = 0;
        String weekAchievement = this.weekAchievement;
        boolean titleHighlight = this.titleHighlight;
        int weekRateIsNull = 0;
        String lianHong = this.lianHong;
        boolean valueHighlight = this.valueHighlight;

        // 0x81 is monthRank's bit plus the full-rebind bit. For example, after setMonthRank(null)
        // alone dirtyFlags is 0x1, so this test passes, monthRankIsNull becomes 1 and
        // monthRankText later shows "--".
        if ((dirtyFlags & 0x81L) != 0) {
            if (monthRank == null) {
                monthRankIsNull = 1;
            } else {
                monthRankIsNull = 0;
            }
            // The inner test repeats the outer one and records which branch was taken in a high
            // bit of the local copy only.
            if ((dirtyFlags & 0x81L) != 0) {
                if (monthRankIsNull != 0) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        if ((dirtyFlags & 0x82L) != 0) {
            if (weekRate == null) {
                weekRateIsNull = 1;
            } else {
                weekRateIsNull = 0;
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (weekRateIsNull != 0) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {
            if (weekRank == null) {
                weekRankIsNull = 1;
            } else {
                weekRankIsNull = 0;
            }
            if ((dirtyFlags & 0x84L) != 0) {
                if (weekRankIsNull != 0) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            if (weekAchievement == null) {
                weekAchievementIsNull = 1;
            } else {
                weekAchievementIsNull = 0;
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (weekAchievementIsNull != 0) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        int titleColor;
        // 0x90 is titleHighlight's bit 0x10 plus the full-rebind bit.
        if ((dirtyFlags & 0x90L) != 0) {
            if ((dirtyFlags & 0x90L) != 0) {
                if (titleHighlight) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // 0xFFFF5050 when highlighted, 0xFF999999 otherwise
            titleColor = titleHighlight ? -44976 : -6710887;
        } else {
            // titleColor is written to the view only under the same 0x90 mask, so this 0 never
            // reaches setTextColor.
            titleColor = 0;
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            if (lianHong == null) {
                lianHongIsNull = 1;
            } else {
                lianHongIsNull = 0;
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (lianHongIsNull != 0) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        // 0xc0 is valueHighlight's bit 0x40 plus the full-rebind bit.
        if ((dirtyFlags & 0xc0L) != 0) {
            if ((dirtyFlags & 0xc0L) != 0) {
                if (valueHighlight) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // These are the same two colors as titleColor, chosen here by valueHighlight.
            valueColor = valueHighlight ? -44976 : -6710887;
        }
        // Each display string is "--" for a null value and the value itself otherwise. It stays
        // null when its bit is clear, and the matching setText below is then skipped as well.
        if ((dirtyFlags & 0x84L) != 0) {
            weekRankDisplay = weekRankIsNull != 0 ? "--" : weekRank;
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            lianHongDisplay = lianHongIsNull != 0 ? "--" : lianHong;
        }
        // The other three display strings are built inline with the same null-to-"--" rule and the
        // same masks.
        String weekRateDisplay = (dirtyFlags & 0x82L) != 0 ? weekRateIsNull != 0 ? "--" : weekRate : null;
        String monthRankDisplay = (dirtyFlags & 0x81L) != 0 ? monthRankIsNull != 0 ? "--" : monthRank : null;
        String weekAchievementDisplay = (dirtyFlags & 0x88L) != 0 ? weekAchievementIsNull != 0 ? "--" : weekAchievement : null;

        // A view is written only under the mask that computed its value. A pass after setWeekRate
        // alone (0x2) touches weekRateText and nothing else.
        if ((dirtyFlags & 0x84L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weekRankText, weekRankDisplay);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.weekRankText.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthRankText, monthRankDisplay);
        }
        // One bit drives the colors of four views. weekRankText is colored separately, by
        // titleHighlight.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.monthRankText.setTextColor(valueColor);
            this.weekRateText.setTextColor(valueColor);
            this.weekAchievementText.setTextColor(valueColor);
            this.lianHongText.setTextColor(valueColor);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weekRateText, weekRateDisplay);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weekAchievementText, weekAchievementDisplay);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lianHongText, lianHongDisplay);
        }
    }

    @NonNull
    public static CircleSheetRankRowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag. Any other tag, or none, throws before
        // any view is cast.
        if (!"layout/circle_sheet_rank_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleSheetRankRowBinding(bindingComponent, view);
    }
}
