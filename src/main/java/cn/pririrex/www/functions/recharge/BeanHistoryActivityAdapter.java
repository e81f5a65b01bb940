/*
 * Binds bean history rows of three view types: a header, a divider and a record, each mapped to
 * its own layout in the constructor. convertItem routes each row by getItemType. The header shows
 * the logged-in user's integration and the item's title, and a record shows its remark, time and
 * amount, coloured by sign. Dividers and unknown types are left unbound.
 */
package cn.pririrex.www.functions.recharge;

import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.SimpleNewsItem;
import cn.pririrex.www.entities.wallet.BeanRecord;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BeanHistoryActivityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values have to equal what the list items return from getItemType, or rows get no
     * layout and no binding.
     */
    private static final int ITEM_TYPE_HEAD = 6;
    private static final int ITEM_TYPE_DIVIDER = 8;
    private static final int ITEM_TYPE_LIST_ITEM = 10001;

    public BeanHistoryActivityAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_TYPE_HEAD, R.layout.item_bean_history_head);
        addItemType(ITEM_TYPE_DIVIDER, R.layout.view_divider_horizontal_10dp);
        addItemType(ITEM_TYPE_LIST_ITEM, R.layout.item_bean_history_listitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertItem(helper,item);
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case ITEM_TYPE_HEAD:
                // Header rows must be SimpleNewsItem and list rows BeanRecord, or the casts throw.
                bindHeader(helper, (SimpleNewsItem) item);
                break;
            case ITEM_TYPE_LIST_ITEM:
                bindListItem(helper, (BeanRecord) item);
                break;
            default:
                break;
        }
    }

    private void bindHeader(BaseViewHolder helper, SimpleNewsItem item) {
        // With no logged-in state the count is shown as an empty string.
        helper.setText(R.id.beanTv,StateManager.getInstance().getLoggedInState()!=null?StateManager.getInstance().getLoggedInState().getIntegration()+"":"");
        helper.setText(R.id.infoTv,item.getTitle());
    }

    private void bindListItem(BaseViewHolder helper, BeanRecord beanRecord) {
        helper.setText(R.id.infoTv1, beanRecord.getRemark());
        helper.setText(R.id.infoTv2, beanRecord.getTime());
        // The amount is shown as a whole number: 12.7 becomes "12金豆" and -3.5 becomes "-3金豆".
        helper.setText(R.id.infoTv3, Float.valueOf(beanRecord.getIntegration()).intValue() +"金豆" );
        // Zero or positive amounts get the orange colour and negative amounts the black one.
        helper.setTextColor(R.id.infoTv3, helper.itemView.getContext().getResources().getColor(beanRecord.getIntegration()>=0 ?R.color.text_color_ff8c1f :R.color.textBlackNew));
    }
}
