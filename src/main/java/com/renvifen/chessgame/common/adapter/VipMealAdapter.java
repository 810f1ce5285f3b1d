/*
 * Lists membership plans, each given as a map with the keys posi, meal_name, sj_price and
 * ck_price. A row shows the name, the sj_price after a ¥ sign, and ck_price struck through. A row
 * shows as selected when its posi value is anything but "0". A tap selects the tapped row and
 * reports its position, but does not unselect any other row.
 */
package com.renvifen.chessgame.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvifen.chessgame.R;

import java.util.List;
import java.util.Map;

public class VipMealAdapter extends RecyclerView.Adapter<VipMealAdapter.ViewHolder> {

    private final Context context;
    private List<Map<String, String>> list;
    private LayoutCallBack clickBack;
    private int pos = 0;

    public VipMealAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }

    @NonNull
    @Override
    public VipMealAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_vip_item, parent, false);
        return new VipMealAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipMealAdapter.ViewHolder holder, final int position) {
        Map<String, String> map = list.get(position);
        // Every map must hold a posi entry, since a missing key gives null and equals would throw.
        // For example, "1" or "2" both select the row.
        if (map.get("posi").equals("0")) {
            holder.layout.setSelected(false);
        } else {
            holder.layout.setSelected(true);
        }
        // Appending "" turns a missing name into the text "null" rather than throwing.
        holder.name.setText(map.get("meal_name") + "");
        holder.price.setText("￥" + "  " + map.get("sj_price"));
        holder.price.setTextColor(context.getResources().getColor(R.color.them_color));
        holder.ckPrice.setText("￥" + map.get("ck_price"));
        // setFlags replaces all of the paint's flags, so only strike-through and anti-aliasing
        // remain on this price.
        holder.ckPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes only on screen. posi is untouched, so the next bind resets the
                // state from the map.
                holder.layout.setSelected(true);
                clickBack.layoutBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView name;
        TextView price;
        TextView ckPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.vip_layout);
            name = itemView.findViewById(R.id.tv_meal_name);
            price = itemView.findViewById(R.id.tv_sj_price);
            ckPrice = itemView.findViewById(R.id.tv_ck_price);
        }
    }
}
