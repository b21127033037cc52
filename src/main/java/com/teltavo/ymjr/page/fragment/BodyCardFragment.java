/*
 * Shows a questionnaire for test class 5 and submits the user's answers. initData creates two
 * requests and fetches the questions with GetTesting. The reply is parsed into SkinCareBean
 * objects, and initFlowTagLayout adds one list header per question, each holding a FlowTagLayout
 * of options in single- or multiple-choice mode. Preselected options and later tag selections are
 * stored in answerList under the question's index. The title's right button checks that every
 * question has a non-empty answer, serializes the answers with Gson as an AddAnswerResult2 with
 * class id "5", and sends them with AddTestingAnswer.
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

public class BodyCardFragment extends YmjrBaseFragment implements View.OnClickListener {
    private SkinCareActivity skinCareActivity;
    private ListView listView;
    private List<SkinCareBean> skinCareList;
    private List<Answer> questionAnswer = new ArrayList<>();
    private AddTestingAnswer add;
    private GetTesting getTesting;
    /**
     * Keys are question indexes in skinCareList. A value becomes null when the user deselects
     * every option of a question, and submit treats that as unanswered.
     */
    private Map<Integer, AnswerAdvance> answerList = new HashMap<>();
    /**
     * Zero until the questions arrive. Until then the size check in onClick cannot block a submit.
     */
    private int questionSize = 0;

    @Override
    public int getContentView() {
        return R.layout.frag_skin_care_card;
    }

    @Override
    public void initViews(View view) {
        skinCareActivity = (SkinCareActivity) getActivity();
        initTitle(R.string.title_body_care);
        titleRight.setText("提交");
        titleRight.setBackground(null);
        titleRight.setTextColor(getResources().getColor(R.color.black));
        titleRight.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listView);
        // The list gets an empty ProjectAdapter. The questions appear as header views that
        // initFlowTagLayout adds later.
        listView.setAdapter(new ProjectAdapter(mActivity, new ArrayList()));

    }

    @Override
    public void initListeners() {
        titleRight.setOnClickListener(this);
        titleBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // On code 0 a success toast is shown; the result itself is only logged.
        add = new AddTestingAnswer() {
            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("获取测试答案参数5_add:" + result);
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        LALogger.e("ResultCode====" + entity.getResult());
                        LAToastUtil.showToast(getActivity(), "存储成功!", Toast.LENGTH_LONG);
                        if (entity.getResult() != null) {
                            LALogger.e("verifyState.getResult():" + entity.getResult());
                        }
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };

        getTesting = new GetTesting() {
            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("GetTesting" + result);
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        LALogger.e("ResultCode====" + entity.getResult());
                        if (entity.getResult() != null) {
                            // The parsed list replaces skinCareList, and a header view is then
                            // built for each question.
                            skinCareList = JSONArray.parseArray(entity.getResult(), SkinCareBean.class);
                            initFlowTagLayout();
                        }
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        showLoading();
        // Fetches the test with class id 5, the same id that submit sends as the string "5".
        getTesting.execute(YmjrCache.getUserLoginInfo(mActivity), 5);
    }

    private void initFlowTagLayout() {
        final Map<Integer, List<Integer>> selectedMap = new HashMap<>(); // 选中的题目
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        if (skinCareList != null && skinCareList.size() > 0) {
            // Recorded when questions load; submit refuses an answer set with fewer questions.
            questionSize = skinCareList.size();

            for (int i = 0; i < skinCareList.size(); i++) {
                final SkinCareBean bean = skinCareList.get(i);
                View headView = mInflater.inflate(R.layout.ui_skin_care_card_frag_head, null);
                FlowTagLayout flowTagLayoyut = (FlowTagLayout) headView.findViewById(R.id.flow_tag_layout);
                TextView questionTv = (TextView) headView.findViewById(R.id.question_tv);

                // 1 = single choice, 2 = multiple choice
                if (TextUtils.equals(bean.getIsmultiple(), "0")) {
                    // An ismultiple value of "0" gives single choice and "1" gives multiple
                    // choice. Any other value leaves the layout's mode unchanged and adds no
                    // suffix to the question text.
                    flowTagLayoyut.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
                    questionTv.setText(bean.getProblem() + "  (单选)");

                } else if (TextUtils.equals(bean.getIsmultiple(), "1")) {
                    flowTagLayoyut.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
                    questionTv.setText(bean.getProblem() + "  (多选)");

                }

                // Copied into a final local so the selection listener stores answers under this
                // question's index.
                final int finalI = i;
                SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
                List<Option> optionList = bean.getOption();
                LALogger.e("Option size:" + optionList.size());
                // One preset per question collects every preselected option. Example: if options 0
                // and 2 have status "1", presetIds ends as the ids of those two options, the
                // problem id comes from the last one, and the same object is stored under index i.
                AnswerAdvance preset = new AnswerAdvance();
                List<Integer> presetIds = new ArrayList<>();
                for (int k = 0; k < optionList.size(); k++) {
                    // Options with status "1" are preselected from the server. They go into
                    // answerList as the question's answer until the user changes the selection.
                    if (optionList.get(k).getStatus().equals("1")) {
                        // Marks option k as checked so the tag layout shows it as selected.
                        mCheckedTagArray.put(k, true);
                        // Problem and option ids arrive as strings and are parsed to int. A
                        // non-numeric id throws NumberFormatException and stops building the
                        // layout.
                        preset.setProblemid(Integer.parseInt(optionList.get(k).getProblemid()));
                        presetIds.add(Integer.parseInt(optionList.get(k).getId()));
                        preset.setOptionid(presetIds);
                        answerList.put(i, preset);
                        LALogger.e("Fragment position :" + i + " Selected position: " + k);
                    }
                }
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
                List<String> dataList = new ArrayList<>();
                TagAdapter mTagAdapter = new TagAdapter(mActivity);
                flowTagLayoyut.setAdapter(mTagAdapter);
                // Each question becomes a header of the list, in question order.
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
        switch (v.getId()) {
            case R.id.titleRight:
                questionAnswer.clear();
                // A question with no answer, touched or preselected, has no entry.
                if (answerList.size() < questionSize) {
                    LAToastUtil.showToast(skinCareActivity, "请完善选项卡", Toast.LENGTH_LONG);
                    return;
                }
                List<AnswerAdvance> list = new ArrayList<>();
                // The surviving answers are copied into list in the map's iteration order.
                for (Map.Entry<Integer, AnswerAdvance> entry : answerList.entrySet()) {
                    Integer key = entry.getKey();
                    AnswerAdvance value = entry.getValue();

                    // Any stored entry that is null or has no options stops the submit with a
                    // toast.
                    if (value == null || (value.getOptionid().size() == 0)) {
                        LAToastUtil.showToast(skinCareActivity, "请完善选项卡", Toast.LENGTH_LONG);
                        return;
                    } else {
                        list.add(value);
                        LALogger.e("Result-Advance   key: " + key + "value listSize:" + value.getOptionid());
                    }
                }

                showLoading();
                // Example: with two answered questions, the serialized JSON holds class id "5" and
                // a test list of two AnswerAdvance objects, each with a problem id and its chosen
                // option ids.
                AddAnswerResult2 result = new AddAnswerResult2();
                result.setClassid("5");
                result.setTest(list);
                Gson gson = new Gson();
                String answerJson = gson.toJson(result);
                LALogger.e("Answer:" + answerJson);
                // The add callback dismisses the loading indicator on both success and network
                // error.
                add.execute(YmjrCache.getUserLoginInfo(getActivity()),answerJson);
                break;
            case R.id.backLayout:
                // The title back layout and onKeyBack both return to the skin care activity's home
                // fragment.
                skinCareActivity.selectFragment(SkinCareActivity.HOME_FRAGMENT);

                break;
        }
    }

    @Override
    public void onKeyBack() {
        skinCareActivity.selectFragment(SkinCareActivity.HOME_FRAGMENT);
    }
}
