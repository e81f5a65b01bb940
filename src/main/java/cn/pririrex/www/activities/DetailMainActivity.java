package cn.pririrex.www.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pririrex.www.entities.DetailInfo;
import cn.pririrex.www.entities.TypeInfo;
import cn.pririrex.www.fragments.DetailListController;

import com.app.vipc.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one lottery game or one site from the navigation lists. Extras: "channel_id" (the
 * game's or site's id) and "page_index" (0 a game, 1 a site). Its articles (and, for a site, its
 * scores) load page by page through DetailListController.
 */
public class DetailMainActivity extends BaseActivity {

    private DetailListController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_main);
        String channelId = getIntent().getStringExtra("channel_id");
        int channel = getIntent().getIntExtra("page_index", 0);
        setupToolbar(getString(channel == 1 ? R.string.site_detail : R.string.game_detail), null, 0, true, R.id.root);

        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.detailList);
        ListView list = listView.getRefreshableView();
        // The list rows start after its header rows; the controller reads the rows through the
        // header-wrapping adapter.
        TextView header = new TextView(this);
        list.addHeaderView(header, null, false);
        list.setAdapter(new DetailAdapter(this));
        controller = new DetailListController(channelId, 0, channel, listView, aq);
    }

    /** The rows of the detail list: each shows its title, or a score comment. */
    public static class DetailAdapter extends BaseAdapter {
        private final Context context;
        private final List<TypeInfo> items = new ArrayList<>();

        public DetailAdapter(Context context) {
            this.context = context;
        }

        /** Adds a page of rows; the first page replaces what was shown. */
        public void addItems(List<? extends TypeInfo> list, boolean first) {
            if (first) {
                items.clear();
            }
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            TypeInfo item = items.get(position);
            if (item instanceof DetailInfo) {
                DetailInfo info = (DetailInfo) item;
                view.setText(info.getTitle() != null ? info.getTitle() : info.getComment());
            }
            view.setPadding(32, 24, 32, 24);
            return view;
        }
    }
}
