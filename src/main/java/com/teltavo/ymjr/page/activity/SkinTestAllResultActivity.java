/*
 * Shows the summary after the skin tests. On open it fetches the per-test results with
 * GetSkinSummary and fills up to four title/intro pairs. The right title control asks whether to
 * retest; on confirm it resets the current class to 1 and opens SkinTestEntryActivity. The
 * build_bt button runs IsTesting with "1" and routes by the result: no result opens
 * CourseListActivity, and a result of 5 or 6 asks whether to continue to SkinCareActivity or go to
 * CourseListActivity. Both requests send the user to LoginActivity when the server reports an
 * authorization error.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.TestResult;
import com.teltavo.ymjr.net.GetSkinSummary;
import com.teltavo.ymjr.net.IsTesting;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

import java.util.List;

/**
 * 肤质测试-总结果页面
 */
public class SkinTestAllResultActivity extends YmjrBaseActivity implements
        View.OnClickListener {
    /**
     * getSkinSummary loads the per-test summaries when the page opens. isTesting runs only when
     * build_bt is tapped.
     */
    private GetSkinSummary getSkinSummary;
    private IsTesting isTesting;
    /**
     * Four title/intro pairs, filled in order by setLayout from the first four summary entries.
     */
    private TextView intro1;
    private TextView intro2;
    private TextView intro3;
    private TextView intro4;
    private TextView tittle1;
    private TextView tittle2;
    private TextView tittle3;
    private TextView tittle4;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_testing_all_result);
    }

    @Override
    public void initViews(View view) {
        // Blank title text; the right control carries the "retest" label instead.
        initTitle("     ");
        titleRight.setText("重新测试");
        titleRight.setBackground(null);
        titleRight.setTextColor(getResources().getColor(R.color.text_bg));
        titleRight.setVisibility(View.VISIBLE);
        tittle1 = (TextView) findViewById(R.id.tittle1);
        tittle2 = (TextView) findViewById(R.id.tittle2);
        tittle3 = (TextView) findViewById(R.id.tittle3);
        tittle4 = (TextView) findViewById(R.id.tittle4);
        intro1 = (TextView) findViewById(R.id.intro1);
        intro2 = (TextView) findViewById(R.id.intro2);
        intro3 = (TextView) findViewById(R.id.intro3);
        intro4 = (TextView) findViewById(R.id.intro4);

    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        findViewById(R.id.build_bt).setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Unlike getSkinSummary, this request shows no loading indicator, so its handlers have
        // nothing to dismiss.
        isTesting = new IsTesting() {
            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    // An authorization error sends the user to log in, with the flag marking the
                    // login as started from an activity. The code check below then fails, so
                    // nothing else happens.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(
                                SkinTestAllResultActivity.this,
                                LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("IsTesting====" + entity.getResult());
                        // A null result goes straight to the course list.
                        if (entity.getResult() == null) {
                            Intent intent = new Intent(
                                    SkinTestAllResultActivity.this,
                                    CourseListActivity.class);
                            startActivity(intent);
                        } else {
                            // Only 5 and 6 lead to a dialog; any other number does nothing.
                            // Confirming opens SkinCareActivity with the same number under the
                            // "tesstId" key, and cancelling opens the course list.
                            if (Integer.parseInt(entity.getResult()) == 5) {
                                FollowIOSDialog deleteDialog = new FollowIOSDialog(
                                        mActivity,
                                        new FollowIOSDialog.DialogClickListener() {
                                            @Override
                                            public void right() {
                                                Intent intent = new Intent(
                                                        SkinTestAllResultActivity.this,
                                                        SkinCareActivity.class);
                                                intent.putExtra("tesstId", 5);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void left() {
                                                Intent intent = new Intent(
                                                        SkinTestAllResultActivity.this,
                                                        CourseListActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                deleteDialog
                                        .setText(
                                                getString(R.string.go_on_great_test_result),
                                                getString(R.string.cancel),
                                                getString(R.string.confirm));
                                deleteDialog.show();
                            } else if (Integer.parseInt(entity.getResult()) == 6) {

                                FollowIOSDialog deleteDialog = new FollowIOSDialog(
                                        mActivity,
                                        new FollowIOSDialog.DialogClickListener() {
                                            @Override
                                            public void right() {
                                                Intent intent = new Intent(
                                                        SkinTestAllResultActivity.this,
                                                        SkinCareActivity.class);
                                                intent.putExtra("tesstId", 6);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void left() {
                                                Intent intent = new Intent(
                                                        SkinTestAllResultActivity.this,
                                                        CourseListActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                deleteDialog
                                        .setText(
                                                getString(R.string.go_on_great_test_result),
                                                getString(R.string.cancel),
                                                getString(R.string.confirm));
                                deleteDialog.show();

                            }
                        }
                    }
                }
            }

            @Override
            protected void onNetError() {
            }
        };

        getSkinSummary = new GetSkinSummary() {
            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("GetSkinSummary:" + result);
                // The loading indicator shown in initData is dismissed before the response is
                // checked, so it closes on success and failure alike.
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(
                                SkinTestAllResultActivity.this,
                                LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("ResultCode23333====" + entity.getResult());
                        if (entity.getResult() != null) {
                            // The result is parsed as a JSON array of TestResult and passed whole
                            // to setLayout.
                            List<TestResult> res = JSON.parseArray(
                                    entity.getResult(), TestResult.class);
                            setLayout(res);
                        }
                    }
                }
            }

            // Reached through verifyState after onHandleComplete has dismissed the loading
            // indicator, or with no network, when showLoading showed none.
            @Override
            protected void onNetError() {
            }
        };
        // The indicator is shown before the request starts and is dismissed in onHandleComplete.
        showLoading();
        getSkinSummary.execute(YmjrCache.getUserLoginInfo(this));
    }

    private void setLayout(List<TestResult> questionResult) {

        // Fills slots in list order. With three entries, slots 1 to 3 are set and tittle4/intro4
        // keep their layout text; entries past the fourth are ignored.
        for (int i = 0; i < questionResult.size(); i++) {
            switch (i) {
                case 0:
                    tittle1.setText(questionResult.get(0).getName());
                    intro1.setText(questionResult.get(0).getIntro());
                    break;
                case 1:
                    tittle2.setText(questionResult.get(1).getName());
                    intro2.setText(questionResult.get(1).getIntro());
                    break;
                case 2:
                    tittle3.setText(questionResult.get(2).getName());
                    intro3.setText(questionResult.get(2).getIntro());
                    break;
                case 3:
                    tittle4.setText(questionResult.get(3).getName());
                    intro4.setText(questionResult.get(3).getIntro());
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleRight:
                showDialog();
                break;
            case R.id.build_bt:
                // The "1" argument is passed as-is to IsTesting; its result decides where the user
                // goes next.
                isTesting.execute(YmjrCache.getUserLoginInfo(this), "1");
                break;
            // backLayout simply closes this page.
            case R.id.backLayout:
                finish();
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        FollowIOSDialog deleteDialog = new FollowIOSDialog(mActivity,
                new FollowIOSDialog.DialogClickListener() {
                    @Override
                    public void right() {
                        reloadTest();
                    }

                    @Override
                    public void left() {
                    }
                });
        deleteDialog.setText(getString(R.string.re_test),
                getString(R.string.cancel), getString(R.string.confirm));
        deleteDialog.show();
    }

    /**
     * Restarting resets the cached class id to 1, so SkinTestEntryActivity shows the first test's
     * title.
     */
    private void reloadTest() {
        YmjrCache.setCurrentQuestonId(1);
        startActivity(new Intent(this, SkinTestEntryActivity.class));
    }
}
