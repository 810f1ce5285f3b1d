/*
 * Fills a RecyclerView with FgMainBean entries. Each card shows an image loaded through Glide and
 * the bean's content text. A tap on the card reports the adapter position to the LayoutCallBack
 * set with setClickBack, which must be set before any card is tapped.
 */
package com.renvifen.chessgame.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.utils.BtnScale;

import java.util.List;

public class FgMainAdapter extends RecyclerView.Adapter<FgMainAdapter.ViewHolder> {
    private LayoutCallBack clickBack;

    private final Activity context;
    private List<FgMainBean> list;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }

    public FgMainAdapter(Activity context, List<FgMainBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            FgMainBean bean = list.get(position);
            int width = context.getResources().getDisplayMetrics().widthPixels;

            // The image value is turned into an Integer. Glide loads an Integer model as a
            // resource id, so getImage must yield a valid resource id or the load fails.
            Glide.with(context)
                    .load(Integer.valueOf(bean.getImage()))
                    .into(holder.mainItemImg);
            holder.mainItemTitle.setText(bean.getContent());
            // The scale effect and the click listener are attached on every bind, so a recycled
            // holder gets them again for its new position.
            BtnScale.addClickScale(holder.mineItemLayout);
            holder.mineItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    clickBack.layoutBack(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Uses the list as given to the constructor, so it must not be null.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_item_img)
        ImageView mainItemImg;
        @BindView(R.id.main_item_title)
        TextView mainItemTitle;
        @BindView(R.id.mine_item_layout)
        RelativeLayout mineItemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
