/*
 * Shows one course: it reads a course id from the launching intent, requests that course's
 * details, and fills a header with its name, period, count and total time above a list of its
 * lessons. initViews builds the list, the adapter and the header text views. initData starts the
 * request. Its completion callback opens the login screen on an authorization error, or passes a
 * successful result to parserData. parserData parses one Course, fills the header through
 * setHeadView and hands the course's lessons to the adapter.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Course;
import com.teltavo.ymjr.entity.Lesson;
import com.teltavo.ymjr.net.GetCourseDetail;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.LessonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情及课时列表
 * 
 */

public class CourseDetailActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private LessonAdapter lessonAdapter;
	private String courseId;
	/**
	 * Empty list handed to LessonAdapter when it is built; lessons reach the screen only through
	 * lessonAdapter.addData in parserData.
	 */
	private List<Lesson> lessons=new ArrayList<Lesson>();
	
	/**
	 * Null until parserData parses a response successfully; setHeadView reads every header value
	 * from it.
	 */
	private Course course;
	private TextView courseTittle;
	private TextView courseCilcle;
	private TextView courseCount;
	private TextView courseTime;

	@Override
	public void setContentView() {
		
		setContentView(R.layout.act_course_list);
		
	}

	@Override
	public void initViews(View view) {
		
		initTitle(R.string.title_course_list);
		listView = (ListView) findViewById(R.id.listview);
		lessonAdapter=new LessonAdapter(mActivity,lessons);
		listView.setAdapter(lessonAdapter);
		@SuppressWarnings("static-access")
		LayoutInflater mInflater=LayoutInflater.from(mActivity);
		// The header is inflated with no parent and takes ListView position 0, so a row position
		// passed to onItemClick is one more than the lesson's index.
		listView.addHeaderView(mInflater.inflate(R.layout.ui_course_detail_head, null));
		
		// These four ids belong to the header layout, so the lookups have to come after
		// addHeaderView.
		courseTittle=(TextView)findViewById(R.id.course_tittle);
		courseCilcle=(TextView)findViewById(R.id.cilcle_tv);
		courseCount=(TextView)findViewById(R.id.count_tv);
		courseTime=(TextView)findViewById(R.id.time_tv);
	}

	@Override
	public void initListeners() {

		
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// The key "ourseid" has to match the one CourseListActivity stores; if it is absent,
		// courseId is null and is still sent with the request.
		courseId=this.getIntent().getStringExtra("ourseid");
		GetCourseDetail	getCourseDetail = new GetCourseDetail() {

			@Override
			protected void onNetError() {

			}

			@Override
			protected void onHandleComplete(String resultStr) {
				dismissLoading();
				// Only a non-null entity is examined; the two checks below are independent, one
				// redirecting to login on an authorization error and one parsing when the code is
				// 0 and a result is present.
				YmjrNetEntity result = verifyState(resultStr, mActivity);
				if (result != null) {
					if (result.getCode()==ResultCode.AUTHORIZATIONCODE_ERROR) {
						Intent intent = new Intent(CourseDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
						
					}
					if (result.getCode() == 0 && result.getResult() != null) {
						
						LALogger.e("GetCourseDetail:"+result.getResult());
						parserData(result.getResult());
					}
				}
			}
		};
		showLoading();
		// The loading indicator is shown before the request starts, and onHandleComplete dismisses
		// it; a failed request arrives there too, before verifyState reports it.
		getCourseDetail.execute(YmjrCache.getUserLoginInfo(this),courseId);
	}


	/**
	 * On a JSON error the stack trace is printed and the method returns, leaving the header and
	 * the lesson list unchanged.
	 */
	private void parserData(String result) {
		try {
			
		course = JSON.parseObject(result, Course.class);
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
			return;
		}
		LALogger.e("LessonList:"+course.getLesson().size());	
		// The header is filled before the lessons are added, and both read the same parsed course.
		setHeadView();
		lessonAdapter.addData(course.getLesson());
	}
	
	private void setHeadView(){
		courseTittle.setText(course.getName());
		// Each line formats one course value into a string resource, for example the period into
		// R.string.day; the resource supplies the surrounding wording.
		courseCilcle.setText(getResources().getString(R.string.day,course.getPeriod()));
		courseCount.setText(getResources().getString(R.string.times, course.getCount()));
		courseTime.setText(getResources().getString(R.string.min, course.getSum_time()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1,
			int position, long arg3) {
		// Only logs; because of the header, position 0 here is the header and not a lesson.
		LALogger.e("findActivity" + position);
	}

}
