/*
 * Runs a skin-care questionnaire. It loads the questions for class 6 and turns each one into a
 * list header with a question line and selectable option tags. Answers are kept per question index
 * in answerList: they are seeded from preselected options when the questions arrive and replaced
 * whenever the user changes a selection. The submit button checks that every question has at least
 * one option, then sends all answers as Gson JSON through the request object created in initData.
 * Both the back button and the back key switch the activity to its home fragment.
 */
package com.teltavo.ymjr.page.fragment;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.AddAnswerResult2;
import com.teltavo.ymjr.entity.Answer;
import com.teltavo.ymjr.entity.AnswerAdvance;
import com.teltavo.ymjr.entity.Option;
import com.teltavo.ymjr.entity.SkinCareBean;
import com.teltavo.ymjr.net.AddTestingAnswer;
import com.teltavo.ymjr.net.GetTesting;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.SkinCareActivity;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.page.adapter.TagAdapter;
import com.teltavo.ymjr.widget.FlowTagLayout;
import com.teltavo.ymjr.widget.OnTagClickListener;
import com.teltavo.ymjr.widget.OnTagSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinCareFragment extends YmjrBaseFragment implements View.OnClickListener {

    private ListView listView;
    private AddTestingAnswer add;

    private List<SkinCareBean> skinCareList;
    /**
     * The key is the question's index in skinCareList. The value becomes null once the user clears
     * every tag of that question.
     */
    private Map<Integer, AnswerAdvance> answerList = new HashMap<>();
    private SkinCareActivity skinCareActivity;

    /**
     * Set from the question count in the response. Submit compares it against the number of
     * entries in answerList.
     */
    private int questionSize = 0;
    private List<Answer> questionAnswer = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.frag_skin_care_card;
    }

    @Override
    public void initViews(View view) {
        skinCareActivity = (SkinCareActivity) getActivity();
        initTitle(R.string.title_skin_care);

        titleRight.setText("提交");
        titleRight.setBackground(null);
        titleRight.setTextColor(getResources().getColor(R.color.black));
        titleRight.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.listView);
        // An empty adapter is set so that the question headers added later are shown; the list
        // itself has no rows.
        listView.setAdapter(new ProjectAdapter(mActivity, new ArrayList()));
    }

    @Override
    public void initListeners() {
        titleRight.setOnClickListener(this);
        titleBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // 获取测试题
        GetTesting getTesting = new GetTesting() {
            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("GetTesting" + result);
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0) {
                    LALogger.e("ResultCode====" + entity.getResult());
                    if (entity.getResult() != null) {
                        skinCareList = JSONArray.parseArray(entity.getResult(), SkinCareBean.class);
                        initFlowTagLayout();
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        showLoading();
        // 6 is the class id, matching setClassid("6") when answers are submitted.
        getTesting.execute(YmjrCache.getUserLoginInfo(mActivity), 6);

        // 添加测试题答案
        add = new AddTestingAnswer() {
            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("获取测试答案参数5_add:" + result);
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);

                if (entity != null && entity.getCode() == 0) {
                    LALogger.e("ResultCode====" + entity.getResult());
                    LAToastUtil.showToast(getActivity(), "存储成功!", Toast.LENGTH_LONG);
                    if (entity.getResult() != null) {
                        LALogger.e("verifyState.getResult():" + entity.getResult());
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };


    }

    private void initFlowTagLayout() {
        // Written only by the selection listeners; submit never reads it.
        Map<Integer, List<Integer>> selectedMap = new HashMap<>();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        if (skinCareList != null && skinCareList.size() > 0) {
            questionSize = skinCareList.size();
            for (int i = 0; i < skinCareList.size(); i++) {
                SkinCareBean bean = skinCareList.get(i);
                View headView = mInflater.inflate(R.layout.ui_skin_care_card_frag_head, null);
                final FlowTagLayout flowTagLayoyut = (FlowTagLayout) headView.findViewById(R.id.flow_tag_layout);

                TextView questionTv = (TextView) headView.findViewById(R.id.question_tv);
                // "0" means single choice and "1" means multiple choice. Any other value sets
                // neither the checked mode nor the question text.
                if (TextUtils.equals(bean.getIsmultiple(), "0")) {
                    flowTagLayoyut.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
                    questionTv.setText(bean.getProblem() + "  (单选)");
                } else if (TextUtils.equals(bean.getIsmultiple(), "1")) {
                    flowTagLayoyut.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
                    questionTv.setText(bean.getProblem() + "  (多选)");
                }
                final int finalI = i;

                SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
                List<Option> optionList = bean.getOption();
                LALogger.e("Option size:" + optionList.size());
                // One preset per question. Its option id list grows with each preselected option;
                // for example, options 1 and 3 with status "1" give a list holding both of their
                // ids.
                AnswerAdvance preset = new AnswerAdvance();
                List<Integer> presetIds = new ArrayList<>();
                for (int k = 0; k < optionList.size(); k++) {
                    // Options whose status is "1" start out checked. These preselections go into
                    // answerList as the question's answer until the user changes the selection.
                    if (optionList.get(k).getStatus().equals("1")) {
                        mCheckedTagArray.put(k, true);
                        preset.setProblemid(Integer.parseInt(optionList.get(k).getProblemid()));
                        presetIds.add(Integer.parseInt(optionList.get(k).getId()));
                        preset.setOptionid(presetIds);
                        answerList.put(i, preset);
                        LALogger.e("Fragment position :" + i + " Selected position: " + k);
                    }
                }
                // Without this array, the tags would not show as checked even though answerList
                // already holds them.
                flowTagLayoyut.setMcheckedTagArray(mCheckedTagArray);
                flowTagLayoyut.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                        LALogger.e("onItemSelect");
                        List<Option> option = bean.getOption();
                        LALogger.e("onItemSelect:position:" + finalI + "selectedList:" + selectedList);
                        LALogger.e("888090   ------------------------------------List<Integer>:" + selectedList);
                        selectedMap.put(finalI, selectedList);
                        AnswerAdvance advance = new AnswerAdvance();
                        List<Integer> optionList = new ArrayList<>();
                        if (selectedList.size() > 0) {
                            for (Integer integer : selectedList) {
                                Option option1 = option.get(integer);
                                advance.setProblemid(Integer.parseInt(option1.getProblemid()));
                                optionList.add(Integer.parseInt(option1.getId()));
                                advance.setOptionid(optionList);
                            }
                            answerList.put(finalI, advance);
                        } else if (selectedList.size() == 0) {
                            answerList.put(finalI, null);

                        }

                    }
                });

                flowTagLayoyut.setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onItemClick(FlowTagLayout parent, View view, int position) {
                        LALogger.e("mOnTagClickListener:" + position);
                    }
                });
                List<String> dataList = new ArrayList<String>();
                // The adapter is given the Option objects themselves, so each tag position matches
                // an index in bean.getOption().
                TagAdapter mTagAdapter = new TagAdapter<Option>(mActivity);
                flowTagLayoyut.setAdapter(mTagAdapter);

                // Headers are added in question order, so the questions appear top to bottom as
                // returned.
                listView.addHeaderView(headView);
                for (Option option : bean.getOption()) {
                    dataList.add(option.getText());
                }
                mTagAdapter.onlyAddAll(bean.getOption());
            }
        }


    }


    @Override
    public void onClick(View v) {
        // Only the back layout and the title-right submit button are wired to this handler.
        switch (v.getId()) {
            case R.id.backLayout:
                skinCareActivity.selectFragment(SkinCareActivity.HOME_FRAGMENT);
                break;
            case R.id.titleRight: // 提交

                LALogger.e("QuestionSize:" + questionSize);
                LALogger.e("QuestionSize:" + answerList.size());

                // Submit has two checks. A question with no entry fails the size check below; an
                // entry that is null or empty fails the loop.
                questionAnswer.clear();
                // A question with no answer, touched or preselected, has no entry.
                if (answerList.size() < questionSize) {
                    LAToastUtil.showToast(skinCareActivity, "请完善选项卡", Toast.LENGTH_LONG);
                    return;
                }

                List<AnswerAdvance> list = new ArrayList<>();
                // A HashMap does not keep question order, so the answers are sent in whatever
                // order the map iterates.
                for (Map.Entry<Integer, AnswerAdvance> entry : answerList.entrySet()) {
                    Integer key = entry.getKey();
                    AnswerAdvance value = entry.getValue();
                    // answerList holds the chosen or preselected answer of each question; a
                    // touched-then-emptied one blocks the submit.
                    if (value != null && value.getOptionid().size() != 0) {
                        list.add(value);
                        LALogger.e("Result-Advance   key: " + key + "value listSize:" + value.getOptionid());
                    } else {
                        LAToastUtil.showToast(skinCareActivity, "请完善选项卡", Toast.LENGTH_LONG);
                        return;
                    }
                }
                showLoading();
                // The class id here matches the 6 used when fetching the questions.
                AddAnswerResult2 result = new AddAnswerResult2();
                result.setClassid("6");
                result.setTest(list);

                // The whole result object is serialized to a single JSON string, which the request
                // sends along with the login info.
                Gson gson = new Gson();
                String answerJson = gson.toJson(result);
                LALogger.e("Answer:" + answerJson);
                add.execute(YmjrCache.getUserLoginInfo(getActivity()), answerJson);
                break;
        }
    }

    @Override
    public void onKeyBack() {
        skinCareActivity.selectFragment(SkinCareActivity.HOME_FRAGMENT);
    }
}
