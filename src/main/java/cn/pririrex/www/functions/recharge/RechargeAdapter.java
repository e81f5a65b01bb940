/*
 * Shows the recharge options that a RechargeFragment lists: a balance row (type 0), priced package
 * rows (types 2 and 3) and an amount input row (type 4). Type 1 has a layout but no binding.
 * Tapping a package's price, or confirming a typed amount of at least 2, passes the amount to the
 * OnRechargeValueListener set through setCallback, and the fragment uses it to open its payment
 * dialog. refreshValues rewrites row 0, which is expected to be the balance row, after a payment.
 */
package cn.pririrex.www.functions.recharge;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.listener.OnRechargeValueListener;
import cn.pririrex.www.entities.UserAssets;
import cn.pririrex.www.entities.wallet.BeanSummaryItem;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseMultiItemQuickAdapter<BeanSummaryItem, BaseViewHolder> {
    private OnRechargeValueListener callback;

    public RechargeAdapter(List<BeanSummaryItem> data) {
        super(data);
        // Types 2 and 3 share a layout; type 3 also fills infoTv2 with a bean equivalent.
        addItemType(0, R.layout.recharge_item_part3);
        addItemType(2, R.layout.recharge_item_part1);
        addItemType(3, R.layout.recharge_item_part1);
        addItemType(4, R.layout.recharge_item_part2);
        addItemType(1, R.layout.recharge_item_part4);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanSummaryItem item) {
        convertItem(helper,item);
    }

    protected void convertItem(final BaseViewHolder helper, final BeanSummaryItem item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.infoTv1, item.getName() + ": " + item.getValue());
                // Diamond and bean balances each get their own usage note; any other name gets an
                // empty subtitle.
                helper.setText(R.id.infoTv2, "钻石".equals(item.getName()) ? "用于查看专家推荐" : ("金豆".equals(item.getName()) ? "用于竞猜，可礼品抽奖" : ""));
                break;
            case 2:
            case 3:
                bindImageItem(helper,item);
                break;
            case 4:
                bindInputItem(helper,item);
                break;
            default:
                break;
        }
    }

    private void bindImageItem(BaseViewHolder helper, final BeanSummaryItem item){
        Context context = helper.itemView.getContext();
        // isDigitToolsHome picks the same drawable for both the placeholder and the error image:
        // the cpzj variant when true, the plain one otherwise.
        Glide.with(context).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(CommonUtils.isDigitToolsHome() ?R.drawable.news_image_place_holder_cpzj :R.drawable.news_image_place_holder).dontAnimate().error(!CommonUtils.isDigitToolsHome() ?R.drawable.news_image_place_holder :R.drawable.news_image_place_holder_cpzj).into((ImageView) helper.getView(R.id.imageIv));
        helper.setText(R.id.infoTv1, item.getName());
        helper.setText(R.id.infoTv3, StringUtils.formatNumber(Float.valueOf(item.getValue())));
        if (3 == item.getItemType()) {
            TextView infoTv2 = helper.getView(R.id.infoTv2);
            // The cast applies before the multiplication, so the value is truncated first: 6.9
            // gives 6 * 1000 = "6000".
            String show = String.valueOf((int) item.getValue() * 1000);
            SpannableString spanText = new SpannableString(show + "金豆");
            // Only the digits are coloured; the "金豆" suffix keeps the default colour.
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_ff9c00)), 0, show.length(), 
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            infoTv2.setText(spanText);
            infoTv2.setVisibility(View.VISIBLE);
        }
        // With no callback set, the tap does nothing.
        helper.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onValueSelected(item.getValue());
                }
            }
        });
    }
    
    private void bindInputItem(BaseViewHolder helper, final BeanSummaryItem item){
        final EditText input = helper.getView(R.id.infoTv1);
        // Drops focus left over when a recycled input row is bound again.
        input.clearFocus();
        helper.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays 0 when parsing fails, so the check below skips the callback.
                int count = 0;
                Context context = view.getContext();
                try {
                    // Empty text, non-digits or values outside the int range throw here and lead
                    // to the "请输入有效金额" toast.
                    count = Integer.valueOf(input.getText().toString());
                    // An input of 1 resets the field to 2 and shows the minimum toast but does not
                    // pay; the user must tap again. An input of 5 goes straight to the callback.
                    if (count < 2) {
                        input.setText("2");
                        ToastUtils.show(context,"购买钻石不能小于2");
                    }
                } catch (Exception e) {
                    ToastUtils.show(context,"请输入有效金额");
                }
                if (count >= 2 && callback != null) {
                    callback.onValueSelected(count);
                }
            }
        });
    }

    public void setCallback(OnRechargeValueListener callback) {
        this.callback = callback;
    }

    /**
     * Type 1 writes the integration and type 0 the money into row 0, then redraws only that row;
     * any other type changes nothing. A failure, for example when the list has no rows, is printed
     * and ignored.
     */
    public void refreshValues(UserAssets addition, int type) {
        if(addition!=null){
            try {
                if(1==type){
                    getItem(0).setValue(addition.getIntegration());
                    notifyItemChanged(0);
                }else if(0==type){
                    getItem(0).setValue(addition.getMoney());
                    notifyItemChanged(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
