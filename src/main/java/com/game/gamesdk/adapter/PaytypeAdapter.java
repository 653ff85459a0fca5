/*
 * Shows payment methods as rows with a Glide-loaded icon, a name, a description and a check mark,
 * and reports each row tap to CallBack by position. The check mark follows selectedIndex: the
 * first bound row with is_default == 1 sets it once, and after that only setSelectedIndex changes
 * it. Tapping a row does not move the check mark; it only calls the callback.
 */
package com.game.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.game.gamesdk.R;
import com.game.gamesdk.model.PayTypeInfo;
import com.game.gamesdk.utils.FlavorUtils;
import com.game.gamesdk.view.layout.CheckableImageView;

import java.util.List;

public class PaytypeAdapter extends RecyclerView.Adapter<PaytypeAdapter.ViewHolder> {

    Context context;
    List<PayTypeInfo> list;
    /**
     * Starts at 99; a row shows as checked only when its position equals this value.
     */
    private int selectedIndex = 99;
    /**
     * Latches after the first default row has been seen, so a later default row cannot override
     * the selection; notifyData does not reset it, so a replacement list's default is not applied.
     */
    private boolean set_is_default = false;

    public interface CallBack {
        void onItemClick(int position);
    }

    CallBack mCallBack;

    public PaytypeAdapter(Context context, List<PayTypeInfo> list, CallBack mCallBack) {
        this.context = context;
        this.list = list;
        this.mCallBack = mCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paytype_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PayTypeInfo data = list.get(position);
        Glide.with(context).load(data.icon).into(holder.iv_icon);
        holder.tv_name.setText(data.name);
        // Rows whose big_paytype is "mall" show the formatted remaining balance in place of desc;
        // a null big_paytype throws here.
        if (data.big_paytype.equals("mall")) {
            holder.tv_desc.setVisibility(View.VISIBLE);
            String rest_money = FlavorUtils.formatAmount(data.rest_money);
            String descMoney = context.getString(R.string.balance) + ": " + rest_money;
            holder.tv_desc.setText(descMoney);
        } else {
            holder.tv_desc.setText(data.desc);
        }

        // The default is chosen during binding, so it takes effect only when its row is first
        // bound, for example when it scrolls into view.
        if (!set_is_default && data.is_default == 1) {
            selectedIndex = position;
            set_is_default = true;
        }
        if (selectedIndex == position) {
            holder.iv_selected.setChecked(true);
        } else {
            holder.iv_selected.setChecked(false);
        }
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // position is the value captured when this row was bound.
                    mCallBack.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void notifyData(List<PayTypeInfo> payTypeInfoList) {
        list = payTypeInfoList;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the entry at the given index, which need not be the selected one; passing
     * getSelectedIndex() throws IndexOutOfBoundsException while it is still 99 and the list has
     * fewer than 100 entries.
     */
    public PayTypeInfo getSelectedPayTypeInfo(int index) {
        return list.get(index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout_background;//布局
        private LinearLayout layout_item;//布局
        private ImageView iv_icon;//图标
        private CheckableImageView iv_selected;//勾选
        private TextView tv_name;//名称
        private TextView tv_desc;//描述

        public ViewHolder(View itemView) {
            super(itemView);
            layout_background = itemView.findViewById(R.id.layout_background);
            layout_item = itemView.findViewById(R.id.layout_item);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
