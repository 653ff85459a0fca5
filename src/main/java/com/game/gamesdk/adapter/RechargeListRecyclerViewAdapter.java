/*
 * Binds top-up records to rows of layout_recharge_info. Each row shows a type label, the credited
 * amount with a plus sign, a detail line with the amount paid and the resulting balance, and the
 * creation time, which is parsed from a UTC timestamp and reformatted by DateUtil. notifyData
 * replaces the backing list and addMoreValue appends a further page; both redraw every row.
 */
package com.game.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.gamesdk.R;
import com.game.gamesdk.model.RechargeInfo;
import com.game.gamesdk.utils.DateUtil;
import com.game.gamesdk.utils.FlavorUtils;
import com.game.gamesdk.utils.SKLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class RechargeListRecyclerViewAdapter extends RecyclerView.Adapter<RechargeListRecyclerViewAdapter.ViewHolder> {
    private final static String TAG = "RechargeListRecyclerViewAdapter";

    Context context;
    /**
     * May be null; getItemCount then reports zero rows, and addMoreValue ignores data until
     * notifyData supplies a list.
     */
    List<RechargeInfo> list;

    public RechargeListRecyclerViewAdapter(Context context, List<RechargeInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recharge_info, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RechargeInfo item = list.get(position);
        // The label starts as the system top-up string. "ht_recharge", "buy_prop" and "recharge"
        // each replace it with their own string, so a null type or any other type keeps the system
        // label.
        String type = context.getString(R.string.top_up_type_system);//系统充值
        if ("ht_recharge".equals(item.type)) {
            type = context.getString(R.string.top_up_type_backend);//后台充值
        } else if ("buy_prop".equals(item.type)) {
            type = context.getString(R.string.top_up_type_directly);//直接支付
        } else if ("recharge".equals(item.type)) {
            type = context.getString(R.string.top_up_type_mall);//商城充值
        }
        // The money field shows money with a plus sign, while the detail line uses payed_money
        // instead, so the two amounts can differ; the balance after the top-up follows.
        String moneyStr = "+" + FlavorUtils.formatAmount(item.money);
        String payedMoneyStr = FlavorUtils.formatAmount(item.payed_money);
        String afterMoneyStr = FlavorUtils.formatAmount(item.after_money);
        String moneyDesc = context.getString(R.string.top_up_list_pay) + " " + payedMoneyStr + "，" + context.getString(R.string.balance) + " " + afterMoneyStr;

        // 服务端时间为UTC
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The texts are set before parsing, so a malformed create_time only leaves the time field
        // empty and logs the error.
        try {
            holder.tv_recharge_info_type.setText(type);
            holder.tv_recharge_info_money.setText(moneyStr);
            holder.tv_recharge_info_detail.setText(moneyDesc);

            // Cleared first so a recycled row does not keep the previous record's time when
            // create_time is null.
            holder.tv_recharge_info_time.setText("");
            if (item.create_time != null) {
                String rechargeTime = DateUtil.format(dateFormat.parse(item.create_time), "yyyy-MM-dd HH:mm:ss");
                holder.tv_recharge_info_time.setText(rechargeTime);
            }
        } catch (ParseException e) {
            SKLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Appends in place to the list held since construction or notifyData, so that caller-owned
     * list also grows; a null list or a null batch changes nothing.
     */
    public void addMoreValue(List<RechargeInfo> moreData) {
        if (list != null && moreData != null) {
            list.addAll(moreData);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given reference rather than a copy, so the caller's later edits show on the next
     * redraw; passing null empties the view.
     */
    public void notifyData(List<RechargeInfo> dataList) {
        list = dataList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_recharge_info_type;//充值类型
        private TextView tv_recharge_info_money;//充值金额
        private TextView tv_recharge_info_detail;//充值详情
        private TextView tv_recharge_info_time;//充值时间

        public ViewHolder(View itemView) {
            super(itemView);
            tv_recharge_info_type = itemView.findViewById(R.id.tv_recharge_info_type);
            tv_recharge_info_money = itemView.findViewById(R.id.tv_recharge_info_money);
            tv_recharge_info_detail = itemView.findViewById(R.id.tv_recharge_info_detail);
            tv_recharge_info_time = itemView.findViewById(R.id.tv_recharge_info_time);
        }
    }
}
