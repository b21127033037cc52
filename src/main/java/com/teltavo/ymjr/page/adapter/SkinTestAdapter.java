/*
 * Shows a skin questionnaire as ViewPager pages, one question per page, and collects the options
 * the user picks. For each page, instantiateItem inflates a layout and fills the section title,
 * the counter, the question text and up to five radio buttons from the Question at that position.
 * It then reapplies any earlier choice from positionSelectMap and attaches a listener. The
 * listener turns the checked button into an Answer, stores it in resultMap under the page
 * position, and passes the position and button id to the OnSelected callback. setSelectPosition
 * affects only pages built after it is called.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.Answer;
import com.teltavo.ymjr.entity.Question;
import com.teltavo.ymjr.entity.QuestionOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinTestAdapter extends PagerAdapter {
	private List<Question> list;
	private LayoutInflater mInflater;
	private OnSelected onSelected;
	/**
	 * Maps each page position to the radio button id chosen there; it is read only while a page is
	 * built, to restore that check.
	 */
	private HashMap<Integer,Integer> positionSelectMap;
	/**
	 * Keyed by page position, so choosing again on the same page replaces the earlier Answer.
	 */
	private Map<Integer,Answer> resultMap = new HashMap<Integer,Answer>();//保存用户的答案
	private Context context;
	private int classId ;
	/**
	 * Indexed by classId - 1, so classId must be 1 to 4: classId 2 picks the second title, while 0
	 * or 5 would throw ArrayIndexOutOfBoundsException in instantiateItem.
	 */
	private String[] titleList = new String[]{"干性/油性测试","敏感/耐受性测试","色素/非色素测试","褶皱/紧致测试"};

	public SkinTestAdapter(Context context,List<Question> list ,int classId) {
		this.context=context;
		this.list=list;
		this.classId=classId;
		mInflater = LayoutInflater.from(context);
	}
	public void setOnSelectedListener(OnSelected l){
		this.onSelected=l;
	}
	
	public void setSelectPosition(HashMap<Integer,Integer> positionSelectMap){
		
		this.positionSelectMap=positionSelectMap;
		
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = mInflater.inflate(R.layout.item_skin_test, null);
		final TextView questionTv = (TextView) view.findViewById(R.id.question_tv);
		TextView currentPosition = (TextView) view.findViewById(R.id.current_tv);
		// The counter is 1-based: position 0 shows "1  " in front of "/N", where N is the list
		// size.
		currentPosition.setText(String.valueOf(position+1)+"  ");
		TextView allCount = (TextView)view.findViewById(R.id.all_count_tv);
		allCount.setText("/"+String.valueOf(list.size()));
		TextView testTittle = (TextView)view.findViewById(R.id.test_tittle_tv);
		LALogger.e("TextActivity  adapter classId:"+classId);
		testTittle.setText(titleList[classId-1]);
		
		final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.tabGroup);
		
		LALogger.e("size:"+list.size());
		if(list.size()>0){
			Question question = list.get(position);
			LALogger.e("Position:"+position);
			questionTv.setText(question.getProblem());
			RadioButton rba = (RadioButton)view.findViewById(R.id.select_a);
			RadioButton rbb = (RadioButton)view.findViewById(R.id.select_b);
			RadioButton rbc = (RadioButton)view.findViewById(R.id.select_c);
			RadioButton rbd = (RadioButton)view.findViewById(R.id.select_d);
			RadioButton rbe = (RadioButton)view.findViewById(R.id.select_e);
			List<QuestionOption> option = question.getOption();
			if(null!=option){
				// Buttons a to e map to options 0 to 4; an option count outside 2 to 5 leaves
				// every button as the layout defines it, with no text set and nothing hidden.
				switch (option.size()) {
				case 2:
					rba.setText(option.get(0).getText());
					rbb.setText(option.get(1).getText());
					rbc.setVisibility(View.GONE);
					rbd.setVisibility(View.GONE);
					rbe.setVisibility(View.GONE);
					break;
					
				case 3:
					rba.setText(option.get(0).getText());
					rbb.setText(option.get(1).getText());
					rbc.setText(option.get(2).getText());
					rbd.setVisibility(View.GONE);
					rbe.setVisibility(View.GONE);
					break;
					
				case 4:
					rba.setText(option.get(0).getText());
					rbb.setText(option.get(1).getText());
					rbc.setText(option.get(2).getText());
					rbd.setText(option.get(3).getText());
					rbe.setVisibility(View.GONE);
					break;

				case 5:
					rba.setText(option.get(0).getText());
					rbb.setText(option.get(1).getText());
					rbc.setText(option.get(2).getText());
					rbd.setText(option.get(3).getText());
					rbe.setText(option.get(4).getText());
					break;
					
				default:
					break;
				}
			}
		}
		
		// The saved check is applied before the listener is attached, so restoring it neither
		// writes to resultMap nor calls onSelected.
		if(positionSelectMap!=null&&positionSelectMap.size()>0){
			for (Map.Entry<Integer, Integer> entry : positionSelectMap.entrySet()) {
				if(entry.getKey()==position){
					radioGroup.check(entry.getValue());
				}
			}
		}
		
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(list.size()>0){
					Question question = list.get(position);
					List<QuestionOption> option = question.getOption();
					Answer answer = new Answer();
					// With no OnSelected listener set, or a question without options, a tap records
					// nothing in resultMap either, so the listener must be set before the pager is shown.
					if(onSelected!=null&&null!=option){
						// The button id picks the option index; for example, select_c records the
						// id of option.get(2). Each branch stores the Answer before notifying the
						// callback, so the callback already finds it in getAnswerList.
						switch (checkedId) {
						case R.id.select_a:
							answer.setOptionid(option.get(0).getId());
							answer.setProblemid(question.getProblemid());
							resultMap.put(position, answer);
							onSelected.selectedA(position,R.id.select_a);
							break;
						case R.id.select_b:
							answer.setOptionid(option.get(1).getId());
							answer.setProblemid(question.getProblemid());
							resultMap.put(position, answer);
							onSelected.selectedB(position,R.id.select_b);
							break;
						case R.id.select_c:
							answer.setOptionid(option.get(2).getId());
							answer.setProblemid(question.getProblemid());
							resultMap.put(position, answer);
							onSelected.selectedC(position,R.id.select_c);
							break;
						case R.id.select_d:
							answer.setOptionid(option.get(3).getId());
							answer.setProblemid(question.getProblemid());
							resultMap.put(position, answer);
							onSelected.selectedD(position,R.id.select_d);
							break;
						case R.id.select_e:
							answer.setOptionid(option.get(4).getId());
							answer.setProblemid(question.getProblemid());
							resultMap.put(position, answer);
							onSelected.selectedE(position,R.id.select_e);
							break;
							
						default:
							break;
						}
					}
				}
			}
		});
		
		// The page is added to the container before it is returned, as PagerAdapter requires of
		// instantiateItem.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the pager sees the new count only
	 * once the caller notifies it.
	 */
	public void addData(List<Question> list) {
		this.list = list;
	}
	
	/**
	 * One callback per button; each receives the page position and that button's id.
	 */
	public interface OnSelected{
		void selectedA(int position,int checkedId);
		void selectedB(int position,int checkedId);
		void selectedC(int position,int checkedId);
		void selectedD(int position,int checkedId);
		void selectedE(int position,int checkedId);
	}
	
	/**
	 * Returns the adapter's own map rather than a copy, so later taps keep changing what the
	 * caller holds.
	 */
	public Map<Integer,Answer> getAnswerList(){
		return this.resultMap;
	}
}
