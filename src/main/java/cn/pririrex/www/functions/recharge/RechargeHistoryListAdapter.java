/*
 * Binds each wallet BeanRecord to the recharge_history_item row. The row shows the remark, a
 * signed amount coloured by its sign, a shortened time and the balance. The amount text depends on
 * the payType given at construction, so each history tab gets its own adapter.
 */
package cn.pririrex.www.functions.recharge;

import android.widget.TextView;

import cn.pririrex.www.entities.wallet.BeanRecord;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeHistoryListAdapter extends BaseMultiItemQuickAdapter<BeanRecord, BaseViewHolder> {

  private int payType = 0;

  @Override
  protected void convert(BaseViewHolder helper, BeanRecord item) {
    this.convertRecord(helper, item);
  }

  /**
   * Only item type 10001 is registered, so only records reporting that type are bound to a row
   * layout.
   */
  public RechargeHistoryListAdapter(List<BeanRecord> data, int payType) {
    super(data);
    this.payType = payType;
    addItemType(10001, R.layout.recharge_history_item);
  }

  /**
   * Records of any other item type get no binding and keep whatever the layout shows by default.
   */
  protected void convertRecord(BaseViewHolder helper, BeanRecord item) {
    switch (item.getItemType()) {
      case 10001: {
        bindRecordView(helper, item);
      }
      break;
    }
  }

  private void bindRecordView(BaseViewHolder helper, BeanRecord item) {
    helper.setText(R.id.infoTv1, item.getRemark());
    TextView infoTv2 = helper.getView(R.id.infoTv2);
    infoTv2.setText(item.getMoneyFormatStr(true, payType));
    // Zero and positive amounts use the orange colour; negative amounts use textBlack.
    infoTv2.setTextColor(infoTv2.getContext().getResources()
        .getColor(item.getMoney() >= 0 ? R.color.text_color_ff8c1f : R.color.textBlack));
    // The time is cut to its first 16 characters and dashes become slashes, so the seconds are
    // dropped. An empty value or one shorter than 16 characters shows as blank, which keeps
    // substring from throwing.
    String time = !StringUtils.isNotEmpty(item.getTime()) || item.getTime().length()
        < 16 ? "" : item.getTime().substring(0, 16).replace("-", "/");
    helper.setText(R.id.infoTv3, time);
    helper.setText(R.id.infoTv4, "余额:"+item.getBalance());
  }
}
