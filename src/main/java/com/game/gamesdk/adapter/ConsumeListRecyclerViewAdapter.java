/*
 * Binds consumption records to rows of layout_consume_info. Each row shows the prop name, the
 * amount with a leading minus, a detail line of amount and remaining balance, and the creation
 * time, which is parsed from a UTC timestamp and reformatted by DateUtil. notifyData replaces the
 * list and addMoreValue appends a page of rows; both redraw the whole list.
 */
package com.game.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.gamesdk.R;
import com.game.gamesdk.model.ConsumeInfo;
import com.game.gamesdk.utils.DateUtil;
import com.game.gamesdk.utils.FlavorUtils;
import com.game.gamesdk.utils.SKLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class ConsumeListRecyclerViewAdapter extends RecyclerView.Adapter<ConsumeListRecyclerViewAdapter.ViewHolder> {
    private final static String TAG = "ConsumeListRecyclerViewAdapter";
    Context context;
    /**
     * May be null; getItemCount then reports zero rows, and addMoreValue ignores new data until
     * notifyData supplies a list.
     */
    List<ConsumeInfo> list;

    public ConsumeListRecyclerViewAdapter(Context context, List<ConsumeInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_consume_info, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ConsumeInfo item = list.get(position);
        // The same amount appears twice: negated in the money field and unsigned in the detail
        // line, followed by the balance after the purchase.
        String moneyStr = "-" + FlavorUtils.formatAmount(item.money);
        String unsignedMoneyStr = FlavorUtils.formatAmount(item.money);
        String afterMoneyStr = FlavorUtils.formatAmount(item.after_money);
        String moneyDesc = context.getString(R.string.consume_list_consume) + " " + unsignedMoneyStr + "，" + context.getString(R.string.balance) + " " + afterMoneyStr;

        // 服务端时间为UTC
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The texts are set before parsing, so a malformed create_time only leaves the time field
        // empty and logs the error.
        try {
            holder.tv_prop_name.setText(item.prop_name);
            holder.tv_consume_info_money.setText(moneyStr);
            holder.tv_consume_info_detail.setText(moneyDesc);

            // Cleared first so a recycled row never keeps the previous item's time when
            // create_time is null.
            holder.tv_consume_info_time.setText("");
            if (item.create_time != null) {
                String consumeTime = DateUtil.format(dateFormat.parse(item.create_time), "yyyy-MM-dd HH:mm:ss");
                holder.tv_consume_info_time.setText(consumeTime);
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
     * list grows too; a null list or a null batch does nothing.
     */
    public void addMoreValue(List<ConsumeInfo> moreData) {
        if (list != null && moreData != null) {
            list.addAll(moreData);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given reference rather than a copy, so the caller's later changes show on the next
     * redraw; passing null empties the view.
     */
    public void notifyData(List<ConsumeInfo> dataList) {
        list = dataList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_prop_name;//道具名称
        private TextView tv_consume_info_money;//消费金额
        private TextView tv_consume_info_detail;//消费详情
        private TextView tv_consume_info_time;//消费时间

        public ViewHolder(View itemView) {
            super(itemView);
            tv_prop_name = itemView.findViewById(R.id.tv_prop_name);
            tv_consume_info_money = itemView.findViewById(R.id.tv_consume_info_money);
            tv_consume_info_detail = itemView.findViewById(R.id.tv_consume_info_detail);
            tv_consume_info_time = itemView.findViewById(R.id.tv_consume_info_time);
        }
    }
}
