/*
 * Shows a single, unpaged list of lottery skill entries through RecyclerViewLoadingManager, with
 * this activity as its page provider. onCreate builds the manager and calls setLoadingMore, which
 * enqueues getFirstCall() with the manager's callback. The response body comes back through
 * parseBody, is kept in skills and is shown by createAdapter as a SkillAdapter in SKILL mode.
 * hasNextPage always returns false.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotterySkillInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import retrofit2.Call;

public class NumberLotterySkillActivity extends BaseActivity implements RecyclerViewLoadingManager.PagedListProvider {

    public enum SkillType {

        SKILL, NODATA
    }

    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;
    private List<LotterySkillInfo> skills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_main);

        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);

        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, this);

        setLoadingMore(true);
    }

    @Override
    public void setLoadingMore(boolean refresh) {
        // The refresh flag is ignored: every call sends the same first request again.
        getFirstCall().enqueue(loadingManager.createRetrofitCallback(100));
    }

    @Override
    public Call requestPage(int currentPage, int pageSize) {
        return null;
    }

    @Override
    public void setPageState(int pageNum, int state) {

    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public void clearData() {

    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List data) {
        return new SkillAdapter(data, SkillType.SKILL);
    }

    @Override
    public List parseBody(Object body, int pageNum) {
        // Unchecked cast: the body must already be a list of LotterySkillInfo. Keeping it in
        // skills is what lets getDataCount report its size.
        List<LotterySkillInfo> result = (List<LotterySkillInfo>) body;
        skills = result;
        return skills;
    }

    @Override
    public List parseJson(String json, int pageNum) {
        return null;
    }

    @Override
    public int getDataCount() {
        // 0 until a response has been parsed.
        return skills == null ? 0 : skills.size();
    }

    @Override
    public void appendData(List data) {

    }

    @Override
    public Call getFirstCall() {
        return ApiClient.getInstance().getDcApi().getLotterySkills();
    }

}
