/*
 * Shows a list of topic strings as checkboxes in a GridView and keeps at most one of the grid's
 * current children checked. All the checkboxes share the adapter as their listener, and checking
 * one unchecks every other checkbox the grid holds as a child.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import cn.pririrex.www.application.MyApplication;

import com.app.vipc.R;
import com.app.vipc.databinding.CheckboxTopicBinding;

public class TopicCheckAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Starts as an empty array so getCount returns 0 when the constructor gets null; in that case
     * gridView also stays unset.
     */
    private String[] topics = new String[]{};
    private GridView gridView;

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public TopicCheckAdapter(String[] topics, GridView gv) {
        if (topics != null) {
            this.topics = topics;
            this.gridView = gv;
        }
    }

    @Override
    public int getCount() {
        return topics.length;
    }

    public String getTopic(int position) {
        // Returns null for any position at or past the end.
        return position < topics.length ? topics[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckboxTopicBinding topicBinding;
        // Inflates a fresh checkbox on every call and never reuses convertView, so recycling does
        // not carry a checked state from one position to another.
        topicBinding = DataBindingUtil.inflate(LayoutInflater.from(MyApplication.appContext), R.layout.checkbox_topic, null, false);
        topicBinding.setText(topics[position]);
        topicBinding.executePendingBindings();
        CheckBox ckBox = (CheckBox) topicBinding.getRoot();
        ckBox.setOnCheckedChangeListener(this);
        return topicBinding.getRoot();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // Each uncheck calls this method again with b false, which returns at once, so the
            // clearing goes no deeper.
            for (int i = 0; i < gridView.getChildCount(); i++) {
                CheckBox ck = (CheckBox) gridView.getChildAt(i);
                if (ck != compoundButton)
                    ck.setChecked(false);
            }
        }
    }
}
