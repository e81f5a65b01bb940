/*
 * Adapter for one tab's forecast list; item type 0, the only type registered, binds a record-row
 * layout through convertDrawRecord. That method sizes the draw view from the count of
 * comma-separated numbers and then passes the issue, numbers, result and winning numbers to it.
 * Items of any other type go through the switch without being bound.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.view.ViewGroup;

import cn.pririrex.www.entities.b.ForecastNumberItem;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MasterRecordListFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public MasterRecordListFragmentAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_daren_record_listitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                convertDrawRecord(helper,(ForecastNumberItem)item);
                break;
        }
    }

    private void convertDrawRecord(BaseViewHolder helper, ForecastNumberItem data) {
        final Context context = helper.itemView.getContext();
        //根据号码个数动态改变view的高度
        final DrawMasterRecordView selectNumberView = (DrawMasterRecordView) helper.getView(R.id.drawView);
        ViewGroup.LayoutParams params = selectNumberView.getLayoutParams();
        String[] numbers = data.getNumber().split(",");
        // Integer arithmetic throughout: 20 numbers give line = 20/9 + 1 = 3, baseHeight = 3*24 +
        // 92 = 164 and height = 100/9 + 164 = 175 dp. An empty number string still splits into one
        // element, giving 116 dp.
        int line = numbers.length / 9 + 1; //几行
        int baseHeight = line * 24 + 92;
        int height = numbers.length * 5 / 9 + baseHeight;
        params.height = CommonUtils.dpToPx(context, height);
        selectNumberView.setLayoutParams(params);

        selectNumberView.setData(data.getIssue(), data.getNumber(), data.getResult(), data.getWinningnumber());
    }
}
