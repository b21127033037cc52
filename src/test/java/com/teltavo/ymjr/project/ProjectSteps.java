package com.teltavo.ymjr.project;

import static com.teltavo.ymjr.AppTest.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.ProjectActivity2;
import com.teltavo.ymjr.page.activity.ProjectDetailActivity;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.com.embeauty.R;
import backend.Backend;

/** What the project tests share: waiting for answers, reading list rows, the seeded user's login. */
final class ProjectSteps {

    /** Runs the main looper until the condition holds (answers may take a while on a busy machine). */
    static void await(BooleanSupplier ok) throws InterruptedException {
        // Up to 150 rounds, about 15 s of real sleep. idle runs queued main-looper work; the sleep
        // gives answers from other threads real time to arrive.
        for (int i = 0; i < 150 && !ok.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(100);
        }
        // The condition is checked once more after settling, so a timeout fails here instead of
        // passing silently.
        settle();
        assertTrue(ok.getAsBoolean());
    }

    /** The seeded user logs in on the login screen (as from the 我的 tab). */
    static void login() throws InterruptedException {
        // The seeded user's phone number and password; SettingTest and ShopJobTest use the same
        // ones.
        final LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Wait for both: the login screen finishing and the login state being stored.
        await(() -> login.isFinishing() && YmjrCache.getLoginState(login));
    }

    /** Home → 面部护理 → its third project (深层清洁补水), once the detail has loaded. */
    static ProjectDetailActivity openFaceProject(HomeActivity home) throws Exception {
        home.findViewById(R.id.face_icon).performClick();
        ProjectActivity2 face = follow(home);
        final ListView list = (ListView) face.findViewById(R.id.listview);
        await(() -> !names(list).isEmpty());
        // Position 2 is the third row; the view argument may be null for performItemClick.
        list.performItemClick(null, 2, 0);
        final ProjectDetailActivity detail = follow(face);
        await(() -> ((ListView) detail.findViewById(R.id.projectDetailListView)).getCount() > 0);
        return detail;
    }

    /** The text of the list's rows from..to (header rows count), one string per row. */
    static List<String> rows(ListView list, int from, int to) {
        List<String> out = new ArrayList<String>();
        for (int i = from; i < to; i++) {
            // getView with no recycled view builds every row, including ones off screen; trim
            // drops the row's outer whitespace.
            out.add(texts(list.getAdapter().getView(i, null, list)).trim());
        }
        return out;
    }

    /** The text of each data row (no headers or footers). */
    static List<String> rows(View list) {
        ListView lv = (ListView) list;
        // The upper bound is exclusive, so footer rows are left out.
        return rows(lv, lv.getHeaderViewsCount(), lv.getCount() - lv.getFooterViewsCount());
    }

    /** The first line of each data row: a project's, package's or beautician's name. */
    static List<String> names(View list) {
        List<String> out = new ArrayList<String>();
        for (String row : rows(list)) {
            // A row with no newline gives its whole text; an empty row gives "".
            out.add(row.split("\n")[0]);
        }
        return out;
    }

    /** The names of the stand-in's projects that pass the filter, in its order. */
    static List<String> projects(Predicate<JSONObject> filter) {
        List<String> out = new ArrayList<String>();
        // Keeps the table's order, which the list assertions compare against.
        for (Object o : Backend.table("projects")) {
            if (filter.test((JSONObject) o)) {
                out.add(((JSONObject) o).getString("project_name"));
            }
        }
        return out;
    }

    /** Taps the button with this text in the popup the activity showed last. */
    static void choose(Activity activity, String text) {
        // The choice buttons are expected in the popup content's third child.
        ViewGroup choices = (ViewGroup) ((ViewGroup) Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(2);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // contentEquals because getText returns a CharSequence. Every match is clicked; with
            // no match nothing happens and no error is raised.
            if (text.contentEquals(((TextView) choices.getChildAt(i)).getText())) {
                choices.getChildAt(i).performClick();
            }
        }
    }
}
