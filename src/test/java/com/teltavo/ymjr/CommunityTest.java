/*
 * Robolectric tests that drive the community screens against the in-process Backend tables: the
 * feed split by plate, a poster's own topic list, posting a topic with pictures, likes that
 * toggle, replies, and the login prompts a like raises. Each test builds its starting state
 * through MineSteps (logged out or logged in) or AppTest.startBackend. It clicks views by id and
 * calls AppTest.settle after any step that reaches the backend. It then checks both the text on
 * screen and the rows left in Backend tables. addPicture answers the picture chooser with a
 * generated PNG that the shadow content resolver serves.
 */
package com.teltavo.ymjr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.ymjr.page.activity.CommunityDetailActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.InvitationActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.PersonalTopicListActivity;
import com.teltavo.ymjr.page.fragment.CommunityFragment;
import com.teltavo.ymjr.page.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import cn.com.embeauty.R;
import backend.Backend;

/** Issue 16: the community feed, a topic's detail and replies, likes, and posting a topic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommunityTest {

    /**
     * Logged out, a second user's topic is seeded in plate 2. The test checks that the feed swaps
     * plates and that a poster's list is filtered. It then posts as the logged-in user through a
     * login detour and finds the post in both the plate and the user's own list.
     */
    @Test
    public void postedTopicAppearsInThePlateAndInThePostersList() throws Exception {
        HomeActivity home = MineSteps.home();
        // The topic seeded next names uid '2', so a user with that id must exist for the topic to
        // show a poster.
        Backend.table("users").add(new JSONObject().fluentPut("id", "2").fluentPut("nickname", "阿兰"));
        Backend.table("topics").add(JSONObject.parseObject("{id:'5',uid:'2',classid:'2',isrecommendation:'0',body:'阿兰的帖子',"
                + "imgurl:[],hits_count:'0',createtime:'2024-05-10 08:00:00'}"));
        // Switching to the community tab starts its load, and settle lets the answer arrive before
        // the view is read.
        home.findViewById(R.id.home_tab_community).performClick();
        AppTest.settle();
        View feed = MineSteps.tab(home, CommunityFragment.class);
        String shown = AppTest.texts(feed);
        // Before a plate is picked, the feed holds the first plate's topic but not the topic of
        // the plate picked below.
        assertTrue(shown, shown.contains("美妆心得") && shown.contains("夏天的底妆怎么才能不脱妆？") && !shown.contains("混合性皮肤"));
        ((RecyclerView) feed.findViewById(R.id.recycler_view)).getChildAt(1).performClick(); // 护肤问答
        AppTest.settle();
        shown = AppTest.texts(feed);
        // After the second plate is tapped, its list replaces the first: the new classid '2' topic
        // shows beside that plate's seeded topic, and the first plate's topic is gone.
        assertTrue(shown, shown.contains("混合性皮肤") && shown.contains("阿兰的帖子") && !shown.contains("夏天的底妆"));
        // logged out, 阿兰's page lists her topics only
        shown = MineSteps.texts(AppTest.launch(PersonalTopicListActivity.class, new Intent().putExtra("userid", "2")));
        // The list follows the userid extra: only user 2's topic appears, not the other plate's
        // topic by someone else.
        assertTrue(shown, shown.contains("阿兰的帖子") && !shown.contains("混合性皮肤"));

        feed.findViewById(R.id.imagelayout).performClick(); // logged out: login (400), then the post screen
        // The click queued two intents, and getNextStartedActivity takes them off oldest first:
        // the first is kept for the post screen, the second for login.
        Intent post = MineSteps.started(home);
        Intent login = MineSteps.started(home);
        MineSteps.logIn(AppTest.launch(LoginActivity.class, login));
        // The LoginActivity here was launched by hand, so its RESULT_OK is handed to home through
        // the shadow, as if it had returned, before the post screen opens.
        Shadows.shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        AppTest.settle();
        InvitationActivity invitation = AppTest.launch(InvitationActivity.class, post);
        // Each call adds one picture, so the post carries two images, as the imgurl size check
        // below expects.
        addPicture(invitation);
        addPicture(invitation);
        ((Spinner) invitation.findViewById(R.id.invitation_plate)).setSelection(1);
        ((EditText) invitation.findViewById(R.id.invitation_body)).setText("第一次来社区报到");
        // The title's right button sends the post; a successful send finishes the screen.
        invitation.findViewById(R.id.titleRight).performClick();
        AppTest.settle();
        assertTrue(invitation.isFinishing());
        // The new topic is the last row: uid 1 is the logged-in user, and spinner position 1 gave
        // classid '2'.
        JSONObject topic = (JSONObject) Backend.table("topics").get(Backend.table("topics").size() - 1);
        assertEquals("1", topic.getString("uid"));
        assertEquals("2", topic.getString("classid"));
        // Each picture is stored as an object whose own imgurl field holds a path under /upload/,
        // one object per addPicture call.
        assertTrue(topic.toJSONString(), topic.getJSONArray("imgurl").getJSONObject(0).getString("imgurl").contains("/upload/"));
        assertEquals(2, topic.getJSONArray("imgurl").size());

        // The fragment's view is fetched again after the round trip through other screens before
        // the second plate is tapped.
        feed = MineSteps.tab(home, CommunityFragment.class);
        ((RecyclerView) feed.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        AppTest.settle();
        assertTrue(AppTest.texts(feed).contains("第一次来社区报到"));
        home.findViewById(R.id.home_tab_mine).performClick();
        AppTest.settle();
        // The Mine tab's topic row starts the user's own topic list, which open launches.
        MineSteps.tab(home, MineFragment.class).findViewById(R.id.topic).performClick();
        String own = MineSteps.texts(MineSteps.open(home));
        // The own list holds the new post and leaves out the other user's topic.
        assertTrue(own, own.contains("第一次来社区报到") && !own.contains("阿兰的帖子"));
    }

    /**
     * The topic at index 3 is given a video URL, so its row shows a player and the next row does
     * not. Sharing and two likes are then checked on that row.
     */
    @Test
    public void likeTwiceTakesItBack() throws Exception {
        HomeActivity home = MineSteps.loggedInHome();
        ((JSONObject) Backend.table("topics").get(3)).put("video_url", "http://video.example/4.mp4");
        home.findViewById(R.id.home_tab_community).performClick();
        AppTest.settle();
        ListView topics = (ListView) MineSteps.tab(home, CommunityFragment.class).findViewById(R.id.listview);
        // Row 1 shows the player and row 2 hides it, which places the topic with the video at row
        // 1.
        assertEquals(View.VISIBLE, topics.getChildAt(1).findViewById(R.id.videoplayer).getVisibility());
        assertEquals(View.GONE, topics.getChildAt(2).findViewById(R.id.videoplayer).getVisibility());
        topics.getChildAt(1).findViewById(R.id.share_icon).performClick();
        AppTest.settle();
        // The share goes through a chooser, and EXTRA_INTENT carries the real send intent whose
        // text holds the share link for topic 4.
        Intent share = MineSteps.started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.example/share/topic/4"));
        topics.getChildAt(1).findViewById(R.id.like_icon).performClick();
        AppTest.settle();
        assertEquals("1", ((TextView) topics.getChildAt(1).findViewById(R.id.like_number_tv)).getText().toString());
        // The likes table starts with one seeded row, so a like takes it to 2 and the count shown
        // from 0 to 1.
        assertEquals(2, Backend.table("likes").size());
        topics.getChildAt(1).findViewById(R.id.like_icon).performClick();
        AppTest.settle();
        assertEquals("0", ((TextView) topics.getChildAt(1).findViewById(R.id.like_number_tv)).getText().toString());
        // The second tap takes the like back: the count returns to 0 and the table to its single
        // seeded row.
        assertEquals(1, Backend.table("likes").size());
    }

    /**
     * On a 470dp-high screen the replies sit below the pictures, so the list must scroll before
     * they are laid out and readable.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp") // a phone's screen: the replies scroll off it
    public void aTopicShowsItsRepliesAndTakesANewOne() throws Exception {
        HomeActivity home = MineSteps.loggedInHome();
        home.findViewById(R.id.home_tab_community).performClick();
        AppTest.settle();
        ListView topics = (ListView) MineSteps.tab(home, CommunityFragment.class).findViewById(R.id.listview);
        // Position 2 of the feed list opens that topic's detail, which open launches from home's
        // queue.
        topics.performItemClick(null, 2, 2);
        CommunityDetailActivity detail = MineSteps.open(home);
        assertTrue(MineSteps.texts(detail).contains("分享一下这周做的补水护理"));
        ListView list = (ListView) detail.findViewById(R.id.listview);
        View picture = list.getChildAt(2).findViewById(R.id.image);
        // The picture keeps its 640x480 ratio through integer division: a width of 320 gives 320 *
        // 480 / 640 = 240.
        assertEquals(picture.getWidth() * 480 / 640, picture.getHeight()); // the first picture, 640x480
        // Selecting the last item scrolls the replies into view, so their rows exist when the text
        // is read.
        list.setSelection(list.getCount() - 1); // down to the replies, the pictures off screen
        AppTest.settle();
        assertTrue(MineSteps.texts(detail).contains("补充一下：敷完面膜再涂一层面霜锁水"));
        ((EditText) detail.findViewById(R.id.et_discuss)).setText("   ");
        detail.findViewById(R.id.send_layout).performClick();
        AppTest.settle();
        // A reply of spaces alone is refused with a toast, and the replies table keeps its two
        // seeded rows.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Backend.table("replies").size());
        ((EditText) detail.findViewById(R.id.et_discuss)).setText("面霜选清爽型的");
        detail.findViewById(R.id.send_layout).performClick();
        AppTest.settle();
        assertTrue(MineSteps.texts(detail).contains("面霜选清爽型的"));
        // A real reply adds a third row and shows on the detail screen once settled.
        assertEquals(3, Backend.table("replies").size());
    }

    /**
     * Sending with no text and then with text but no picture is refused twice. No topic is added
     * and the screen stays open.
     */
    @Test
    public void aPostWithoutTextOrPictureIsRefused() throws Exception {
        MineSteps.loggedInHome();
        InvitationActivity invitation = AppTest.launch(InvitationActivity.class, null);
        invitation.findViewById(R.id.titleRight).performClick();
        // No settle is needed: the empty body is refused before any request is made.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) invitation.findViewById(R.id.invitation_body)).setText("没有图片");
        invitation.findViewById(R.id.titleRight).performClick();
        AppTest.settle();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // The topics table still holds its four seeded rows.
        assertEquals(4, Backend.table("topics").size());
        assertFalse(invitation.isFinishing());
    }

    /** Logged out, a like only asks to log in; a login made elsewhere since asks again, the loading gone. */
    @Test
    public void aLikeWithoutAValidLoginAsksForOneOnce() throws Exception {
        // A fresh backend with nobody logged in, so each like below has no login to use.
        AppTest.startBackend();
        PersonalTopicListActivity own = AppTest.launch(PersonalTopicListActivity.class, new Intent().putExtra("userid", "1"));
        AppTest.failedLoad(own);
        Intent topic = new Intent().putExtra("extra_topic_id", "4");
        // The same checks run on two screens that both carry a like icon: the personal list after
        // a failed load, and topic 4's detail.
        for (Activity screen : new Activity[]{own, AppTest.launch(CommunityDetailActivity.class, topic)}) {
            screen.findViewById(R.id.like_icon).performClick();
            AppTest.settle();
            // The like starts exactly one activity, LoginActivity; the next started() returns
            // null, so no second one was queued.
            assertEquals(LoginActivity.class.getName(), MineSteps.started(screen).getComponent().getClassName());
            assertNull(MineSteps.started(screen));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Neither refused like added a row, so only the seeded like is left.
        assertEquals(1, Backend.table("likes").size());

        MineSteps.logIn(AppTest.launch(LoginActivity.class, null));
        CommunityDetailActivity detail = AppTest.launch(CommunityDetailActivity.class, topic);
        JSONObject user = Backend.find("users", "1");
        String code = user.getString("authorizationcode");
        // Changing the backend user's code to "elsewhere" makes the code the app saved at login
        // stale. The like is then refused, the screen restored, and the take-back refused again.
        for (String now : new String[]{"elsewhere", code, "elsewhere"}) { // like refused, like, take back refused
            user.put("authorizationcode", now);
            detail.findViewById(R.id.like_icon).performClick();
            AppTest.settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // An activity (the login) starts exactly when the codes differ; with the saved code
            // the like goes through and nothing starts.
            assertEquals(now.equals(code), MineSteps.started(detail) == null);
        }
        // Of the three taps only the middle one counted, so one like joins the seeded row.
        assertEquals(2, Backend.table("likes").size());
    }

    /** The picture chooser answers with a PNG from the phone's storage; the screen uploads it. */
    private static void addPicture(InvitationActivity invitation) throws Exception {
        invitation.findViewById(R.id.invitation_add_image).performClick();
        // The chooser's intent is taken so that the answer below can be sent back to it.
        Intent pick = Shadows.shadowOf(invitation).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 RGB image encoded as PNG bytes in memory.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream on the shadow content resolver lets the activity read the PNG
        // back from the content URI.
        Shadows.shadowOf(invitation.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The chooser answers RESULT_OK with the URI as its data, which sets off the screen's read
        // and upload.
        Shadows.shadowOf(invitation).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Settling lets the upload finish before the next picture or the post.
        AppTest.settle();
    }
}
