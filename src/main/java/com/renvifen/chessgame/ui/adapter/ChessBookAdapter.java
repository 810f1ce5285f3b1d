/*
 * Shows DatasBean entries as book cards, inflated from recycler_chess_book_item, with a rounded
 * thumbnail and an introduce text, and forwards taps to a LayoutCallBack. The adapter reads the
 * caller's list reference, so the owner edits that list and then notifies. setClickBack must be
 * called before the first tap, because the click handler calls clickBack without a null check.
 */
package com.renvifen.chessgame.ui.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.model.bean.ChessData.DatasBean;
import com.renvifen.chessgame.common.utils.BtnScale;

import java.util.List;

public class ChessBookAdapter extends RecyclerView.Adapter<ChessBookAdapter.ViewHolder> {

    private List<DatasBean> list;
    private final Activity context;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }

    private LayoutCallBack clickBack;

    public ChessBookAdapter(Activity context, List<DatasBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_chess_book_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null or empty list binds nothing, leaving the holder's earlier content in place.
        if (list != null && list.size() > 0) {
            DatasBean dataBean = list.get(position);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            RequestOptions options = new RequestOptions()
                    .bitmapTransform(new RoundedCorners(30));
            // With no size override, Glide sizes the image by the target view, then rounds the
            // corners with a 30-pixel radius.
            Glide.with(context).load(dataBean.getVideoImg()).apply(options).into(holder.hotVideoImg);
            holder.hotVideoTitle.setText(dataBean.getIntroduce());
            // Called on every bind, so a recycled holder is passed to addClickScale again for each
            // entry it shows.
            BtnScale.addClickScale(holder.hotVideoLayout);
            holder.hotVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this holder was bound with.
                    clickBack.layoutBack(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list, so the owner's edits show up after a notify call.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.hot_video_layout)
        RelativeLayout hotVideoLayout;
        @BindView(R.id.hot_video_img)
        ImageView hotVideoImg;
        @BindView(R.id.hot_video_title)
        TextView hotVideoTitle;

        /**
         * Binds the annotated fields as soon as the holder is created, before any onBindViewHolder
         * call.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
