/*
 * A button that, after startCount, counts down 60 seconds in one-second ticks. Each tick shows the
 * remaining seconds and blocks clicks, and at the end it shows the resend text and becomes
 * clickable again.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.pririrex.www.utils.ContextHelper;

import com.app.vipc.R;

public class TimeCountButton extends AppCompatButton {
    /**
     * A single timer is created with the button and is reused by every startCount call.
     */
    private TimeCount time =new TimeCount(60000,1000);
    private Context mContext;

    public TimeCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ContextHelper(context);
        mContext = context;
    }
    public void startCount(){
        time.start();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            setText(mContext.getString(R.string.ResendIdentifyCode));
            setClickable(true);

        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            setClickable(false);//防止计时过程中重复点击
            // Integer division truncates, so 59,990 ms remaining shows as 59.
            setText(millisUntilFinished /1000+mContext.getString(R.string.Second));
        }
    }
}
