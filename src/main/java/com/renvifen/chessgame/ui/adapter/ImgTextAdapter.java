/*
 * Feeds a RecyclerView with ChessData entries, each row showing a rounded cover image loaded by
 * Glide and the entry's introduction text. The activity given to the constructor supplies both the
 * screen metrics and the Glide context. The list is kept by reference and read on every bind and
 * item count, so the caller's changes show once the view rebinds. A tap on a row hands its
 * position to the LayoutCallBack given to setClickBack, which has to be set before the first tap.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.common.utils.BtnScale;

import java.util.List;

/*
* 知识视频
* */
public class ImgTextAdapter extends RecyclerView.Adapter<ImgTextAdapter.ViewHolder> {

    private LayoutCallBack clickBack;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }
    private final Activity context;

    private List<ChessData.DatasBean> list;

    public ImgTextAdapter(Activity activity, List<ChessData.DatasBean> datas) {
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

            RequestOptions options = new RequestOptions();
            // RoundedCorners(30) rounds each corner of the loaded bitmap with a 30-pixel radius.
            options.bitmapTransform(new RoundedCorners(30));

            // Width is limited to half the screen and height is left at the image's own size, so
            // on a 1080-pixel-wide screen Glide sizes the bitmap 540 pixels across.
            Glide.with(context).load(indexListData.getVideoImg()).override(screenWidth / 2, Target.SIZE_ORIGINAL)
                    .apply(options).into(holder.hotVideoImg);

            holder.hotVideoTitle.setText(indexListData.getIntroduce());

            BtnScale.addClickScale(holder.hotVideoLayout);

            holder.hotVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured when this row was last bound, so the callback
                    // receives that index into list.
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
     * Holds the row's image, title and clickable container; ButterKnife.bind fills all three
     * fields from the row view, so the inflated layout must contain each of the three ids.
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
