/*
 * Lists FgMainBean entries as rows of the recycler_vip_fun_item layout, each showing a rounded
 * image and the entry's content text. The image source is a drawable resource identifier carried
 * as a string and turned into an Integer before Glide loads it. The list is kept by reference and
 * read on each bind and count. Taps report the row position through the LayoutCallBack from
 * setClickBack.
 */
package com.renvifen.chessgame.ui.adapter;

import android.annotation.SuppressLint;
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
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.FgMainBean;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.utils.BtnScale;

import java.util.List;

public class VipFunAdapter extends RecyclerView.Adapter<VipFunAdapter.ViewHolder> {

    private LayoutCallBack clickBack;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }

    private final Activity context;

    private List<FgMainBean> list;

    public VipFunAdapter(Activity activity, List<FgMainBean> datas) {
        context = activity;
        list = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.
                getContext()).inflate(R.layout.recycler_vip_fun_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * CheckResult is suppressed because options.bitmapTransform is called for its effect on
     * options and its return value is ignored.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (list != null && list.size() > 0) {

            final FgMainBean indexListData = list.get(position);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            RequestOptions options = new RequestOptions();
            // RoundedCorners(30) gives each image corner a 30-pixel radius.
            options.bitmapTransform(new RoundedCorners(30));

            // Integer.valueOf needs getImage to hold a decimal integer, which Glide then loads as
            // a resource id; text such as "abc" throws NumberFormatException during bind.
            Glide.with(context).load(Integer.valueOf(indexListData.getImage())).apply(options)
                    .into(holder.hotVideoImg);

            holder.hotVideoTitle.setText(indexListData.getContent());

            BtnScale.addClickScale(holder.hotVideoLayout);

            // The callback is optional here: a tap reports its position only when one is set.
            holder.hotVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickBack != null) {
                        clickBack.layoutBack(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's image, text and clickable container; ButterKnife.bind fills them from the
     * row view, so the layout must contain all three ids.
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
