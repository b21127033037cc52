/*
 * Lists package projects in a ListView, with an extra column-title row at index 0, built from
 * string resources, ahead of the supplied projects. getView reuses rows through a ViewHolder
 * stored as the row's tag and fills the name and two count columns from the TProject at that
 * index. clearData and addData both change the same backing list.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.TProject;

import java.util.ArrayList;
import java.util.List;

public class TProjectAdapter extends BaseAdapter {

	/**
	 * The constructor copies the caller's entries into this list, so later changes to the caller's
	 * list do not show here.
	 */
	private List<TProject> tprojects = new ArrayList<TProject>();
	private LayoutInflater mInflater;
	
	public TProjectAdapter(Context context, List<TProject> tprojects){
		this.tprojects.clear();
		// header row with column titles
		TProject tProject = new TProject(context.getResources().getString(R.string.taocan_name), context.getResources().getString(R.string.count_left), context.getResources().getString(R.string.count_consume));
		this.tprojects.add(tProject);
		this.tprojects.addAll(tprojects);
		mInflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		return tprojects.size();
	}

	@Override
	public Object getItem(int position) {
		return tprojects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once per inflated row.
		if(null==convertView){
			convertView = mInflater.inflate(R.layout.item_my_taocan_project,null);
			holder=new ViewHolder();
			holder.projectName=(TextView) convertView.findViewById(R.id.projectName);
			holder.countUsed=(TextView) convertView.findViewById(R.id.countUsed);
			holder.countLeft=(TextView) convertView.findViewById(R.id.countLeft);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		TProject tproject = tprojects.get(position);
		holder.projectName.setText(tproject.getProjectname());
		holder.countUsed.setText(tproject.getCannotuse());
		holder.countLeft.setText(tproject.getCanuse());
		
		return convertView;
	}

	/**
	 * Also removes the title row and does not notify the list, so the list redraws only when
	 * addData or another notify follows; rows added afterwards have no title row.
	 */
	public void clearData() {
		if(null!=tprojects)
			tprojects.clear();
	}

	public void addData(List<TProject> list) {
		this.tprojects.addAll(list);
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		private TextView projectName;
		private TextView countUsed;
		private TextView countLeft;
	}

}
