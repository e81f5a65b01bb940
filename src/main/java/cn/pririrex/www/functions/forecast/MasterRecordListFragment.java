/*
 * One tab of the master-record pager: a list that gets its content from ExpandableItem events
 * posted by the host activity over EventBus. newInstance stores the tab index as "type"; initData
 * reads it into recordType, sets up the list and empty view, and then registers for events, which
 * onDestroy unregisters. A loading or failure event blanks the empty hint, while an event carrying
 * a record restores the empty text and appends that record's items for recordType.
 */
package cn.pririrex.www.functions.forecast;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.events.ExpandableItem;
import cn.pririrex.www.fragments.BaseFragment;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

public class MasterRecordListFragment extends BaseFragment {

    private MasterRecordListFragmentAdapter adapter;
    private int recordType;
    private RecyclerView recyclerView;
    private TextView emptyHintView;

    public static MasterRecordListFragment newInstance(int type) {
        MasterRecordListFragment fragment = new MasterRecordListFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setContentLayout(R.layout.recyclerview_base);

        // Falls back to -1 when no argument was set; the value is passed to getItemList to pick
        // this tab's items.
        recordType = getArguments().getInt("type", -1);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));

        setupAdapter();

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getAppContext()).color(getResources().getColor(R.color.newDivider6)).size(2).build());

        EventBus.getDefault().register(this);

    }


    private void setupAdapter() {
        // The adapter starts with no data, and bindToRecyclerView comes before setEmptyView
        // because the empty view is inflated by layout id using the bound RecyclerView.
        adapter = new MasterRecordListFragmentAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
        emptyHintView = (TextView) adapter.getEmptyView().findViewById(R.id.EmptyHint);
        emptyHintView.setText(getString(R.string.load_empty));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ExpandableItem expandedItem) {
        // isAdded guards against events that arrive after the fragment has detached, when
        // getString would fail; any exception from the update is caught and printed.
        synchronized (this) {
            try {
                if (isAdded()) {
                    if (expandedItem != null) {
                        // Both the loading event (true, false) and the failure event (false, true)
                        // only blank the hint; the list itself is left unchanged.
                        if(expandedItem.isExpanded() || expandedItem.isSelected()){
                            emptyHintView.setText("");
                        }else{
                            if (expandedItem.getItem() != null) {
                                emptyHintView.setText(getString(R.string.load_empty));
                                //数据分发
                                recyclerView.post(() -> adapter.addData(expandedItem.getItem().getItemList(recordType)));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
