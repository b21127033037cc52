/*
 * Lists beauticians, each row showing a photo, name, composite score, three achievement figures,
 * order count and description, plus a select button. Clicking the button passes the row position
 * to the OnBeauSelected listener. That listener can be set through setOnBeauSelectedListener or
 * through the public field, and it must be non-null before any click. The adapter uses the
 * caller's list. addData appends to it and notifies, and clearData empties it without notifying.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.Beautician;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class BeauticianAdapter extends BaseAdapter {
    private List<Beautician> beauticians;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The field is public as well as settable, and getView's click handler calls it directly.
     */
    public OnBeauSelected onBeauSelected;

    public interface OnBeauSelected {
        void selectBeau(int position);
    }

    public void setOnBeauSelectedListener(OnBeauSelected listener) {
        this.onBeauSelected = listener;
    }

    public BeauticianAdapter(Context context, List<Beautician> beauticians) {
        this.beauticians = beauticians;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beauticians.size();
    }

    @Override
    public Object getItem(int position) {
        return beauticians.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated once and its views are cached in a holder stored as the tag.
            convertView = mInflater.inflate(R.layout.item_beautician, null);
            holder = new ViewHolder();
            holder.bPic = (ImageView) convertView.findViewById(R.id.beaticianPic);
            holder.bName = (TextView) convertView.findViewById(R.id.beauticianName);
            holder.bComposite = (TextView) convertView.findViewById(R.id.beauticianComposite);
            holder.bAchievement = (TextView) convertView.findViewById(R.id.beauticianAchievement);
            holder.bOrderNumber = (TextView) convertView.findViewById(R.id.beauticianOrder);
            holder.bDesc = (TextView) convertView.findViewById(R.id.beauticianDesc);
            holder.selectBeau = (TextView) convertView.findViewById(R.id.selectBeau_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Beautician beautician = beauticians.get(position);
        // Loads the photo, with default_img shown as the placeholder.
        ImageLoaderManager.load(beautician.getImgpath(), holder.bPic, R.drawable.default_img);
        holder.bName.setText(beautician.getName());
        // Numbers are made into text with + "" before they are formatted into resource strings.
        // The achievement string takes service, skill and ceremony, in that order.
        holder.bComposite.setText(context.getString(R.string.composite, beautician.getComposite() + ""));
        holder.bAchievement.setText(context.getString(R.string.achievement, beautician.getService() + "",
                beautician.getSkill() + "", beautician.getCeremony() + ""));
        holder.bOrderNumber.setText(context.getString(R.string.beauticaionOrderNumber, beautician.getOrdernumber()));
        holder.bDesc.setText(beautician.getDescription());
        // The listener is replaced on every bind so that the final position it captures is always
        // the row currently shown.
        holder.selectBeau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeauSelected.selectBeau(position);
            }
        });
        return convertView;
    }

    /**
     * Empties the shared list without notifying, so a later notification is needed to redraw.
     */
    public void clearData() {
        if (beauticians != null) {
            beauticians.clear();
        }
    }

    /**
     * Appends to the list held since construction and then redraws.
     */
    public void addData(List<Beautician> list) {
        beauticians.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView bPic;
        private TextView bName, bComposite, bAchievement, bOrderNumber, bDesc;
        private TextView selectBeau;
    }
}
