/*
 * Lists courses for the logged-in user. initData sends one request with the cached login info. A
 * successful response is parsed as a JSON array of Course and added to the adapter, while an
 * authorization-error code opens LoginActivity instead. Tapping a row stores that course's id
 * under the "ourseid" extra and opens CourseDetailActivity, which reads the same key.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Course;
import com.teltavo.ymjr.net.CreateCourse;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.CourseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */

public class CourseListActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private CourseAdapter courseAdapter;
    private CreateCourse createCourse;
    /**
     * Given to CourseAdapter at construction; onItemClick indexes this list by row position, so it
     * has to hold the rows the adapter shows, in the same order.
     */
    private List<Course> courses = new ArrayList<Course>();

    @Override
    public void setContentView() {

        setContentView(R.layout.act_course_list);

    }

    @Override
    public void initViews(View view) {

        initTitle(R.string.title_course_list);
        listView = (ListView) findViewById(R.id.listview);
        courseAdapter = new CourseAdapter(mActivity, courses);
        listView.setAdapter(courseAdapter);
        // The layout is shared with CourseDetailActivity; on this screen its button with id bt is
        // hidden.
        findViewById(R.id.bt).setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {


        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        createCourse = new CreateCourse() {

            @Override
            protected void onNetError() {
                // A network error only dismisses the loading indicator; the list stays as it was.
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String resultStr) {
                dismissLoading();
                // A null entity is ignored. An authorization-error code opens LoginActivity with
                // is_activity_login set to true, and code 0 with a non-null result goes to
                // parserData.
                YmjrNetEntity result = verifyState(resultStr, mActivity);
                if (result != null) {
                    if (result.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(CourseListActivity.this,
                                LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);

                    }
                    if (result.getCode() == 0 && result.getResult() != null) {
                        LALogger.e("CreateCourse:" + result.getResult());
                        parserData(result.getResult());
                    }
                }
            }
        };
        showLoading();
        createCourse.execute(YmjrCache.getUserLoginInfo(this));
    }


    /**
     * Parses the whole response as an array; a JSON error prints the stack trace and leaves the
     * list unchanged, otherwise every parsed course is appended through addData.
     */
    private void parserData(String result) {
        List<Course> items;
        try {
            items = JSON.parseArray(result, Course.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            return;
        }
        courseAdapter.addData(items);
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
        LALogger.e("CourseListActivity" + position);
        // The key has to stay "ourseid" to match CourseDetailActivity.initData, and the id is
        // stored before startActivity is called.
        getExtras().putString("ourseid", courses.get(position).getId());
        startActivity(CourseDetailActivity.class);
    }

}
