/*
 * Covers the live-session screens: the session list, the replay list and player, and the link and
 * transit screens that route a session id to one of them. Each test runs between begin, with the
 * "liveVideos" data, and end, after which all web screens are closed. tapSession taps a session's
 * row once the list shows it. waitFor picks the intent for the expected screen out of whatever an
 * activity starts, and that intent is then launched to check the screen's own content. In the
 * data, session 1 opens a room, session 2 opens a web page of type 100, and session 3 opens the
 * replays.
 */
package cn.dallafen.user.live;

import static cn.dallafen.user.credit.Steps.*;
import static cn.dallafen.user.web.WebSteps.launchedFrom;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newpage.LiveListActivity;
import cn.dallafen.user.activity.newpage.LiveLookBackActivity;
import cn.dallafen.user.activity.newpage.LiveLookBackListActivity;
import cn.dallafen.user.activity.newpage.TransitConnectionActivity;
import cn.dallafen.user.rongyun.activity.RoomInfoActivity;
import cn.dallafen.user.web.WebSteps;

import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Live sessions: the list, the replays, and a session opened from a link. */
public class LiveTest extends AppTest {

    @Before
    public void setUp() {
        begin(false, "liveVideos");
    }

    @After
    public void tearDown() {
        // end() runs in @After, so it runs after a failed test too.
        end();
        WebSteps.closeAll();
    }

    /** Taps the row of the session with the name, once the list shows it (a second tap within 1 s is ignored). */
    private static void tapSession(RecyclerView list, String name) {
        waitUntil(() -> listShows(list, name));
        // The one-second settle clears the double-tap guard left by any earlier tap in the same
        // test.
        settle(1000);
        // Every position is scanned because row() returns null for rows outside the laid-out area.
        // The first row showing the name gets the tap, and none is tapped if no row shows it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            if (r != null && shows(r, name)) {
                r.findViewById(R.id.ll_top).performClick();
                return;
            }
        }
    }

    /** The next screen of the class that the activity starts (others it starts on its own are passed over). */
    private static Intent waitFor(Activity from, Class<?> cls) {
        // The one-element array lets the lambda store the intent. Each poll consumes one intent
        // through next(), so intents for other screens, or with no component, are dropped.
        Intent[] got = new Intent[1];
        waitUntil(() -> (got[0] = next(from)) != null && got[0].getComponent() != null
                && cls.getName().equals(got[0].getComponent().getClassName()));
        return got[0];
    }

    @Test
    public void browseLiveSessionsJoinARoomOrOpenThePreview() {
        LiveListActivity lives = launch(LiveListActivity.class, new Intent());
        RecyclerView list = lives.findViewById(R.id.rv_list);
        // The list shows running and not-yet-started sessions but not the replay.
        waitUntil(() -> listShows(list, "正在直播"));
        assertTrue(listShows(list, "直播未开始"));
        assertFalse(listShows(list, "地板铺装讲解回放"));

        tapSession(list, "瓷砖选购直播");
        // The room is launched from the intent the list produced. Its chat connection fails here
        // with a toast containing 30002, while the video view still holds session 1's play URL.
        RoomInfoActivity room = launch(RoomInfoActivity.class, waitFor(lives, RoomInfoActivity.class));
        settle(100);
        assertEquals("瓷砖选购直播", text(room, R.id.tv_room_name));
        assertTrue(text(room, R.id.tv_room_chat_state).startsWith("聊天室连接失败"));
        assertTrue(toast().contains("30002"));
        assertEquals("rtmp://live.example/room1", ((PLVideoView) room.findViewById(R.id.room_video_view)).getVideoPath());

        tapSession(list, "卫浴新品发布");
        Intent preview = waitFor(lives, WebActivity.class);
        // Session 2 opens a web page of type 100 whose URL ends with the live page for id 2, type
        // 2.
        assertEquals(100, preview.getIntExtra("type", 0));
        assertTrue(preview.getStringExtra("url").endsWith("web/live?id=2&type=2"));
    }

    @Test
    public void aReplayNotYetRecordedIsRefused() {
        // With session 3's backVideoUrl blank, a tap gives only a toast and starts no screen.
        server.store.find("liveVideos", "id", 3).addProperty("backVideoUrl", "");
        LiveLookBackListActivity replays = launch(LiveLookBackListActivity.class, new Intent());
        RecyclerView list = replays.findViewById(R.id.rv_list);
        tapSession(list, "地板铺装讲解回放");
        assertEquals("直播回看生成中，请耐心等待", toast());
        assertNull(next(replays));
    }

    @Test
    public void aLinkOpensTheRoomTheUpcomingPageOrTheReplaysToWatch() {
        WebSteps.allowPermissions();
        // The link's liveVideoId picks the target. Id 1 gives a room intent carrying that
        // session's playUrl. Id 2 gives the web page with its share name and a URL built on
        // server.url(). Id 3 gives the replay list.
        HomeActivity home = launch(HomeActivity.class, launchedFrom(Uri.parse("dallafen://toLiveVideo?liveVideoId=1")));
        assertEquals("rtmp://live.example/room1", waitFor(home, RoomInfoActivity.class).getStringExtra("playUrl"));

        home = launch(HomeActivity.class, launchedFrom(Uri.parse("dallafen://toLiveVideo?liveVideoId=2")));
        Intent page = waitFor(home, WebActivity.class);
        assertEquals(100, page.getIntExtra("type", 0));
        assertEquals("卫浴新品发布", page.getStringExtra("liveShareName"));
        assertEquals(server.url() + "web/live?id=2&type=2", page.getStringExtra("url"));

        home = launch(HomeActivity.class, launchedFrom(Uri.parse("dallafen://toLiveVideo?liveVideoId=3")));
        LiveLookBackListActivity replays = launch(LiveLookBackListActivity.class, waitFor(home, LiveLookBackListActivity.class));
        RecyclerView list = replays.findViewById(R.id.rv_list);
        tapSession(list, "地板铺装讲解回放");
        assertTrue(listShows(list, "精彩回看"));
        Intent watch = waitFor(replays, LiveLookBackActivity.class);
        assertTrue(watch.getStringExtra("videoPath").endsWith("/video/live3.mp4"));
        // The player's video path equals the intent's videoPath, and its return button finishes
        // it.
        LiveLookBackActivity player = launch(LiveLookBackActivity.class, watch);
        assertEquals(watch.getStringExtra("videoPath"), ((PLVideoView) player.findViewById(R.id.VideoView)).getVideoPath());
        player.findViewById(R.id.iv_return).performClick();
        assertTrue(player.isFinishing());

        // The transit screen, given a session's id, starts Home and then its room on top, once each
        // (the screens come back newest first).
        drain();
        TransitConnectionActivity transit = launch(TransitConnectionActivity.class, new Intent().putExtra("liveVideoId", "1"));
        waitUntil(transit::isFinishing);
        assertEquals("rtmp://live.example/room1", next(transit).getStringExtra("playUrl"));
        assertEquals(HomeActivity.class.getName(), next(transit).getComponent().getClassName());
        assertNull(next(transit));
        // A session it cannot open as a room leaves only Home.
        transit = launch(TransitConnectionActivity.class, new Intent().putExtra("liveVideoId", "2"));
        waitUntil(transit::isFinishing);
        // Any number of Home intents, including none, passes; any other screen fails the test.
        for (Intent i = next(transit); i != null; i = next(transit)) {
            assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
        }
    }
}
