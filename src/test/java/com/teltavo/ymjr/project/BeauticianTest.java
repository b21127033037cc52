/*
 * Checks the beautician picker opened from a home-service booking, and the beautician detail
 * screen, under Robolectric, reading expected values from the backend tables. book() runs before
 * every test and leaves the booking with a slot chosen and a beautician assigned. openList taps
 * the beautician row and returns the recorded start request instead of following it. Each test
 * therefore launches BeauticianListActivity itself with that intent and, where needed, hands its
 * result back with receiveResult. Waits go through ProjectSteps.await, and rows are read with
 * ProjectSteps.names and rows.
 */
package com.teltavo.ymjr.project;

import static com.teltavo.ymjr.AppTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.ymjr.page.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.embeauty.R;
import backend.Backend;

/** Issue 11: picking a beautician for a booking, and a beautician's detail. */
@RunWith(RobolectricTestRunner.class)
public class BeauticianTest {

    /**
     * Set by book() before each test, and read by freeSlot and openList.
     */
    private AppointmentActivity booking;

    /** Logged in: Home → 面部护理 → 深层清洁补水 → 立即预约 → 上门服务 (default address) → the first free slot. */
    @Before
    public void book() throws Exception {
        startBackend();
        ProjectSteps.login();
        ProjectDetailActivity detail = ProjectSteps.openFaceProject(launch(HomeActivity.class, null));
        detail.findViewById(R.id.btn_appointment).performClick();
        ProjectSteps.choose(detail, "上门服务");
        booking = follow(detail);
        // The time layout appears once the default address's times have come.
        ProjectSteps.await(() -> booking.findViewById(R.id.time_layout).getVisibility() == View.VISIBLE);
        if (freeSlot() == null) { // 今天已无空闲时段: 明天
            booking.findViewById(R.id.next_bt).performClick();
        }
        // If the next day has no enabled slot either, freeSlot returns null here and the click
        // throws.
        freeSlot().performClick();
        ProjectSteps.await(() -> booking.findViewById(R.id.beauticianName).getVisibility() == View.VISIBLE);
    }

    /**
     * Scans tags 0 to 47 in order and returns the first slot that exists and is enabled, or null
     * if there is none.
     */
    private View freeSlot() {
        ViewGroup slots = (ViewGroup) booking.findViewById(R.id.timeFlowlayout);
        for (int i = 0; i < 48; i++) {
            if (slots.findViewWithTag(i) != null && slots.findViewWithTag(i).isEnabled()) {
                return slots.findViewWithTag(i);
            }
        }
        return null;
    }

    /** Taps 美容师 on the booking; the request, to hand the pick back with. */
    private IntentForResult openList() {
        booking.findViewById(R.id.beauticianLayout).performClick();
        // The request is taken off the queue, so each call to openList sees only its own tap.
        return Shadows.shadowOf(booking).getNextStartedActivityForResult();
    }

    /**
     * Waits for the expected number of names, then returns the list whether or not that number was
     * reached.
     */
    private static ListView await(BeauticianListActivity screen, final int rows) throws InterruptedException {
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        ProjectSteps.await(() -> ProjectSteps.names(list).size() == rows);
        return list;
    }

    /** Listed: the home-visit beauticians who do the project, serve the address and are free then; the pick comes back. */
    @Test
    public void pickABeauticianForTheBooking() throws Exception {
        IntentForResult request = openList();
        // Both the project ids and the address id handed to the list are "1".
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(request.intent.getStringExtra("IDS"), request.intent.getStringExtra("ADDRESS")));
        // 陈静 already has an order at the chosen time
        Backend.table("orders").add(new JSONObject().fluentPut("beautician_id", "6").fluentPut("step", 0)
                .fluentPut("time", request.intent.getStringExtra("TIME")).fluentPut("pib_time", 60));
        BeauticianListActivity screen = launch(BeauticianListActivity.class, request.intent);
        ListView list = await(screen, 4);
        assertEquals(Arrays.asList("王晓雪", "周丽", "张敏", "刘芳"), ProjectSteps.names(list));

        TextView chosen = (TextView) booking.findViewById(R.id.beauticianName);
        // Row 3 is 刘芳, and row 2 is used instead when 刘芳 is already on the booking, so the
        // assertion below can only pass if the pick changed the name.
        int row = chosen.getText().toString().equals("刘芳") ? 2 : 3; // not the one assigned at random
        // Builds a fresh row for that position, with no recycled view, and taps its select button.
        list.getAdapter().getView(row, null, list).findViewById(R.id.selectBeau_tv).performClick();
        assertTrue(screen.isFinishing());
        Shadows.shadowOf(booking).receiveResult(request.intent, Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        assertEquals(ProjectSteps.names(list).get(row), chosen.getText().toString());
    }

    /** A failed load-more clears its footer; after a load-more, the other sort lists its own first page. */
    @Test
    public void anotherSortAfterLoadMoreStartsAtItsFirstPage() throws Exception {
        BeauticianListActivity screen = launch(BeauticianListActivity.class, openList().intent);
        final ListView list = await(screen, 5);
        failedLoad(screen);
        list.setSelection(0);
        settle();
        // Selecting the last row asks for page 2, which brings no more rows.
        list.setSelection(list.getCount() - 1); // page 2: none more
        settle();
        // Takes the listed beauticians from the backend and sorts them by composite score, highest
        // first. This gives the order the other tab must show.
        final List<JSONObject> byScore = new ArrayList<JSONObject>();
        for (Object b : Backend.table("beauticians")) {
            if (ProjectSteps.names(list).contains(((JSONObject) b).getString("name"))) {
                byScore.add((JSONObject) b);
            }
        }
        byScore.sort((a, b) -> Double.compare(b.getDoubleValue("composite"), a.getDoubleValue("composite")));
        final List<String> wanted = new ArrayList<String>();
        byScore.forEach(b -> wanted.add(b.getString("name")));
        // The current order must differ from the score order, so that the switch visibly reorders
        // the list.
        assertNotEquals(wanted, ProjectSteps.names(list));
        ((TabLayout) screen.findViewById(R.id.tl)).getTabAt(1).select();
        ProjectSteps.await(() -> ProjectSteps.names(list).equals(wanted));
    }

    /** The list in the detail's tab now shown (projects or reviews). */
    private static ListView shown(BeauticianDetailActivity detail) {
        // The frame holds one page per tab. The first visible child is the tab now shown.
        ViewGroup frame = (ViewGroup) detail.findViewById(R.id.content_frame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ListView) frame.getChildAt(i).findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The review texts a list shows: the last line of each row. */
    private static List<String> reviews(ListView list) {
        List<String> out = new ArrayList<String>();
        for (String row : ProjectSteps.rows(list)) {
            // Keeps the text after the last line break. A row without one gives back its whole
            // text, because lastIndexOf returns −1.
            out.add(row.substring(row.lastIndexOf('\n') + 1));
        }
        return out;
    }

    /** A row opens that beautician's detail: its projects, its reviews; the next one shows its own; collect, share. */
    @Test
    public void detailShowsThatBeauticiansProjectsAndReviews() throws Exception {
        BeauticianDetailActivity last = null;
        String[][] reviewsOf = {{"6", "陈店长的精油SPA太放松了，下次还来。"}, {"1", "手法很专业，做完皮肤水水的。", "环境不错，就是等了一会儿。"}};
        for (final String[] each : reviewsOf) {
            BeauticianListActivity screen = launch(BeauticianListActivity.class, openList().intent);
            ListView list = await(screen, 5);
            JSONObject beautician = Backend.find("beauticians", each[0]);
            // With a null view, the click goes to the position of the beautician's name in the
            // list.
            list.performItemClick(null, ProjectSteps.names(list).indexOf(beautician.getString("name")), 0);
            final BeauticianDetailActivity detail = follow(screen);
            final JSONArray does = beautician.getJSONArray("projects");
            // The recommended tab must list exactly the projects marked as recommended that this
            // beautician does, in backend order.
            final List<String> projects = ProjectSteps.projects(p -> "1".equals(p.getString("iscommendation")) && does.contains(p.getString("id")));
            ProjectSteps.await(() -> ProjectSteps.names(shown(detail)).equals(projects));
            shown(detail).performItemClick(null, 0, 0); // the first row opens the first project
            // The first row's started intent must carry the id of the first expected project.
            int opened = Shadows.shadowOf(detail).getNextStartedActivity().getIntExtra("project_id", 0);
            assertEquals(projects.get(0), Backend.find("projects", String.valueOf(opened)).getString("project_name"));

            ((TabLayout) detail.findViewById(R.id.tl)).getTabAt(1).select();
            ProjectSteps.await(() -> reviews(shown(detail)).equals(Arrays.asList(each).subList(1, each.length)));
            last = detail;
        }
        // scrolling reuses the row of the 4-star review for the 5-star one: all five stars show again
        ListView reviews = shown(last);
        // Row 1 is built first and then passed back as the recycled view for row 0, which is how
        // scrolling would reuse it.
        View stars = reviews.getAdapter().getView(0, reviews.getAdapter().getView(1, null, reviews), reviews)
                .findViewById(R.id.comment_linearlayout);
        // Child 5 of the star row must be visible again after the row is reused.
        assertEquals(View.VISIBLE, ((ViewGroup) stars).getChildAt(5).getVisibility());
        last.findViewById(R.id.img_collect).performClick();
        ProjectSteps.await(() -> Backend.table("collects").size() == 1);
        JSONObject c = Backend.table("collects").getJSONObject(0);
        // Collecting beautician 1 adds one row, with type 0 and target id "1".
        assertEquals(Arrays.asList(0, "1"), Arrays.asList(c.getIntValue("type"), c.getString("target_id")));
        final BeauticianDetailActivity shared = last;
        shared.findViewById(R.id.img_share).performClick();
        ProjectSteps.await(() -> Shadows.shadowOf(shared).peekNextStartedActivity() != null);
        // Sharing starts a chooser whose wrapped send intent carries the text. That text must end
        // with beautician 1's share address.
        Intent send = Shadows.shadowOf(shared).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.example/share/beautician/1"));
    }

    /** A tab's projects stay in that tab when another is shown before they come; a failed load-more stops the spinners and keeps the page. */
    @Test
    public void detailTabsKeepTheirOwnRowsAndAFailedLoadStopsTheSpinners() throws Exception {
        BeauticianListActivity screen = launch(BeauticianListActivity.class, openList().intent);
        ListView list = await(screen, 5);
        list.performItemClick(null, ProjectSteps.names(list).indexOf(Backend.find("beauticians", "1").getString("name")), 0);
        final BeauticianDetailActivity detail = follow(screen);
        ProjectSteps.await(() -> !ProjectSteps.names(shown(detail)).isEmpty());
        List<String> recommended = ProjectSteps.names(shown(detail));
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.mCategory_content);
        tabs.getChildAt(1).performClick(); // 全部: asked for
        tabs.getChildAt(0).performClick(); // back to 推荐 before the answer comes
        settle();
        // The recommended rows are still shown after settling, even though the answer for the
        // other tab came in.
        assertEquals(recommended, ProjectSteps.names(shown(detail)));
        tabs.getChildAt(1).performClick();
        final JSONArray does = Backend.find("beauticians", "1").getJSONArray("projects");
        // The other tab lists every project this beautician does, in backend order.
        assertEquals(ProjectSteps.projects(p -> does.contains(p.getString("id"))), ProjectSteps.names(shown(detail)));

        ((TabLayout) detail.findViewById(R.id.tl)).getTabAt(1).select();
        ProjectSteps.await(() -> !reviews(shown(detail)).isEmpty());
        Backend.stop();
        for (android.support.v4.app.Fragment page : detail.getSupportFragmentManager().getFragments()) {
            com.teltavo.widget.RefreshLayout refresh = (com.teltavo.widget.RefreshLayout) page.getView().findViewById(R.id.swipeRefreshLayout);
            // Each page is put into the loading state by hand before its load handler runs, so the
            // check below shows that the failure cleared it.
            refresh.setLoading(true);
            ((com.teltavo.widget.RefreshLayout.OnLoadListener) page).onLoad();
            settle();
            assertFalse(page.toString(), (Boolean) field(refresh, "isLoading"));
            Object counter = field(page, "currentPage");
            // The page counter is read either as an int array, using element 1, or as a plain
            // boxed number. Either way it must stay at 1.
            assertEquals(page.toString(), 1, counter instanceof int[] ? ((int[]) counter)[1] : counter);
        }
        // The failed loads must not leave a dialog showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * getDeclaredField sees only fields declared on the object's own runtime class, so an
     * inherited field throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
