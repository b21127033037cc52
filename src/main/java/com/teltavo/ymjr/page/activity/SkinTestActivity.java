/*
 * Runs one skin-type questionnaire. It loads the questions for the class id held in YmjrCache and
 * shows them one per page in an IndexViewPager, moving forward a page each time an option is
 * chosen. Choices are kept in positionSelectMap and handed back to the SkinTestAdapter so it can
 * mark them. Answering the last question gathers the adapter's answers and posts them with
 * AddTestingAnswer. A successful post opens SkinTestResultActivity, and on return the pager goes
 * back to the first question. The left title control steps back one question and the right control
 * offers to quit.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.teltavo.util.LALogger;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.AddAnswerResult;
import com.teltavo.ymjr.entity.Answer;
import com.teltavo.ymjr.entity.Question;
import com.teltavo.ymjr.net.AddTestingAnswer;
import com.teltavo.ymjr.net.GetTesting;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.SkinTestAdapter;
import com.teltavo.ymjr.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 肤质测试
 */
public class SkinTestActivity extends YmjrBaseActivity implements
		View.OnClickListener, SkinTestAdapter.OnSelected {

	private IndexViewPager viewPager;
	private List<Question> list;
	private SkinTestAdapter adapter;
	/**
	 * Index of the page the pager shows. Every handler that moves viewPager updates it, and
	 * setTittleLeft reads it.
	 */
	private int currentItem = 0;
	/**
	 * Maps a question position to the chosen option id; a second answer for the same position
	 * replaces the first.
	 */
	private HashMap<Integer, Integer> positionSelectMap = new HashMap<Integer, Integer>();
	/**
	 * Test class id read from YmjrCache in initData; it is sent with both the question request and
	 * the answer submission.
	 */
	private int classId;
	private AddTestingAnswer addTestingAnswer;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_skin_test);
	}

	@Override
	public void initViews(View view) {
		initTitle("测试");
		// The left title control serves as a "previous question" button and stays hidden until the
		// user moves past the first question.
		titleBackView.setText("上一题");
		titleBackView.setBackground(null);
		titleBackView.setVisibility(View.GONE);
		titleRight.setText("退出");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setBackground(null);
		viewPager = (IndexViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void initListeners() {
		titleBack.setOnClickListener(this);
		titleRight.setOnClickListener(this);
	}

	@Override
	public void initData() {
		classId = YmjrCache.getCurrentQuestonId();
		LALogger.e("classId  testActivity:" + classId);
		// Built before the questions are requested, because getTestResult calls execute on it once
		// the last answer is given.
		addTestingAnswer = new AddTestingAnswer() {
			@Override
			protected void onHandleComplete(String result) {
				LALogger.e("获取测试答案参数_add:" + result);
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null && entity.getCode() == 0) {
					LALogger.e("ResultCode====" + entity.getResult());
					Intent intent = new Intent(SkinTestActivity.this,
							SkinTestResultActivity.class);

					// Returning from the result page triggers onActivityResult, which rewinds to
					// the first question.
					startActivityForResult(intent, 11111);
				}
			}

			@Override
			protected void onNetError() {
				dismissLoading();
			}
		};
		GetTesting getTesting = new GetTesting() {

			@Override
			protected void onHandleComplete(String result) {
				LALogger.e("GetTesting" + result);
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null && entity.getCode() == 0) {
					LALogger.e("ResultCode====" + entity.getResult());
					if (entity.getResult() != null) {
						parserData(entity.getResult());
					}
				}
			}

			@Override
			protected void onNetError() {
				dismissLoading();
			}
		};
		// The questions arrive asynchronously in onHandleComplete; until parserData runs, there is
		// no adapter and list is null.
		getTesting.execute(YmjrCache.getUserLoginInfo(mActivity), classId);
		showLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRight:
			FollowIOSDialog deleteDialog = new FollowIOSDialog(mActivity,
					new FollowIOSDialog.DialogClickListener() {
						@Override
						public void right() {
							// Confirming exit resets the current class to 1 before opening
							// TestActivity; the cancel side does nothing.
							YmjrCache.setCurrentQuestonId(1);
							startActivity(new Intent(SkinTestActivity.this,
									TestActivity.class));
						}

						@Override
						public void left() {
						}
					});
			deleteDialog.setText(getString(R.string.exit_test),
					getString(R.string.cancel), getString(R.string.confirm));
			deleteDialog.show();
			break;
		case R.id.backLayout:
			// Steps back one page but never below the first question.
			if (currentItem > 0) {
				currentItem--;
				viewPager.setCurrentItem(currentItem);
			}
			setTittleLeft();
			break;

		default:
			break;
		}
	}

	@Override
	public void selectedA(int position,int id) {
		// Every selectedX handler does the same work: record the choice, move forward one page,
		// refresh the adapter's marks, submit if this was the last question, and update the back
		// control.
		positionSelectMap.put(position, id);
		if (currentItem < list.size()) {
			currentItem++;
			viewPager.setCurrentItem(currentItem);
		}
		adapter.setSelectPosition(positionSelectMap);
		getTestResult(position);
		setTittleLeft();
	}

	@Override
	public void selectedB(int position,int id) {
		positionSelectMap.put(position, id);
		if (currentItem < list.size()) {
			currentItem++;
			viewPager.setCurrentItem(currentItem);
		}
		adapter.setSelectPosition(positionSelectMap);
		getTestResult(position);
		setTittleLeft();
	}

	@Override
	public void selectedC(int position,int id) {
		positionSelectMap.put(position, id);
		if (currentItem < list.size()) {
			currentItem++;
			viewPager.setCurrentItem(currentItem);
		}
		adapter.setSelectPosition(positionSelectMap);
		getTestResult(position);
		setTittleLeft();
	}

	@Override
	public void selectedD(int position,int id) {
		positionSelectMap.put(position, id);
		if (currentItem < list.size()) {

			currentItem++;

			viewPager.setCurrentItem(currentItem);
		}
		adapter.setSelectPosition(positionSelectMap);
		getTestResult(position);
		setTittleLeft();
	}

	@Override
	public void selectedE(int position,int id) {
		positionSelectMap.put(position, id);
		if (currentItem < list.size()) {
			currentItem++;
			viewPager.setCurrentItem(currentItem);
		}
		adapter.setSelectPosition(positionSelectMap);
		getTestResult(position);
		setTittleLeft();
	}

	/**
	 * Parses the result as a JSON array of Question and attaches a new adapter that already sees
	 * the current selections. On a JSONException it returns early, leaving list empty and the
	 * pager without an adapter.
	 */
	private void parserData(String entityResult) {
		list = new ArrayList<>();
		try {
			list = JSON.parseArray(entityResult, Question.class);

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		LALogger.e("TextActivity classId:" + classId);
		adapter = new SkinTestAdapter(this, list, classId);
		adapter.setOnSelectedListener(this);
		adapter.setSelectPosition(positionSelectMap);
		viewPager.setAdapter(adapter);
	}

	public void getTestResult(int position) {
		LALogger.e("888777---position:" + position + "list.size" + list.size());
		List<Answer> answerList = new ArrayList<Answer>();
		// Submission happens only for the last position: with 10 questions, answering position 9
		// sends the answers, while answering positions 0 to 8 does not.
		if (position == list.size() - 1) {
			Map<Integer, Answer> map = adapter.getAnswerList();

			for (Map.Entry<Integer, Answer> entry : map.entrySet()) {
				LALogger.e("Answer getProblenId:"
						+ entry.getValue().getProblemid() + "getOptionId:"
						+ entry.getValue().getProblemid());
				answerList.add(entry.getValue());
			}
			AddAnswerResult addAnswerResult = new AddAnswerResult();
			// The payload is an AddAnswerResult holding the class id as a string and every answer
			// from the adapter's map, serialised with Gson.
			addAnswerResult.setClassid(String.valueOf(classId));
			addAnswerResult.setTest(answerList);
			Gson gs = new Gson();
			String answerJson = gs.toJson(addAnswerResult);
			LALogger.e("AndroidAsyncHttpHelper Str:" + answerJson);
			addTestingAnswer.execute(YmjrCache.getUserLoginInfo(this), answerJson);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LALogger.e("requestCode");
		// Runs for any request code and resets both the pager and currentItem to 0, so the next
		// answers start from the top.
		viewPager.setCurrentItem(0);
		currentItem = 0;
		setTittleLeft();
	}

	public void setTittleLeft() {
		// Hides the back control on the first question and shows it on any later one.
		if (currentItem == 0) {
			titleBackView.setVisibility(View.GONE);
		} else {
			titleBackView.setVisibility(View.VISIBLE);
		}
	}
}
