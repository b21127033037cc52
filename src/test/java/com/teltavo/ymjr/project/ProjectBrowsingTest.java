/*
 * Drives the project screens end to end under Robolectric against Backend's seeded tables. Each
 * test launches a screen, taps views and waits through ProjectSteps.await for answers to arrive.
 * It then compares the names the list rows show with names read straight from the Backend tables
 * through ProjectSteps.projects, so the expected lists follow the table's contents and order.
 * setUp calls startBackend before every test. One test stops Backend to check what the detail
 * screen does before any answer comes.
 */
package com.teltavo.ymjr.project;

import static com.teltavo.ymjr.AppTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.ymjr.page.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

import cn.com.embeauty.R;
import backend.Backend;

/** Issue 9: browsing, searching and opening projects; issue 4: the list's load-more paging. */
@RunWith(RobolectricTestRunner.class)
public class ProjectBrowsingTest {

    @Before
    public void setUp() {
        // Runs before each test; the later checks that the collects table holds exactly 1 and then
        // 0 rows assume it starts empty here.
        startBackend();
    }

    /** Home → 面部护理 → a project's detail; collect it, find it in 我的收藏, book it. */
    @Test
    public void openCollectAndBookAProject() throws Exception {
        // Logging in is needed first: collectUncollectAndShare shows that a logged-out collect tap
        // opens the login screen and stores nothing.
        ProjectSteps.login();
        HomeActivity home = launch(HomeActivity.class, null);
        ProjectDetailActivity detail = ProjectSteps.openFaceProject(home);
        ListView about = (ListView) detail.findViewById(R.id.projectDetailListView);
        // Reading from 0 up to getCount includes header and footer rows, and joining them with
        // newlines lets the multi-line step list below match as one substring.
        String shown = String.join("\n", ProjectSteps.rows(about, 0, about.getCount()));
        for (String s : new String[]{"深层清洁补水", "¥168.00", "服务时长：60分钟", "卸妆清洁\n蒸汽开毛孔\n深层清洁\n补水面膜"}) {
            assertTrue(s, shown.contains(s));
        }

        detail.findViewById(R.id.img_collect).performClick();
        // The collect request answers asynchronously, so the table is polled until the row arrives
        // rather than read right after the click.
        ProjectSteps.await(() -> Backend.table("collects").size() == 1);
        JSONObject c = Backend.table("collects").getJSONObject(0);
        // Comparing two lists checks all three stored fields in one assertion: uid "1" of the
        // logged-in user, type 1, and target_id "1".
        assertEquals(Arrays.asList("1", 1, "1"), Arrays.asList(c.getString("uid"), c.getIntValue("type"), c.getString("target_id")));
        // The Mine tab is shown first, and settle lets its views be built before its collect entry
        // is tapped.
        home.findViewById(R.id.home_tab_mine).performClick();
        settle();
        home.findViewById(R.id.collect).performClick();
        final CollectActivity favourites = follow(home);
        ((TabLayout) favourites.findViewById(R.id.tl)).getTabAt(1).select();
        // Tab index 1 holds the collected projects; the list is polled until it holds exactly the
        // one collected name.
        ProjectSteps.await(() -> ProjectSteps.names(favourites.findViewById(R.id.listview)).equals(Collections.singletonList("深层清洁补水")));

        // The detail screen is still alive after the favourites checks, so booking is done from
        // it: the button shows a popup and ProjectSteps.choose taps 到店服务 in it.
        detail.findViewById(R.id.btn_appointment).performClick();
        ProjectSteps.choose(detail, "到店服务");
        AppointmentActivity booking = follow(detail);
        // startsWith is used because the booking list shows more text after the chosen project's
        // name, duration and price.
        assertTrue(texts(booking.findViewById(R.id.projectListView)).startsWith("深层清洁补水\n60分钟\n¥168.00"));
    }

    /** Each icon on the home page opens its category: the stand-in's projects of it, in its order. */
    @Test
    public void eachCategoryShowsItsProjects() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        // icons and wanted are parallel arrays: the i-th icon must list exactly the projects
        // matching the i-th key=value pair, for example face_icon with category=3.
        int[] icons = {R.id.recommend_icon, R.id.tancan_icon, R.id.face_icon, R.id.body_icon};
        String[] wanted = {"iscommendation=1", "category=2", "category=3", "category=4"};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            // Each pass gets the screen that this icon's click started from home, so every
            // category is checked on its own screen.
            ProjectActivity2 screen = follow(home);
            final ListView list = (ListView) screen.findViewById(R.id.listview);
            ProjectSteps.await(() -> !ProjectSteps.names(list).isEmpty());
            // Splitting "category=3" gives kv {"category", "3"}; the filter compares getString's
            // text with "3", so a number stored in the table still matches.
            final String[] kv = wanted[i].split("=");
            assertEquals(wanted[i], ProjectSteps.projects(p -> kv[1].equals(p.getString(kv[0]))),
                    ProjectSteps.names(list));
        }
    }

    /** Scrolling to the end loads the next page once; an empty page adds nothing. */
    @Test
    public void loadMoreAddsTheNextPage() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        home.findViewById(R.id.select_project).performClick();
        ProjectActivity all = follow(home);
        ((ViewGroup) all.findViewById(R.id.mCategory_content)).getChildAt(1).performClick(); // 全部
        final ListView list = (ListView) all.findViewById(R.id.listview);
        // The first page holds 10 rows, and they must be the first 10 projects in table order.
        ProjectSteps.await(() -> ProjectSteps.names(list).size() == 10);
        assertEquals(ProjectSteps.projects(p -> true).subList(0, 10), ProjectSteps.names(list));
        for (int i = 0; i < 2; i++) {
            // Selecting the last row scrolls to the end, which triggers load-more. The first pass
            // adds the remaining 2 rows. The second pass gets an empty page, so the count must
            // stay at 12 and the footer must be gone.
            list.setSelection(list.getCount() - 1);
            settle();
            ProjectSteps.await(() -> list.getFooterViewsCount() == 0 && ProjectSteps.names(list).size() == 12);
        }
        // After both passes the list must hold every project in table order, with none repeated.
        assertEquals(ProjectSteps.projects(p -> true), ProjectSteps.names(list));
    }

    /** A keyword shows the projects whose name has it; an unknown one empties the list. */
    @Test
    public void searchByKeyword() throws Exception {
        ProjectActivity all = launch(ProjectActivity.class, null);
        all.findViewById(R.id.searchLayout).performClick();
        SearchProjectActivity search = follow(all);
        ((ViewGroup) search.findViewById(R.id.mCategory_content)).getChildAt(1).performClick(); // 全部
        final ListView list = (ListView) search.findViewById(R.id.listview);
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        // Only the text is set, with no search button tapped, so the screen searches on text
        // change and the list is polled for its answer.
        keyword.setText("护理");
        ProjectSteps.await(() -> !ProjectSteps.names(list).isEmpty());
        assertEquals(ProjectSteps.projects(p -> p.getString("project_name").contains("护理")), ProjectSteps.names(list));
        // A keyword no project name contains must empty the list rather than leave the 护理 results.
        keyword.setText("无此项目");
        ProjectSteps.await(() -> ProjectSteps.names(list).isEmpty());
    }

    /** Logged out, collect opens the login and stores nothing; logged in it toggles; share sends the link. */
    @Test
    public void collectUncollectAndShare() throws Exception {
        // The same intent with project_id 5 opens both detail screens; that project's share
        // subject is checked below.
        Intent open = new Intent().putExtra("project_id", 5);
        final ProjectDetailActivity before = launch(ProjectDetailActivity.class, open);
        ProjectSteps.await(() -> ((ListView) before.findViewById(R.id.projectDetailListView)).getCount() > 0);
        // Not logged in yet, so this tap must start LoginActivity; the await polls until some
        // activity start is recorded.
        before.findViewById(R.id.img_collect).performClick();
        ProjectSteps.await(() -> Shadows.shadowOf(before).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(before).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, Backend.table("collects").size());

        ProjectSteps.login();
        final ProjectDetailActivity detail = launch(ProjectDetailActivity.class, open);
        ProjectSteps.await(() -> ((ListView) detail.findViewById(R.id.projectDetailListView)).getCount() > 0);
        // Two taps on the same button toggle the collect: the first adds the row and the second
        // removes it.
        detail.findViewById(R.id.img_collect).performClick();
        ProjectSteps.await(() -> Backend.table("collects").size() == 1);
        detail.findViewById(R.id.img_collect).performClick();
        ProjectSteps.await(() -> Backend.table("collects").size() == 0);

        detail.findViewById(R.id.img_share).performClick();
        ProjectSteps.await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = Shadows.shadowOf(detail).getNextStartedActivity();
        // Share starts a chooser, and the send intent carrying the subject and text sits in its
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("全身精油SPA", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.example/share/project/5"));
    }

    /** A failed load-more clears its footer, and the next load asks for that page again; so on the other lists. */
    @Test
    public void aFailedLoadIsTriedAgain() throws Exception {
        ProjectActivity all = launch(ProjectActivity.class, null);
        ((ViewGroup) all.findViewById(R.id.mCategory_content)).getChildAt(1).performClick(); // 全部
        final ListView list = (ListView) all.findViewById(R.id.listview);
        ProjectSteps.await(() -> ProjectSteps.names(list).size() == 10);
        failedLoad(all);
        // Scrolling back to the top and then to the end triggers a fresh load-more; reaching 12
        // rows shows the failed page was asked for again, not skipped.
        list.setSelection(0);
        settle();
        list.setSelection(list.getCount() - 1);
        ProjectSteps.await(() -> ProjectSteps.names(list).size() == 12);

        // project_select_id 3 opens ProjectActivity2 on one category; the same failed-load check
        // runs there and on the search screen.
        failedLoad(launch(ProjectActivity2.class, new Intent().putExtra("project_select_id", 3)));
        failedLoad(launch(SearchProjectActivity.class, null));
    }

    /** Right after a tab switch the old rows stay until the new ones come; a tap opens the row shown. */
    @Test
    public void aRowTappedBeforeTheNewTabsRowsComeOpensThatRow() throws Exception {
        ProjectActivity all = launch(ProjectActivity.class, null);
        ListView list = (ListView) all.findViewById(R.id.listview);
        String first = ProjectSteps.names(list).get(0);
        ((ViewGroup) all.findViewById(R.id.mCategory_content)).getChildAt(2).performClick(); // 套餐
        // Tapped with no wait after the tab switch, so the old rows are still shown. Position 2 is
        // taken as the first data row, whose name was read before the switch.
        list.performItemClick(null, 2, 0);
        int opened = Shadows.shadowOf(all).getNextStartedActivity().getIntExtra("project_id", 0);
        // The started intent's project_id is looked up in the projects table, and its name must be
        // the row that was shown.
        assertEquals(first, Backend.find("projects", String.valueOf(opened)).getString("project_name"));
    }

    /** Before the detail has come (the stand-in down), share, collect and book do nothing. */
    @Test
    public void tapsBeforeTheDetailComeDoNothing() {
        // With Backend stopped before launch, the detail never arrives, so the three taps below
        // run with no project loaded.
        Backend.stop();
        ProjectDetailActivity detail = launch(ProjectDetailActivity.class, new Intent().putExtra("project_id", 5));
        for (int id : new int[]{R.id.img_share, R.id.img_collect, R.id.btn_appointment}) {
            detail.findViewById(id).performClick();
        }
        settle();
        // None of the three taps may have started an activity.
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }
}
