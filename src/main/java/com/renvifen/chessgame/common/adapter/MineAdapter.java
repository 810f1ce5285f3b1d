/*
 * Inflates one row per string in the list and sets that string as the row's title. A tap on the
 * row's layout passes the bound position to the callback given through setClickBack. The list is
 * held by reference, so its current size drives getItemCount.
 */
package com.renvifen.chessgame.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvifen.chessgame.R;

import java.util.List;

/**
 * Rows of the mine tab's menu. A tap reports the row's position.
 */
public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ViewHolder> {
    /**
     * Must be set through setClickBack before any row is tapped, because each row's listener calls
     * it directly.
     */
    private LayoutCallBack clickBack;

    private final Activity context;
    private List<String> list;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }

    public MineAdapter(Activity context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView adds the row itself
        // while the row's layout params still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_mine_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound. The third row reports 2.
                clickBack.layoutBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.mine_item_layout);
            title = itemView.findViewById(R.id.mine_item_title);
        }
    }
}
