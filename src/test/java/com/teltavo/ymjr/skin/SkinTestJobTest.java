/*
 * Robolectric tests that walk the skin-test feature screen by screen. They log in, either through
 * the login screen or by seeding YmjrCache, then answer the four skin tests and check the summary.
 * They go on to fill the body and skin care cards, and to open the course list and one course's
 * lessons. Assertions read what the screens saved back through SkinTests.rows and card(). The
 * private helpers wrap each launch, follow and destroy in settle(), so every click and view lookup
 * happens on a settled screen.
 */
package com.teltavo.ymjr.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.AppTest;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.page.activity.CourseListActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.SkinCareActivity;
import com.teltavo.ymjr.page.activity.SkinTestAllResultActivity;
import com.teltavo.ymjr.page.activity.SkinTestEntryActivity;
import com.teltavo.ymjr.page.activity.TestActivity;
import com.teltavo.ymjr.page.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.SkinTests;

/** Skin test, care cards and courses (issue 17); FlowTagLayout's tag selection through a care card (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class SkinTestJobTest {

    /**
     * Runs before each test; every assertion on SkinTests.rows or card() below reads rows from the
     * backend started here.
     */
    @Before
    public void freshProcess() throws Exception {
        AppTest.startBackend();
    }

    /**
     * The full path from the welcome screen: the first tap on test_layout leads to login, and the
     * same tap after logging in leads on to TestActivity.
     */
    @Test
    public void fromHomeThroughTestsCareCardAndCourses() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        AppTest.idle(2000);
        HomeActivity home = follow(welcome);
        home.findViewById(R.id.test_layout).performClick();
        Activity login = follow(home);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Lets the login request come back before test_layout is tapped again, so the second tap
        // finds the user logged in.
        settle();
        home.findViewById(R.id.test_layout).performClick();
        Activity screen = startSkinTest(SkinTestJobTest.<TestActivity>follow(home));
        // Result titles in the order the four tests are taken; each one is checked on its own
        // result screen, and then all of them together on the summary.
        String[] results = { "干性皮肤", "耐受性皮肤", "非色素性皮肤", "紧致性皮肤" };
        for (String result : results) {
            // For each test, button opens the questions, answerAll picks the first option each
            // time, and follow lands on the result. The second tap on button moves on to the next
            // entry, or after the fourth test to the summary.
            screen.findViewById(R.id.button).performClick();
            screen = follow(answerAll(follow(screen), false));
            assertTrue(texts(screen).contains(result));
            screen.findViewById(R.id.button).performClick();
            screen = follow(screen);
        }
        Activity all = screen;
        for (String result : results) {
            assertTrue(texts(all).contains(result));
        }

        // With the body card unfilled, build_bt shows a dialog; its right button opens the card
        // whose answers card("5") reads.
        all.findViewById(R.id.build_bt).performClick(); // body card still to fill
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Activity card = follow(all);
        // One tag for each of questions 13, 14 and 15; the expected map pairs each problem id with
        // the option id that was tapped.
        tag(card, "腰腹").performClick();
        tag(card, "经常熬夜").performClick();
        tag(card, "精油按摩").performClick();
        card.findViewById(R.id.titleRight).performClick();
        settle();
        assertEquals("存储成功!", ShadowToast.getTextOfLatestToast());
        // card("5") keeps only the newest saved row for classid 5, so this is exactly the save
        // just made.
        assertEquals("{13=[132], 14=[142], 15=[151]}", card("5"));
        // Finishes the card screen so that build_bt is next clicked on the summary screen
        // underneath it.
        destroy(card);

        all.findViewById(R.id.build_bt).performClick(); // skin card left: skip it for the courses
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        Activity courses = follow(all);
        // Two plans, each as title, lesson count and period, joined one text per line as the
        // expected string shows.
        assertEquals("深层补水疗程\n共4节课\n周期：28天\n基础养护疗程\n共2节课\n周期：14天\n",
                texts(courses.findViewById(R.id.listview)));
        assertEquals(2, SkinTests.rows("plans").size()); // the user's course plan
        ListView list = (ListView) courses.findViewById(R.id.listview);
        // Clicking row 0 opens the detail of the first plan, the 28-day one.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = follow(courses);
        assertTrue(texts(detail).contains("深层补水疗程\n周期：28天\n次数：4次\n时长：215分钟\n第1课\n"));
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        // The lesson list's adapter counts a header row plus four lessons, which matches the 共4节课
        // shown in the list.
        assertEquals(1 + 4, lessons.getAdapter().getCount()); // header + 4 lessons
    }

    @Test
    public void retestGivesResultOfTheNewAnswersAndSummaryShowsLatest() throws Exception {
        // The four earlier results are seeded through SkinTests, not the screens, so only the
        // retaken test goes through the UI.
        login();
        for (int cls = 1; cls <= 4; cls++) {
            SkinTests.firstOptionsTest("1", cls);
        }
        YmjrCache.setCurrentQuestonId(5); // as after the fourth result
        Activity all = launch(SkinTestAllResultActivity.class, null);
        // titleRight asks through a dialog whether to retest; the right button opens the entry of
        // the first test, 干性/油性.
        all.findViewById(R.id.titleRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Activity entry = follow(all);
        assertTrue(texts(entry).contains("干性/油性测试"));
        entry.findViewById(R.id.button).performClick();
        // With last set to true, each question gets its last visible option, which is expected to
        // give the opposite result, 油性皮肤.
        Activity result = follow(answerAll(follow(entry), true));
        assertTrue(texts(result).contains("油性皮肤"));

        // After resetting the question id, the summary must still open because four results are on
        // record, and it must show the retest's 油性 in place of the first 干性.
        YmjrCache.setCurrentQuestonId(1); // a later run of the app
        Activity summary = startSkinTest(launch(TestActivity.class, null));
        assertEquals(SkinTestAllResultActivity.class, summary.getClass());
        String shown = texts(summary);
        assertTrue(shown.contains("油性皮肤\n") && !shown.contains("干性皮肤") && shown.contains("紧致性皮肤"));
    }

    /**
     * Three stages: one test done leads to the next entry; four done with question id 5 leads to
     * the summary; all six classids done make build_bt start CourseListActivity directly.
     */
    @Test
    public void testEntryOpensTheSummaryOnlyWhenAllFourTestsAreDone() throws Exception {
        login();
        SkinTests.firstOptionsTest("1", 1);
        Activity next = startSkinTest(launch(TestActivity.class, null));
        assertEquals(SkinTestEntryActivity.class, next.getClass());

        for (int cls = 2; cls <= 4; cls++) {
            SkinTests.firstOptionsTest("1", cls);
        }
        YmjrCache.setCurrentQuestonId(5); // care cards are still to fill: not a skin test to take
        next = startSkinTest(launch(TestActivity.class, null));
        assertEquals(SkinTestAllResultActivity.class, next.getClass());

        for (int cls = 5; cls <= 6; cls++) {
            SkinTests.firstOptionsTest("1", cls);
        }
        next.findViewById(R.id.build_bt).performClick(); // both cards filled: straight to the courses
        settle();
        // instanceof is also false when getLatestDialog returns null, so this passes whether no
        // dialog or some other dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FollowIOSDialog);
        // Reads the intent the summary started, so the course list itself never has to be created
        // here.
        assertEquals(CourseListActivity.class.getName(),
                Shadows.shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void careCardKeepsChosenTagsAndRefusesAnEmptiedOrUnansweredQuestion() throws Exception {
        login();
        // The card screen takes its card number from the "tesstId" extra; card 5 is the one whose
        // answers are keyed 13, 14 and 15.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinCareActivity.class).putExtra("tesstId", 5);
        Activity card = launch(SkinCareActivity.class, intent);
        tag(card, "腰腹").performClick();
        tag(card, "背部").performClick(); // multiple choice: both kept
        tag(card, "规律").performClick();
        tag(card, "经常熬夜").performClick(); // single choice: replaces 规律
        card.findViewById(R.id.titleRight).performClick();
        settle();
        assertEquals("请完善选项卡", ShadowToast.getTextOfLatestToast()); // 15 unanswered
        // Nothing was stored, so no classid 5 row exists and the empty TreeMap prints as {}.
        assertEquals("{}", card("5"));
        tag(card, "精油按摩").performClick();
        card.findViewById(R.id.titleRight).performClick();
        settle();
        // Question 13 keeps both tags, shown as option ids 132 and 133 in one array.
        assertEquals("{13=[132,133], 14=[142], 15=[151]}", card("5"));
        destroy(card);

        // A new screen for the same card must show the saved choices; isSelected is read in a
        // fixed tag order so the list can be compared as a string.
        card = launch(SkinCareActivity.class, intent);
        List<String> selected = new ArrayList<String>();
        for (String t : new String[] { "肩颈", "腰腹", "背部", "规律", "经常熬夜", "精油按摩" }) {
            if (tag(card, t).isSelected()) {
                selected.add(t);
            }
        }
        assertEquals("[腰腹, 背部, 经常熬夜, 精油按摩]", selected.toString());
        tag(card, "腰腹").performClick();
        tag(card, "背部").performClick(); // question emptied
        card.findViewById(R.id.titleRight).performClick();
        settle();
        assertEquals("请完善选项卡", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the last stored row as the newest, so the map is unchanged.
        assertEquals("{13=[132,133], 14=[142], 15=[151]}", card("5"));

        tag(card, "肩颈").performClick(); // 14 and 15 keep their earlier answers
        card.findViewById(R.id.titleRight).performClick();
        settle();
        // With one tag left on question 13 it becomes [131], and this newer row now wins in
        // card().
        assertEquals("{13=[131], 14=[142], 15=[151]}", card("5"));

        // putExtra changes this same Intent, so the launch opens card 6. Tapping only 干燥 leaves
        // that card incomplete, so no classid 6 row is expected.
        card = launch(SkinCareActivity.class, intent.putExtra("tesstId", 6)); // the skin card alike
        tag(card, "干燥").performClick();
        card.findViewById(R.id.titleRight).performClick();
        settle();
        assertEquals("请完善选项卡", ShadowToast.getTextOfLatestToast());
        assertEquals("{}", card("6"));
    }

    /** The care-card screen keeps one fragment: going between its pages, and when it is recreated. */
    @Test
    public void careScreenShowsOneFragmentAtATime() throws Exception {
        login();
        // setup() runs the activity through create, start, post-create, resume and visible, so the
        // controller can recreate() it later.
        ActivityController<SkinCareActivity> ctl = Robolectric.buildActivity(SkinCareActivity.class).setup();
        ctl.get().findViewById(R.id.body_care_card).performClick();
        settle();
        // A back-key press between the two card pages, and recreate() afterwards, are the two
        // moments at which content_frame must hold exactly one child.
        ctl.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ctl.get().findViewById(R.id.skin_care_card).performClick();
        settle();
        assertEquals(1, ((ViewGroup) ctl.get().findViewById(R.id.content_frame)).getChildCount());
        // recreate() destroys and rebuilds the activity; ctl.get() then returns the new instance,
        // which is the one checked.
        ctl.recreate();
        settle();
        assertEquals(1, ((ViewGroup) ctl.get().findViewById(R.id.content_frame)).getChildCount());
    }

    /**
     * Logs in without the login screen by storing uid 1 and a fixed authorization code in
     * YmjrCache.
     */
    private static void login() {
        UserLoginInfo info = new UserLoginInfo();
        info.setUid("1");
        info.setAuthorizationcode("seed-auth-1");
        YmjrCache.setUserLoginInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** Taps "皮肤测试" in the test screen's pop-up menu and follows to the screen IsTesting picks. */
    private static Activity startSkinTest(TestActivity test) throws Exception {
        // The pop-up's content is not part of the activity's view tree, so the private mMoreWindow
        // field is read by reflection to reach the "皮肤测试" entry.
        test.findViewById(R.id.show_pup_img).performClick();
        Field f = TestActivity.class.getDeclaredField("mMoreWindow");
        f.setAccessible(true);
        View menu = ((PopupWindow) f.get(test)).getContentView();
        AppTest.withText(menu, "皮肤测试").performClick();
        settle();
        return follow(test);
    }

    /** Answers every question of the test on screen with its first (or last) option, page by page. */
    private static Activity answerAll(Activity skin, boolean last) throws InterruptedException {
        // The ViewPager keeps only some pages as children, so each page is found by its current_tv
        // text matching page + 1 (index 0 matches "1"). If no loaded child matches, shown stays
        // null and the test stops with an exception.
        ViewGroup pager = (ViewGroup) skin.findViewById(R.id.viewpager);
        int count = ((android.support.v4.view.ViewPager) pager).getAdapter().getCount();
        for (int page = 0; page < count; page++) {
            View shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView number = (TextView) pager.getChildAt(i).findViewById(R.id.current_tv);
                if (number.getText().toString().trim().equals(String.valueOf(page + 1))) {
                    shown = pager.getChildAt(i);
                }
            }
            ViewGroup group = (ViewGroup) shown.findViewById(R.id.tabGroup);
            View choice = null;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Only visible options count. With last false, choice is set once at the first
                // visible option; with last true each visible option overwrites it. For visible
                // options A, B and C, the first case gives A and the second gives C.
                if (group.getChildAt(i).getVisibility() == View.VISIBLE && (choice == null || last)) {
                    choice = group.getChildAt(i);
                }
            }
            choice.performClick();
            // Settles after each answer, so any page change it triggers has run before the next
            // page is searched for.
            settle();
        }
        return skin;
    }

    /** The stand-in's latest answers of the user's care card: problem id = chosen option ids. */
    private static String card(String cls) {
        // TreeMap sorts the problem ids so the string comes out in a stable order (13, 14, 15).
        // Each row matching cls clears the map, so only the last such row is printed, and no
        // matching row gives {}.
        Map<String, Object> answers = new TreeMap<String, Object>();
        for (JSONObject r : SkinTests.rows("tests")) {
            if (cls.equals(r.getString("classid"))) {
                answers.clear();
                for (Object a : r.getJSONArray("answers")) {
                    answers.put(((JSONObject) a).getString("problemid"), ((JSONObject) a).get("optionid"));
                }
            }
        }
        return answers.toString();
    }

    private static View tag(Activity a, String text) {
        // Searches the whole window, so any view on the screen with this exact text can match, not
        // only a tag.
        return AppTest.withText(a.getWindow().getDecorView(), text);
    }


    private static String texts(View v) {
        return AppTest.texts(v);
    }

    private static String texts(Activity a) {
        return AppTest.texts(a.getWindow().getDecorView());
    }

    /** AppTest.settle() once the requests in flight have come back (the machine may be slow). */
    private static void settle() {
        AppTest.settle();
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = AppTest.launch(cls, intent);
        settle();
        return activity;
    }

    private static <T extends Activity> T follow(Activity from) throws Exception {
        // Settling first lets the next screen's start happen before AppTest.follow looks for it;
        // settling afterwards lets that screen's requests return before the caller reads it.
        settle();
        T next = AppTest.follow(from);
        settle();
        return next;
    }

    /** Closes the screen as the system does after finish(). */
    private static void destroy(Activity a) throws InterruptedException {
        // finish() marks the screen as finishing; pause, stop and destroy are then called by hand
        // in the order the system uses, and settle() lets any work they start complete.
        a.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        settle();
    }
}
