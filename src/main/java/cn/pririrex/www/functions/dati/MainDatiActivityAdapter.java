/*
 * Multi-type list adapter with no registered item types: convert forwards each item to
 * convertItem, which binds nothing, and the constructor passes null as the initial data.
 */
package cn.pririrex.www.functions.dati;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MainDatiActivityAdapter extends BaseMultiItemQuickAdapter {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

        convertItem(baseViewHolder,(MultiItemEntity) o);
    }

    protected MainDatiActivityAdapter() {
        super(null);
    }


    protected void convertItem(BaseViewHolder helper, MultiItemEntity item){


    }
}
