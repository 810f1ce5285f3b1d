/*
 * Binds ChessData entries into rows of the same recycler_img_text_item layout that ImgTextAdapter
 * uses, showing each cover image and its introduction text. The cover is drawn square, at a
 * quarter of the screen width, with no corner rounding. Row taps report the bound position to the
 * LayoutCallBack given to setClickBack, which has to be set before the first tap.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.common.utils.BtnScale;

import java.util.List;

/*
* 知识视频
* */
public class VVideoAdapter extends RecyclerView.Adapter<VVideoAdapter.ViewHolder> {

    private LayoutCallBack clickBack;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }
    private final Activity context;

    private List<ChessData.DatasBean> list;

    public VVideoAdapter(Activity activity, List<ChessData.DatasBean> datas) {
        context = activity;
        list = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.
                getContext()).inflate(R.layout.recycler_img_text_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (list != null && list.size() > 0) {

            final ChessData.DatasBean indexListData = list.get(position);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;


            // Both sides are set to a quarter of the screen width, so on a 1080-pixel-wide screen
            // the bitmap is sized 270 by 270.
            Glide.with(context).load(indexListData.getVideoImg()).override(screenWidth / 4, screenWidth / 4)
                    .into(holder.hotVideoImg);

            holder.hotVideoTitle.setText(indexListData.getIntroduce());

            BtnScale.addClickScale(holder.hotVideoLayout);

            holder.hotVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback receives the position captured at the last bind of this row.
                    clickBack.layoutBack(position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's image, title and clickable container; ButterKnife.bind fills them from the
     * row view, so the layout needs all three ids.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_video_img)
        ImageView hotVideoImg;
        @BindView(R.id.hot_video_title)
        TextView hotVideoTitle;
        @BindView(R.id.hot_video_layout)
        RelativeLayout hotVideoLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);//绑定到Holder
        }
    }
}
