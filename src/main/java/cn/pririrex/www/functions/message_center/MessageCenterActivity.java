package cn.pririrex.www.functions.message_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.CircleNewMyFansActivity;
import cn.pririrex.www.activities.CircleSheetMyFocusActivity;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.vipc.R;

/**
 * The signed-in user's message centre: the unread messages, new fans and new posts of followed
 * users that {@link MessageCenterManager} last fetched (it polls while the user is signed in).
 * The fans and follow rows open those lists, which clear their own counts.
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("消息中心");
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aq.id(R.id.fansRow).clicked(this);
        aq.id(R.id.interestRow).clicked(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageCenterManager manager = MessageCenterManager.getInstance();
        aq.id(R.id.messageCountTv).text(String.valueOf(manager.getMessageCount()));
        aq.id(R.id.newFansTv).text(String.valueOf(manager.getNewFansCount()));
        aq.id(R.id.newInterestTv).text(String.valueOf(manager.getNewInterestCount()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fansRow:
                startActivity(new Intent(this, CircleNewMyFansActivity.class));
                break;
            case R.id.interestRow:
                startActivity(new Intent(this, CircleSheetMyFocusActivity.class));
                break;
        }
    }
}
