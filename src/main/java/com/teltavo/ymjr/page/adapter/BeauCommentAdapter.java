/*
 * Shows user comments as rows with contact, time and text, plus a set of indexed children of the
 * comment layout whose visible count follows each comment's composite score. Each bind first makes
 * children 2 to 5 visible and then hides the higher ones according to the score. The adapter uses
 * the caller's list. addData appends to it and notifies, and clearData empties it without
 * notifying.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.Comment;

import java.util.List;

public class BeauCommentAdapter extends BaseAdapter {
    private List<Comment> comments;
    private LayoutInflater mInflater;
    private Context context;

    public BeauCommentAdapter(Context context, List<Comment> comments) {
        this.comments = comments;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated and its views are cached in a holder kept as the tag, so
            // recycled rows skip the lookups.
            convertView = mInflater.inflate(R.layout.item_beau_comment_list, null);
            holder = new ViewHolder();
            holder.linktel = (TextView) convertView.findViewById(R.id.linktel);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_linearlayout);
            holder.pictureRecycler = (RecyclerView) convertView.findViewById(R.id.picture_recycler);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is read straight from the comment at this position, so each bind replaces
        // whatever the recycled view showed.
        holder.linktel.setText(comments.get(position).getLinktel());
        holder.time.setText(comments.get(position).getCreatetime());
        holder.comment_tv.setText(comments.get(position).getReviewcontent());
        // comment_linearlayout must have at least six children, because getChildAt is used
        // unchecked up to index 5. Children 0 and 1 are never changed here.
        for (int i = 2; i <= 5; i++) {
            holder.commentLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        switch (comments.get(position).getComposite()) {
            // Children 2 to 5 were made visible above, so a recycled row drawn earlier with a
            // lower score shows them again. A score of 5, or outside 1 to 4, shows all five.
            case 1: {
                holder.commentLayout.getChildAt(5).setVisibility(View.GONE);
                holder.commentLayout.getChildAt(4).setVisibility(View.GONE);
                holder.commentLayout.getChildAt(3).setVisibility(View.GONE);
                holder.commentLayout.getChildAt(2).setVisibility(View.GONE);
                break;
            }
            case 2: {
                holder.commentLayout.getChildAt(5).setVisibility(View.GONE);
                holder.commentLayout.getChildAt(4).setVisibility(View.GONE);
                holder.commentLayout.getChildAt(3).setVisibility(View.GONE);
                break;
            }
            // A score of 3 hides children 4 and 5, leaving children 0 to 3 visible. In general, a
            // score of n keeps children 0 to n.
            case 3: {
                holder.commentLayout.getChildAt(5).setVisibility(View.GONE);
                holder.commentLayout.getChildAt(4).setVisibility(View.GONE);
                break;
            }
            case 4: {
                holder.commentLayout.getChildAt(5).setVisibility(View.GONE);
                break;
            }
        }
        return convertView;
    }

    /**
     * Empties the shared list without notifying, so the view is only redrawn on a later
     * notification.
     */
    public void clearData() {
        if (comments != null) {
            comments.clear();
        }
    }

    /**
     * Appends to the list passed to the constructor and then redraws.
     */
    public void addData(List<Comment> list) {
        comments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, including the layout whose children the score controls.
     */
    class ViewHolder {
        private TextView linktel, time, comment_tv;
        private LinearLayout commentLayout;
        private RecyclerView pictureRecycler;
    }
}
