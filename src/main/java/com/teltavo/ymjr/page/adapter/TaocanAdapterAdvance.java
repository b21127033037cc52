/*
 * Shows a list of packages, one row per YmjrTaocan, and lets the user pick how many of each row's
 * package ids to use with add and minus icons. Picks go into idList, a set of package ids shared
 * with the caller, and mapProject, a map from project id to how many picks that project still
 * allows, goes down and up with them. Each getView rebuilds a row's count from idList, or takes it
 * from positionMap when that map has the row, then sets the icons and wires click handlers that
 * change both structures in place. The listener is told of each drawn usable row and each tap, so
 * setOnAdapterCheckListener must be called before rows are drawn, or a NullPointerException
 * follows.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.Mypackageid;
import com.teltavo.ymjr.entity.ProjectsIdsBean;
import com.teltavo.ymjr.entity.YmjrTaocan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 套餐 adapter
 */
public class TaocanAdapterAdvance extends BaseAdapter {
	private List<YmjrTaocan> taocans;

	/**
	 * Shared by getView and by every row's click handlers as scratch for the count being worked
	 * on; getView resets it to 0 for each row.
	 */
	private  int allCount = 0;
	private int surplus = 0;
	private LayoutInflater mInflater;
	private Context context;
	private boolean secounComeIn = false;
	private List<String> currentIdList = new ArrayList<>  ();

	/**
	 * Keys are row positions and values are counts; a row found here shows this count instead of
	 * one rebuilt from idList.
	 */
	public void setPositionMap(HashMap<Integer, Integer> positionMap) {
		this.positionMap = positionMap;
	}

	private HashMap<Integer, Integer> positionMap;
	/**
	 * Returns the same set the constructor got, so changes made by the taps show through it, after
	 * logging its ids joined by dashes.
	 */
	public Set<String> getIdList() {
		StringBuilder sb=  new StringBuilder();
		for (String idStr : idList){
			sb.append(idStr);
			sb.append("-");
		}
		LALogger.e("getIdList-----Position:"+"StringBuilder:"+sb);
		return idList;
	}

	public void setSecounComeIn(boolean secounComeIn) {
		this.secounComeIn = secounComeIn;
	}

	public void setProjectDomeans(List<ProjectsIdsBean> projectDomeans) {
		this.projectDomeans = projectDomeans;
	}

	private List<ProjectsIdsBean> projectDomeans;
	private int comeinType;

	public void setSelectID(int selectID) {
		this.selectID = selectID;
	}

	private int selectID;
	/**
	 * getView calls savePosition with a row's position and shown count; the add and minus taps
	 * call onAdd and onPlus with the position, the action "a" and the count after the tap.
	 */
	public interface OnAdapterCheckListener {
		void savePosition(int position, int selectCount);

		void onHasChange(int hasChange, int countChange);

		void onAdd(int position, String action, int count);
		void onPlus(int position, String action, int count);
		void setSelectID(int selectID);
	}

	private TaocanAdapterAdvance.OnAdapterCheckListener onAdapterCheckListener;

	/**
	 * Held by reference from the constructor and changed in place, so the caller's set always
	 * holds the current picks.
	 */
	private Set<String> idList;// id列表
	/**
	 * Project id to picks still allowed; it goes down once per counted or added id and up by one
	 * per minus tap that lowers a count.
	 */
	private HashMap<Integer,Integer> mapProject;
	/**
	 * Chosen package ids already taken from their project's total in mapProject.
	 */
	private Set<String> countedIdList = new HashSet<>();

	/**
	 * The list, id set and map are kept as given, not copied, so later changes on either side are
	 * shared.
	 */
	public TaocanAdapterAdvance(Context context, List<YmjrTaocan> taocans, int comeinType, Set<String> idList, HashMap<Integer,Integer> mapProject) {
			this.taocans = taocans;
			this.context = context;
			this.comeinType = comeinType;
			this.idList = idList;
			mInflater = LayoutInflater.from(context);
			this.mapProject = mapProject;

		}

		@Override
		public int getCount () {
			return taocans.size();
		}

	@Override
	public Object getItem ( int position){
		return taocans.get(position);
	}

	@Override
	public long getItemId ( int position){
		// The id is the position itself, as rows carry no stable id here.
		return position;
	}

	@Override
	public View getView ( final int position, View convertView, ViewGroup parent){
		YmjrTaocan taocan = taocans.get(position);
		final int currentProjectId = taocan.getProject_id();
		final List<Mypackageid> mypackageidList = taocan.getMypackageid();
		ViewHolder viewHolder;
		// A field reused by every call, so it is cleared first and then holds only this row's
		// package ids, which are just logged.
		currentIdList.clear();
		if (mypackageidList!=null)
		for (Mypackageid mypackageid: mypackageidList){
			currentIdList.add(mypackageid.getId());
		}

		StringBuilder sb=  new StringBuilder();
		for (String idStr : currentIdList){
			LALogger.e("currentIdList.clear();current id:"+idStr);
			sb.append(idStr);
			sb.append("-");
		}
		LALogger.e("Position:"+position+"StringBuilder:"+sb);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the item layout's root layout parameters are not applied
			// against the list.
			convertView = mInflater.inflate(R.layout.item_my_taocan_advance, null);

			viewHolder.root_linearLayout = (LinearLayout)convertView.findViewById(R.id.root_linearLayout);
			viewHolder.comboMoney = (TextView) convertView.findViewById(R.id.combo_money);
			viewHolder.comboName = (TextView) convertView.findViewById(R.id.combo_name);
			viewHolder.taocan_name = (TextView) convertView.findViewById(R.id.taocan_name);
			viewHolder.surplusTime = (TextView) convertView.findViewById(R.id.surplus_time_tips);
			viewHolder.validDate = (TextView) convertView.findViewById(R.id.valid_date);
			viewHolder.add_icon = (ImageView)convertView.findViewById(R.id.add_icon);
			viewHolder.plus_icon = (ImageView)convertView.findViewById(R.id.plus_icon);
			viewHolder.count_tv = (TextView)convertView.findViewById(R.id.count_tv);
			viewHolder.edit_count_layout=  (LinearLayout)convertView.findViewById(R.id.edit_count_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Logs mapProject before this row takes anything from it.
		for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
			LALogger.e("HashMap 减之前 project:"+String.valueOf(entry.getKey())+"----"+String.valueOf(entry.getValue()));
		}

		// 初始化
		allCount = 0;
		// With no positionMap entry for this position the count is rebuilt from idList, and each
		// matching package not yet counted takes one from the project's remaining total in
		// mapProject, floored at 0. Example: remaining 3, two packages of this row already chosen,
		// so the count shows 2 and the total drops to 1, once, however often the row is drawn.
		if (positionMap==null||!positionMap.containsKey(position)){
		// This hides the count controls, but a row whose isuseable is 1 is made visible again
		// further down.
		if (idList.size()==0){
			viewHolder.edit_count_layout.setVisibility(View.GONE);
			viewHolder.count_tv.setText(""+allCount);
		}else{
			if (mypackageidList!=null)
			for (int i=0 ;i<mypackageidList.size();i++){
				if (idList.contains(mypackageidList.get(i).getId())){
					allCount++;
					viewHolder.count_tv.setText(""+allCount);
					for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
						// HashSet.add returns false for an id already counted, which keeps a
						// redrawn row from lowering the total a second time.
						if (entry.getKey()==currentProjectId&&countedIdList.add(mypackageidList.get(i).getId())) {
							final int currentTaocanCount = entry.getValue();
							if ((currentTaocanCount-1)<=0){
								entry.setValue(0);
							}else{
								entry.setValue(currentTaocanCount-1);

							}
						}
					}
				}
			}
			viewHolder.count_tv.setText(""+allCount);
		} }
		// A positionMap entry for this position gives the count in place of the one worked out
		// from idList.
		if (positionMap!=null){
			for (Map.Entry<Integer, Integer> entry:positionMap.entrySet()){
				if (entry.getKey()==position) {
					viewHolder.count_tv.setText(""+String.valueOf(entry.getValue()));
				}
			}
		}

		for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
			LALogger.e("设置点击按钮颜色 mapProject----HashMap:"+String.valueOf(entry.getKey())+"----"+String.valueOf(entry.getValue()));
		}
			//mapProject id-packages
			for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
				// 匹配ID
				if (entry.getKey()==currentProjectId){
					// A total above 0 means the project still allows more picks, so add can be
					// active. Example: 3 packages and count 1 give 3 - 1 = 2 > 0, so the add icon
					// is active.
					if (entry.getValue().intValue()>0){

						// Only reached for a row whose project id is a key in mapProject; a null
						// package list leaves nothing to add, and the count text must hold a plain
						// integer or parseInt throws.
						if (mypackageidList!=null&&mypackageidList.size()-Integer.parseInt(viewHolder.count_tv.getText().toString().trim())>0){
							viewHolder.add_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.add_icon));
						}else{
							viewHolder.add_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.add_icon_unselected));
						}

						if (Integer.parseInt(viewHolder.count_tv.getText().toString().trim())>0){
							viewHolder.plus_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.plus_icon));
						}else{
							viewHolder.plus_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.surplus_icon_unselected));
						}
					}else{
						viewHolder.add_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.add_icon_unselected));

						if (Integer.parseInt(viewHolder.count_tv.getText().toString().trim())>0){
							viewHolder.plus_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.plus_icon));
						}else{
							viewHolder.plus_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.surplus_icon_unselected));
						}
					}
				}
			}

		for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
			LALogger.e("HashMap 减之后 project:"+String.valueOf(entry.getKey())+"----"+String.valueOf(entry.getValue()));
		}
		LALogger.e("剩余数量surplus:"+surplus);
		// A final copy of the holder for the anonymous handlers. Since the listeners are set again
		// on every draw, a recycled view never keeps handlers from its earlier row.
		final ViewHolder holder = viewHolder;
		viewHolder.add_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the count back from the text, so it matches whatever the row last showed,
				// including a positionMap value.
				allCount = Integer.parseInt(holder.count_tv.getText().toString().trim());
				StringBuilder sb=  new StringBuilder();
				for (String idStr : idList){
					sb.append(idStr);
					sb.append("-");
				}
				LALogger.e("add之前-----Position:"+position+"StringBuilder:"+sb);
				// The count doubles as the index of the next package to choose, so packages are
				// always taken in list order. Example: count 2 adds the id of the third package,
				// if that id is not already chosen and the project still has some left in mapProject.
				boolean isAdd = false;
				// The bounds check keeps the count inside the package list before it is used as an
				// index.
				if (mypackageidList!=null&&allCount>=0&&allCount<mypackageidList.size()&&idList.contains(mypackageidList.get(allCount).getId())==false
						&&mapProject.containsKey(currentProjectId)&&mapProject.get(currentProjectId)>0) {
					isAdd = idList.add(mypackageidList.get(allCount).getId());
					countedIdList.add(mypackageidList.get(allCount).getId());
				}

				StringBuilder sb2=  new StringBuilder();
				for (String idStr : idList){
					sb2.append(idStr);
					sb2.append("-");
				}
				LALogger.e("add之后-----Position:"+position+"StringBuilder:"+sb2);
				LALogger.e("icon++++show_count:"+allCount);

				for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
					LALogger.e("add_icon mapProject----HashMap 加之前:"+String.valueOf(entry.getKey())+"----"+String.valueOf(entry.getValue()));
				}

				// The count only rises with the id added to idList above. At 0 left in mapProject
				// the tap leaves the count as it was.
				for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
					if (entry.getKey()==currentProjectId){
						final int currentTaocanCount = entry.getValue();
						// At 0 or less the total is pinned to 0 and the count is only redrawn.
						if (currentTaocanCount<=0){
							entry.setValue(0);
							holder.count_tv.setText(""+allCount);
						}else if (isAdd){
							//hashMap--
							allCount++;
							entry.setValue(currentTaocanCount-1);
							holder.count_tv.setText(""+allCount);
						}
					}
				}

				for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
					LALogger.e("add_icon mapProject----HashMap 加之后:"+String.valueOf(entry.getKey())+"----"+String.valueOf(entry.getValue()));
				}
				// The listener gets the count as shown after the tap, whether or not anything was
				// added.
				onAdapterCheckListener.onAdd(position, "a",Integer.parseInt(holder.count_tv.getText().toString().trim()));

			}
		});
		viewHolder.plus_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				StringBuilder sb=  new StringBuilder();
				for (String idStr : idList){
					sb.append(idStr);
					sb.append("-");
				}
				LALogger.e("plus之前-----Position:"+position+"StringBuilder:"+sb);
				// Minus clears the last chosen id of this row, as the count and the mapProject total
				// below move by one.
				if (mypackageidList!=null)
				for (int i=mypackageidList.size()-1;i>=0;i--){
					if (idList.contains(mypackageidList.get(i).getId())){
						StringBuilder sbb=  new StringBuilder();
						sbb.append(mypackageidList.get(i).getId());
						LALogger.e("plus之中-----Position:"+position+"StringBuilder:"+sbb);
						idList.remove(mypackageidList.get(i).getId());
						// Dropping the id from countedIdList lets a later draw count it again if
						// it is picked again.
						countedIdList.remove(mypackageidList.get(i).getId());
						break;
					}
				}
				StringBuilder sb2=  new StringBuilder();
				for (String idStr : idList){
					sb2.append(idStr);
					sb2.append("-");
				}
				LALogger.e("plus-----Position:"+position+"StringBuilder:"+sb2);
				// The count is read after the removal, from the text as last shown.
				allCount = Integer.parseInt(holder.count_tv.getText().toString().trim());
				LALogger.e("icon-----show_count:"+allCount);


				for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
					LALogger.e("plus_icon mapProject----HashMap 减之前:"+String.valueOf(entry.getKey())+"----"+String.valueOf(entry.getValue()));
				}

				for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
					if (entry.getKey()==currentProjectId){
						// A positive count goes down by one and gives one pick back to the
						// project; at 0 the count stays 0 and the total is left alone.
						if (allCount>0){
							final int currentValue = entry.getValue().intValue();
							int updateValue=  currentValue+1;
							entry.setValue(updateValue);
							allCount--;
							holder.count_tv.setText(""+allCount);
						}else{
							allCount=0;
							holder.count_tv.setText(""+allCount);
						}

					}
				}

				for (Map.Entry<Integer,Integer> entry:mapProject.entrySet()){
					LALogger.e("plus_icon mapProject----HashMap 减之后:"+String.valueOf(entry.getKey())+"----"+String.valueOf(entry.getValue()));
				}



				onAdapterCheckListener.onPlus(position,"a",Integer.parseInt(holder.count_tv.getText().toString().trim()));
			}
		});

		// Only the values 0 and 1 change visibility and background; any other value leaves what
		// the recycled view had.
		if (taocan.getIsuseable() == 0) {
			viewHolder.edit_count_layout.setVisibility(View.GONE);
			viewHolder.root_linearLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg_grey));
		} else if (taocan.getIsuseable() == 1) {
			viewHolder.edit_count_layout.setVisibility(View.VISIBLE);
			viewHolder.root_linearLayout.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg));
		}

		viewHolder.comboName.setText(taocan.getProject_name());
		viewHolder.comboMoney.setText(taocan.getProject_price());
		viewHolder.taocan_name.setText(taocan.getTitle());
		// The surplus string resource is formatted with the package's own surplus value.
		viewHolder.surplusTime.setText(context.getResources().getString(R.string.surplus, taocan.getSurplus()));
		viewHolder.validDate.setText(taocan.getEtime());

		// Reported every time a usable, visible row is drawn, so the listener sees the current
		// count of each row as it scrolls into view.
		if (taocan.getIsuseable() !=0&&viewHolder.edit_count_layout.getVisibility()==View.VISIBLE){
			onAdapterCheckListener.savePosition(position,Integer.parseInt(viewHolder.count_tv.getText().toString().trim()));
		}
		return convertView;
	}

	/**
	 * Kept as the row view's tag so a recycled view skips the findViewById lookups.
	 */
	class ViewHolder {
		private TextView comboName;
		private TextView comboMoney;
		private TextView taocan_name;
		private TextView surplusTime;
		private TextView validDate;
		private ImageView add_icon;
		private ImageView plus_icon;
		private TextView count_tv;
		private LinearLayout edit_count_layout;
		private LinearLayout root_linearLayout;
	}

	/**
	 * Clears the list the adapter holds, which is the caller's list, without telling the view; a
	 * later notifyDataSetChanged is needed for the rows to go.
	 */
	public void clearData() {
		if (taocans!=null)
			taocans.clear();
	}

	/**
	 * Appends to the held list and then redraws.
	 */
	public void addData(List<YmjrTaocan> taocans) {
		this.taocans.addAll(taocans);
		notifyDataSetChanged();
	}

	public void setOnAdapterCheckListener(TaocanAdapterAdvance.OnAdapterCheckListener onAdapterCheckListener) {
		this.onAdapterCheckListener = onAdapterCheckListener;

	}
}
