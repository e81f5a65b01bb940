/*
 * Lists payment methods in the recharge dialog. setPayTypes swaps in the method keys and redraws
 * the list. onBindViewHolder maps each key to an icon and a label, and a tap reports the key and
 * its position to the OnItemClickListener.
 */
package cn.pririrex.www.functions.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.listener.OnItemClickListener;

import com.app.vipc.R;

import java.util.List;

public class RechargeConfigAdapter extends RecyclerView.Adapter {
    /**
     * Null until setPayTypes is called; getItemCount treats null as an empty list.
     */
    private List<String> payTypes;
    private OnItemClickListener listener;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_coinfig_item, parent, false);
        return new ConfigViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ConfigViewHolder viewHolder = (ConfigViewHolder) holder;
        final String payType = payTypes.get(position);
        // A key other than alipay, wechatpay or bank gets a transparent icon and an empty label.
        int iconId = R.color.Transparent;
        String labelName = "";
        if ("alipay".equals(payType)) {
            iconId = R.drawable.coin_alipay;
            labelName = "支付宝";
        }else if ("wechatpay".equals(payType)) {
            iconId = R.drawable.coin_wechatpay;
            labelName = "微信支付";
        }else if("bank".equals(payType)){
            iconId = R.drawable.coin_bankpay;
            labelName = "银联在线支付";
        }
        viewHolder.icon.setImageResource(iconId);
        viewHolder.label.setText(labelName);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The key is read from the current list at click time; setPayTypes rebinds all
                    // rows, so positions match the newest list.
                    listener.onItemClick(payTypes.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payTypes!=null ?payTypes.size():0;
    }

    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search for
     * them again.
     */
    private class ConfigViewHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView label;
        private TextView subtitle;
        
        public ConfigViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imageIv);
            label = (TextView) itemView.findViewById(R.id.infoTv1);
            subtitle = (TextView) itemView.findViewById(R.id.infoTv2);
        }
    }
}
