/*
 * Picks a numeric view type for a circle post from whichever lottery section it carries, builds a
 * holder by inflating the matching ViewStub in the post's item binding, and fills that holder's
 * bindings. getViewType drives both steps. createViewHolder is handed the type, while
 * bindViewHolder works the type out again from the item and casts the holder to the class built
 * for that type, so both switches must group the type numbers the same way. Three private holder
 * classes each pair the root item binding with one stub binding: one stub serves types 3 and 10,
 * one serves 4, 5, 7 and 8, and one serves 6 and 9.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.views.CirclePostItemBaseViewHolder;

import com.app.vipc.databinding.CirclePostItemBinding;
import com.app.vipc.databinding.Viewstub3dForListZxBinding;
import com.app.vipc.databinding.ViewSend3dForListBinding;
import com.app.vipc.databinding.ViewSsqForListBinding;

public class CirclePostViewFactory {
    // 3 ssq, 10 dlt, 8/7/9 fc3d z3/z6/zx, 5/4/6 pl3 z3/z6/zx
    public int getViewType(CircleBasePostItemInfo item) {
        if (item.getSsq() != null) {
            return 3;
        } else if (item.getDlt() != null) {
            return 10;
        } else if (item.getFc3d() != null) {
            if (item.getFc3d().getZ3() != null) {
                return 8;
            } else if (item.getFc3d().getZ6() != null) {
                return 7;
            } else {
                return 9;
            }
        } else if (item.getPl3() != null) {
            if (item.getPl3().getZ3() != null) {
                return 5;
            } else if (item.getPl3().getZ6() != null) {
                return 4;
            } else {
                return 6;
            }
        }

        return -1;
    }

    /**
     * Each case inflates its stub only if it is not inflated yet, because a ViewStub inflates
     * once. So a binding whose stub is already inflated returns null, and so does an unknown type
     * such as -1. The holder gets the same root binding so bindViewHolder can set the post fields
     * on it.
     */
    public RecyclerView.ViewHolder createViewHolder(CirclePostItemBinding binding, int type) {
        switch (type) {
            case 3:
            case 10:
                if (!binding.shareSsqDltPlanStub.isInflated()) {
                    ViewSsqForListBinding bind = DataBindingUtil.bind(binding.shareSsqDltPlanStub.getViewStub().inflate());
                    return new DigitViewHolder(binding.getRoot(), binding, bind);
                }
                break;
            case 4:
            case 5:
            case 7:
            case 8:
                if (!binding.share3DPlanStub.isInflated()) {
                    ViewSend3dForListBinding bind = DataBindingUtil.bind(binding.share3DPlanStub.getViewStub().inflate());
                    return new Digit3ViewHolder(binding.getRoot(), binding, bind);
                }
                break;
            case 9:
            case 6:
                if (!binding.share3DZxPlanStub.isInflated()) {
                    Viewstub3dForListZxBinding bind = DataBindingUtil.bind(binding.share3DZxPlanStub.getViewStub().inflate());
                    return new Digit3ZxViewHolder(binding.getRoot(), binding, bind);
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * The casts assume the holder was made for the same type. For example, an fc3d item with z6
     * set gives 7 here, and only a Digit3ViewHolder fits, matching case 7 in createViewHolder.
     * Type -1 binds nothing.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, CircleBasePostItemInfo item) {
        CircleBasePostItemInfo.Digit3.ZH zh = null;
        CircleBasePostItemInfo.Digit3.Zx zx = null;
        CircleBasePostItemInfo.Digit digit = null;
        String lotteryResult = null;

        switch (getViewType(item)) {
            case 3:
                digit = item.getSsq();
                bindDigit((DigitViewHolder) holder, position, digit, item);
                break;
            case 10:
                digit = item.getDlt();
                bindDigit((DigitViewHolder) holder, position, digit, item);
                break;
            case 4:
                // Type 4 binds z6 and type 5 binds z3, following getViewType. The result string is
                // taken from the same pl3 section.
                zh = item.getPl3().getZ6();
                lotteryResult = item.getPl3().getRedResult();
                bindZh((Digit3ViewHolder) holder, position, zh, lotteryResult, item);
                break;
            case 5:
                zh = item.getPl3().getZ3();
                lotteryResult = item.getPl3().getRedResult();
                bindZh((Digit3ViewHolder) holder, position, zh, lotteryResult, item);
                break;
            case 7:
                zh = item.getFc3d().getZ6();
                lotteryResult = item.getFc3d().getRedResult();
                bindZh((Digit3ViewHolder) holder, position, zh, lotteryResult, item);
                break;
            case 8:
                zh = item.getFc3d().getZ3();
                lotteryResult = item.getFc3d().getRedResult();
                bindZh((Digit3ViewHolder) holder, position, zh, lotteryResult, item);
                break;
            case 9:
                // Type 9 is reached when fc3d has neither z3 nor z6, so this getZx result is used
                // as is. bindZx calls zx.getBonus and therefore needs it non-null.
                zx = item.getFc3d().getZx();
                lotteryResult = item.getFc3d().getRedResult();
                bindZx((Digit3ZxViewHolder) holder, position, zx, lotteryResult, item);
                break;
            case 6:
                zx = item.getPl3().getZx();
                lotteryResult = item.getPl3().getRedResult();
                bindZx((Digit3ZxViewHolder) holder, position, zx, lotteryResult, item);
                break;
            default:
                break;
        }
    }

    private void bindDigit(DigitViewHolder holder, int position, CircleBasePostItemInfo.Digit digit, CircleBasePostItemInfo item) {
        holder.getBinding().setPostInfo(item);
        holder.getDigitBinding().setDigit(digit);
        holder.getDigitBinding().setInfo(item);
    }

    /**
     * The bonus is read from zx and passed next to zx itself, so zx must be non-null. The root
     * post info is set first, then the item, bonus, zx and result text on the zx stub binding.
     */
    private void bindZx(Digit3ZxViewHolder holder, int position, CircleBasePostItemInfo.Digit3.Zx zx, String result, CircleBasePostItemInfo item) {
        holder.getBinding().setPostInfo(item);

        holder.getZxBinding().setItem(item);
        holder.getZxBinding().setBonusZx(zx.getBonus());
        holder.getZxBinding().setZx(zx);
        holder.getZxBinding().setText(result);

    }

    /**
     * The stub's title is the item's digit issue and its bonus comes from zh, so zh must be
     * non-null. digit3Binding is read as a field because Digit3ViewHolder offers no getter for it.
     */
    private void bindZh(Digit3ViewHolder holder, int position, CircleBasePostItemInfo.Digit3.ZH zh, String result, CircleBasePostItemInfo item) {
        holder.getBinding().setPostInfo(item);
        holder.digit3Binding.setZh(zh);
        holder.digit3Binding.setTitle(item.getDigitIssue());
        holder.digit3Binding.setBonus(zh.getBonus());
        holder.digit3Binding.setResult(result);
    }

    /**
     * Holder for types 4, 5, 7 and 8. binding is a field inherited from
     * CirclePostItemBaseViewHolder; it is assigned again after the super call, and getBinding
     * returns it.
     */
    private class Digit3ViewHolder extends CirclePostItemBaseViewHolder {
        private ViewSend3dForListBinding digit3Binding;

        public Digit3ViewHolder(View rootView, CirclePostItemBinding rootBinding, ViewSend3dForListBinding digit3Binding) {
            super(rootView, rootBinding);

            this.binding = rootBinding;
            this.digit3Binding = digit3Binding;
        }

        @Override
        public CirclePostItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Holder for types 6 and 9. It keeps the zx stub binding next to the inherited root binding.
     */
    private class Digit3ZxViewHolder extends CirclePostItemBaseViewHolder {
        private Viewstub3dForListZxBinding zxBinding;

        public Digit3ZxViewHolder(View rootView, CirclePostItemBinding rootBinding, Viewstub3dForListZxBinding zxBinding) {
            super(rootView, rootBinding);

            this.binding = rootBinding;
            this.zxBinding = zxBinding;
        }

        @Override
        public CirclePostItemBinding getBinding() {
            return binding;
        }

        public Viewstub3dForListZxBinding getZxBinding() {
            return zxBinding;
        }
    }

    /**
     * Holder for types 3 and 10. Both use the same stub binding type, and bindDigit decides which
     * section it shows.
     */
    private class DigitViewHolder extends CirclePostItemBaseViewHolder {
        private ViewSsqForListBinding digitBinding;

        public DigitViewHolder(View rootView, CirclePostItemBinding rootBinding, ViewSsqForListBinding digitBinding) {
            super(rootView, rootBinding);

            this.binding = rootBinding;
            this.digitBinding = digitBinding;
        }

        @Override
        public CirclePostItemBinding getBinding() {
            return binding;
        }

        public ViewSsqForListBinding getDigitBinding() {
            return digitBinding;
        }
    }
}
