/*
 * Renders a mixed RecyclerView list of tab labels and league rows. The constructor registers one
 * layout per type code, convert casts each item, and bindEntity routes it by its own item type.
 * Type 7 rows show a name. Type 10001 rows show a league logo, name and description, and open a
 * detail screen when tapped. Basketball leagues go to LeagueDetailActivity with id and name
 * extras; others go to the browser activity with a URL built from the league's sid.
 */
package cn.pririrex.www.functions.database;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.database.LeagueItem;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DataBaseFragmentAdapter extends BaseMultiItemQuickAdapter {
    public DataBaseFragmentAdapter(List data) {
        super(data);

        // These type codes must be the same ones switched on in bindEntity, or a row gets a layout
        // but no data bound.
        addItemType(7, R.layout.item_database_league_tab);
        addItemType(10001, R.layout.item_database_league_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list must implement MultiItemEntity, or this cast throws
        // ClassCastException.
        bindEntity(helper, (MultiItemEntity) item);
    }

    protected void bindEntity(BaseViewHolder helper, MultiItemEntity item) {
        // Types other than 7 and 10001 fall through unbound. The casts require an ActiveItem for
        // type 7 and a LeagueItem for type 10001.
        switch (item.getItemType()) {
            case 7:
                helper.setText(R.id.infoTv, ((ActiveItem) item).getName());
                break;
            case 10001:
                bindLeagueItem(helper, (LeagueItem) item);
                break;
        }
    }

    private void bindLeagueItem(BaseViewHolder helper, final LeagueItem leagueItem) {
        final Context context = helper.itemView.getContext();
        // The same fallback drawable is used while loading and on failure, picked by
        // CommonUtils.isDigitToolsHome().
        Glide.with(context)
                .load(CommonUtils.getFullImageUrl(leagueItem.getLogo()))
                .asBitmap()
                .error(CommonUtils.isDigitToolsHome() ? R.drawable.default_league_cpzj : R.drawable.default_league)
                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_league_cpzj : R.drawable.default_league)
                .into((ImageView) helper.getView(R.id.teamLogoIv));
        helper.setText(R.id.teamTv, leagueItem.getLeagueName());
        helper.setText(R.id.moreTv, leagueItem.getDesc());
        // The listener is replaced on every bind, so a recycled row always opens the league it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // basketball leagues have a native detail page, football ones open in the web view
                if (leagueItem.isBasketball()) {
                    context.startActivity(new Intent(context, LeagueDetailActivity.class)
                            .putExtra("leagueId", leagueItem.getLeagueId())
                            .putExtra("leagueName", leagueItem.getLeagueName()));
                }
                else {
                    // The sid is appended as-is to the base URL, so a sid of 12 yields
                    // DATABASE_FOOTBALL_LEAGUE_DETAIL followed by 12.
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class)
                            .putExtra("webview_params", ServerUrls.DATABASE_FOOTBALL_LEAGUE_DETAIL + leagueItem.getSid()));
                }
            }
        });
    }
}
