/*
 * Fills a RecyclerView with one card per ChessData.DatasBean, each with a rounded image and the
 * bean's introduce text. Positions 0 to 3 show four bundled images in place of the bean's image.
 * Later positions load getVideoImg through Glide. A tap on a card hands its position to the
 * LayoutCallBack given through setClickBack. The list passed to the constructor is kept as is, so
 * the caller must notify the adapter after changing it.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.common.utils.BtnScale;

import java.util.List;

public class ChessVideoAdapter extends RecyclerView.Adapter<ChessVideoAdapter.ViewHolder> {
    /**
     * Must be set before the first tap, since every card's click listener calls it without a null
     * check.
     */
    private LayoutCallBack clickBack;

    private final Activity context;
    private List<ChessData.DatasBean> list;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }

    public ChessVideoAdapter(Activity context, List<ChessData.DatasBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_hot_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            ChessData.DatasBean bean = list.get(position);
            // Half this pixel width is the image target size. On a 1080 px wide screen the first
            // four cards load at 540 by 540.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            RequestOptions options = new RequestOptions();
            // Rounds the loaded bitmap's corners with a 30 pixel radius, for both the bundled and
            // the loaded images.
            options.bitmapTransform(new RoundedCorners(30));
            // Positions 0, 1, 2 and 3 map in order to chess_main_bg1 to bg4. The bean's own image
            // is ignored for them, but its text is still used below.
            if (position < 4) {
                switch (position) {
                    case 0:
                        Glide.with(context)
                                .load(R.mipmap.chess_main_bg1)
                                .override(width / 2, width / 2)
                                .apply(options)
                                .into(holder.hotVideoImg);
                        break;
                    case 1:
                        Glide.with(context)
                                .load(R.mipmap.chess_main_bg2)
                                .override(width / 2, width / 2)
                                .apply(options)
                                .into(holder.hotVideoImg);
                        break;
                    case 2:
                        Glide.with(context)
                                .load(R.mipmap.chess_main_bg3)
                                .override(width / 2, width / 2)
                                .apply(options)
                                .into(holder.hotVideoImg);
                        break;
                    case 3:
                        Glide.with(context)
                                .load(R.mipmap.chess_main_bg4)
                                .override(width / 2, width / 2)
                                .apply(options)
                                .into(holder.hotVideoImg);
                        break;
                }
            } else {
                // Width is capped at half the screen while the height keeps the source's own size,
                // so these cards can differ in height.
                Glide.with(context)
                        .load(bean.getVideoImg())
                        .override(width / 2, Target.SIZE_ORIGINAL)
                        .apply(options)
                        .into(holder.hotVideoImg);
            }
            holder.hotVideoTitle.setText(bean.getIntroduce());
            BtnScale.addClickScale(holder.hotVideoLayout);
            // A new listener is set on every bind and captures the position from that bind. The
            // reported index is the one the holder was last bound at.
            holder.hotVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBack.layoutBack(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so a null list fails here even though onBindViewHolder checks
        // for null.
        return list.size();
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor and must match ids in
     * recycler_hot_video_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_video_img)
        ImageView hotVideoImg;
        @BindView(R.id.hot_video_title)
        TextView hotVideoTitle;
        @BindView(R.id.hot_video_layout)
        RelativeLayout hotVideoLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
