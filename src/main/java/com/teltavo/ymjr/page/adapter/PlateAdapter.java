/*
 * Backs a RecyclerView of plates, showing each plate's image and name and reporting the id of a
 * tapped plate. onCreateViewHolder builds each MyViewHolder with an anonymous click callback. The
 * holder registers itself as its row's click listener and passes its current position to that
 * callback, which looks up the plate in list and hands its id to OnPlateClickIdListener.
 * setOnPlateClickIdListener must be called before any row can be tapped, because the callback
 * calls the listener without a null check.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.page.RecyclerViewOnItemClickListener;
import com.teltavo.ymjr.entity.Plate;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class PlateAdapter extends RecyclerView.Adapter <PlateAdapter.MyViewHolder>{

    private Context context;
    private List<Plate> list;
    /**
     * Receives the id of the tapped plate; it has to be set before rows become clickable.
     */
    private OnPlateClickIdListener onPlateClickIdListener;
    private int value;

    public void setAAAA(int value) {
        this.value = value;
    }
    public void setOnPlateClickIdListener(OnPlateClickIdListener onPlateClickIdListener) {
        this.onPlateClickIdListener = onPlateClickIdListener;
    }

    public interface OnPlateClickIdListener{
        void getId(String id);
    }

    public PlateAdapter(Context context, List<Plate> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_plateadapter, parent, false), new RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // list is read at click time, not at creation, so the id comes from the plate that
                // now sits at the clicked position.
                onPlateClickIdListener.getId(list.get(position).getId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both views are set on every bind, because a recycled holder still shows the plate it
        // held before.
        ImageLoaderManager.load(list.get(position).getImgurl(), holder.imageHead, R.drawable.default_img);
        holder.tittle.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         ImageView imageHead;
         TextView tittle;
        private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
        public MyViewHolder(View view, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
            super(view);
            imageHead = (ImageView) view.findViewById(R.id.head_image);
            tittle= (TextView) view.findViewById(R.id.tittle);
            this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition is read when the click happens, so a recycled holder reports the row it
            // shows now, not the one it was created for.
            recyclerViewOnItemClickListener.onItemClick(v, getPosition());
        }
    }
}
