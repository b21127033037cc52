/*
 * Renders flash-sale Purchase entries as item_purchase rows showing an image, title, sale price,
 * struck-through original price and remaining stock. Child views are cached in a ViewHolder set as
 * each row's tag and refilled on every getView call. The constructor keeps the caller's list,
 * which clearData and addData change in place, and only addData sends a notify.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.Purchase;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class FlashPurchaseAdapter extends BaseAdapter {
    private List<Purchase> purchaseList = new ArrayList<Purchase>();//数据源
    private LayoutInflater mInflater;
    private Context context;

    public FlashPurchaseAdapter(Context context, List<Purchase> finds) {
        this.context = context;
        // Kept by reference, so later changes to the caller's list show up at the next notify.
        this.purchaseList = finds;
        this.mInflater = LayoutInflater.from(context);
    }
	

    @Override
    public int getCount() {
        return purchaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return purchaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_purchase, null);
            holder = new ViewHolder();
          //项目图片
            holder.findPic = (ImageView) convertView
                    .findViewById(R.id.findImg);
            //项目标题
            holder.findTitle = (TextView) convertView.findViewById(R.id.findTitle);
            //售价,原价
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.markPriceTv = (TextView) convertView.findViewById(R.id.market_price_tv);
            //剩余多少件
            holder.surplusTv = (TextView) convertView.findViewById(R.id.surplus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Purchase purchase = purchaseList.get(position);
        //项目图片
        ImageLoaderManager.load(purchase.getImgpath(), holder.findPic, R.drawable.default_img);
        holder.findTitle.setText(purchase.getTitle());
        // The sale price is turned into a string before it is formatted into project_price, while
        // the original price is passed as returned.
        holder.priceTv.setText(context.getResources().getString(R.string.project_price, purchase.getPrice() + ""));//售价
        holder.markPriceTv.setText(context.getResources().getString(R.string.project_old_price, purchase.getOriginal_price()));//原价
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing; because it
        // runs on every bind, every row, new or recycled, draws the original price crossed out.
        holder.markPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加中划线 
        // The remaining stock is formatted through R.string.shengyu.
        holder.surplusTv.setText(context.getResources().getString(R.string.shengyu, purchase.getSurplus()));
        return convertView;
    }

    /**
     * Clearing sends no notify; the rows refresh after a following addData.
     */
    public void clearData() {
        if (purchaseList != null)
        	purchaseList.clear();
    }

    public void addData(List<Purchase> list) {
    	purchaseList.addAll(list);
        notifyDataSetChanged();
    }
    
    
     class ViewHolder {
        private ImageView findPic;
        private TextView findTitle;
        private TextView markPriceTv;
        private TextView priceTv;
        private TextView surplusTv;
    }
}
