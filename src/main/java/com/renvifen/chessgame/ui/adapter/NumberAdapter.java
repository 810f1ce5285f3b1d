/*
 * Shows a list of numbered tiles, one per entry of an Integer list. The label is always the
 * entry's 1-based position, while the entry's value only chooses the tile's colours. Tapping a
 * tile passes its 0-based position to the LayoutCallBack set through setClickBack, which has to be
 * set before the first tap.
 */
package com.renvifen.chessgame.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.utils.BtnScale;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {

    private LayoutCallBack clickBack;

    public void setClickBack(LayoutCallBack clickBack) {
        this.clickBack = clickBack;
    }

    private final Activity context;

    private List<Integer> list;

    public NumberAdapter(Activity activity, List<Integer> datas) {
        context = activity;
        list = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.
                getContext()).inflate(R.layout.recycler_number_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (list != null && list.size() > 0) {
            // The label is position plus one: the entry at position 2 reads "3".
            holder.vnumberTv.setText((position + 1) + "");

            // a value of 1 marks the highlighted entry
            if (list.get(position)==1){
                holder.vnumberLayout.setBackground(context.getResources().getDrawable(R.drawable.radius_brown_bg));
                holder.vnumberTv.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.vnumberLayout.setBackground(context.getResources().getDrawable(R.drawable.radius_white_bg));
                holder.vnumberTv.setTextColor(context.getResources().getColor(R.color.them_text_black));
            }

            BtnScale.addClickScale(holder.vnumberLayout);

            holder.vnumberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback gets the 0-based position, so tapping the tile labelled "3"
                    // reports 2.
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
     * Holds the tile's label and its clickable container, filled by ButterKnife.bind from the row
     * view, which must contain both ids.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vnumber_tv)
        TextView vnumberTv;
        @BindView(R.id.vnumber_layout)
        RelativeLayout vnumberLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);//绑定到Holder
        }
    }
}
