/*
 * Shows invitation records as item_my_invitation rows with an avatar, nickname, points and count
 * of invited people. getView inflates a row and caches its views in a ViewHolder tag only when no
 * recycled row is given, then rebinds all four fields. clearData and addData act directly on the
 * caller's list, and addData notifies the list widget afterwards.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.widget.CircleImageView;
import com.teltavo.ymjr.entity.Invitation;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Holds the constructor's list reference, not a copy.
	 */
	private List<Invitation> invitations;
	private Context context;
	
	
	public InvitationAdapter(Context context,List<Invitation> invitations){
		this.invitations = invitations;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return invitations.size();
	}

	@Override
	public Object getItem(int position) {
		return invitations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_my_invitation, null);
			holder = new ViewHolder();
			
			holder.iPic = (CircleImageView)convertView.findViewById(R.id.invitationPic);
			holder.ipersonCount = (TextView)convertView.findViewById(R.id.personCount);
			holder.iName = (TextView)convertView.findViewById(R.id.customerName);
			holder.iScore = (TextView)convertView.findViewById(R.id.invitationScore);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		Invitation invitation = invitations.get(position);
		
		//加载头像
		ImageLoaderManager.load(invitation.getHeadimgurl(), holder.iPic, R.drawable.default_img);
		holder.iName.setText(invitation.getNickname());
		// getString with format arguments fills integral and traderinvite into their string
		// templates.
		holder.iScore.setText(context.getString(R.string.invitation_score, invitation.getIntegral()));
		holder.ipersonCount.setText(context.getString(R.string.person_count, invitation.getTraderinvite()));
		return convertView;
	}

	/**
	 * Child views are cached once for each inflated row.
	 */
	class ViewHolder{
		private CircleImageView iPic;//头像
		private TextView iName;//用户昵称
		private TextView iScore;//积分;
		private TextView ipersonCount;//邀请人数
	}
	
	
	/**
	 * Only a non-null list is cleared, and no notify is sent.
	 */
	public void clearData(){
		if(invitations != null)
			invitations.clear();
	}
	
	/**
	 * Appends the new items, then notifies, so getCount and getView run again for the new size.
	 */
	public void addData(List<Invitation> invations){
		this.invitations.addAll(invations);
		this.notifyDataSetChanged();
	}
}
