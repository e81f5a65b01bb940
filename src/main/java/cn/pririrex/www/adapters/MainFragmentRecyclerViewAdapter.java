/*
 * Base adapter for a recommendation feed whose row kinds are the values of Type. A row's view type
 * is the ordinal of its Type, and getEnumFromOrdinal maps it back. The row count comes from the
 * source's total size, and each row's Type from the source's position list. Both addData methods
 * register a SplashPreloader as the IMAGE_ITEM binder. The constructor does so only when
 * recommendation infos are present. addData(Object) replaces the source and registers one
 * unconditionally. Paging is off, since canLoadMore always returns false.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.delegates.SplashPreloader;
import cn.pririrex.www.entities.RecommendSource;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

public abstract class MainFragmentRecyclerViewAdapter<T extends RecommendSource> extends RecyclerViewBaseAdapter<MainFragmentRecyclerViewAdapter.Type> implements RecyclerViewLoadingManager.DataAppender {

    public static enum Type {
        BANNER,
        HEADER,
        IMAGE_ITEM,
        TEXT_ITEM,
        MATCH_LIVE,
        PANEL,
        EXTRACT,
        RECOMMEND_HOT,
        RECOMMEND_SPORT_LIVE,
        RECOMMEND_LOTTERY_ENTRANCE,
        RECOMMEND_MORE,
        LOTTERY_INDICATOR,
        DAREN,
        NODATA
    }

    protected RecommendSource recommendData;

    public MainFragmentRecyclerViewAdapter(T data){
        this.recommendData = data;
        addData(data);
    }

    protected void addData(T data) {
        if(data.getRecommendInfos()!=null && data.getRecommendInfos().size()>0) {
            putBinder(Type.IMAGE_ITEM, new SplashPreloader(this, data.getRecommendInfos()));
        }
    }

    public boolean canLoadMore() {
        return false;
    }

    @Override
    public MainFragmentRecyclerViewAdapter.Type getEnumFromOrdinal(int viewType) {
        // Works only for values that are a Type ordinal; any other index throws
        // ArrayIndexOutOfBoundsException.
        return Type.values()[viewType];
    }

    @Override
    public int getAdapterItemCount() {
        return recommendData.getTotalSize();
    }

    @Override
    public MainFragmentRecyclerViewAdapter.Type getEnumFromPosition(int position) {
        // Position maps straight into getPos, so that list must hold at least getTotalSize
        // entries.
        return recommendData.getPos().get(position);
    }

    @Override
    public void addData(Object data) {
        recommendData = (RecommendSource) data;
        putBinder(Type.IMAGE_ITEM, new SplashPreloader(this, recommendData.getRecommendInfos()));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
