/*
 * Drives the app under Robolectric from login through the video tab's two category menus, a
 * sub-category's album grid and author list, a video list, a video's page, the player intent and
 * the report screen, checking each screen's rows against a seeded stub server. The helpers chain
 * in a fixed order. videoTab waits for both menus. albums and authors click a sub-category and
 * wait for the album page. videoList and videoPage wait for their pushed fragments, and play reads
 * the intent the page started. Rows are read by flattening each shown child's non-empty TextViews
 * into one "|"-joined string, and both assertions and clickRow match against that. Tests that
 * change the seed restart the shared server and repoint the app's URLs, so later requests in the
 * same test reach the new server.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brinoria.company_chat.network.BaseHttp;
import com.brinoria.company_chat.server.CompanyServer;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.ReportFragment;
import com.brinoria.company_chat.ui.fragment.WebFragment;
import com.brinoria.company_chat.ui.fragment.learn_video.VideoListFragment;
import com.brinoria.company_chat.ui.fragment.learn_video.video_menu.AlbumInfoActivity;
import com.brinoria.company_chat.videoplayer.VideoActivity;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Learning videos (jobs 35-40): from the video tab to a video's page, its player and a report. */
public class VideoTest extends AppTestBase {

    @Test
    public void videoTabListsCategoriesAndTheChosenOnesSubCategories() {
        // The user logged in here is the one the click record in the ku6 test shows as user 4, 赵工.
        MainActivity main = logIn("13800000004");
        RecyclerView menu2 = videoTab(main);
        RecyclerView menu1 = (RecyclerView) main.findViewById(R.id.categoryMenu1View);
        // The top menu lists the categories, and the second menu starts out with the first
        // category's sub-categories, so the first category is chosen by default.
        assertEquals(Arrays.asList("管理培训", "技术学习"), rows(menu1));
        assertEquals(Arrays.asList("领导力", "沟通技巧"), rows(menu2));
        clickRow(menu1, "技术学习");
        // The sub-categories load after the click, so the test polls instead of asserting at once.
        waitUntil("sub-categories", () -> rows(menu2).equals(Arrays.asList("编程")));
    }

    /** The categories come again when the tab comes back, fewer than the chosen one's place: the first one is chosen. */
    @Test
    public void categoriesThatComeBackFewerChooseTheFirst() throws Exception {
        MainActivity main = logIn("13800000004");
        RecyclerView menu2 = videoTab(main);
        clickRow((RecyclerView) main.findViewById(R.id.categoryMenu1View), "技术学习");
        waitUntil("sub-categories", () -> rows(menu2).equals(Arrays.asList("编程")));
        EMChatManager.getInstance().logout(); // or the new server's relay, knowing no session, tells of a conflict
        JsonObject seed = seed();
        // Removing index 1 leaves a single category, so the chosen position 1 no longer exists on
        // the new server.
        seed.getAsJsonArray("categories").remove(1);
        restartServer(seed);
        // Pushing the album page and coming back makes the tab build a new view, and that view
        // reloads the categories from the restarted server.
        clickRow(menu2, "编程");
        pushed(main, AlbumInfoActivity.class);
        main.onBackPressed();
        // The old menu2 belongs to the discarded view, so the list is looked up again.
        RecyclerView again = waitFor("the tab's new view", () -> (RecyclerView) main.findViewById(R.id.categoryMenu2View));
        waitUntil("the first category's sub-categories", () -> rows(again).equals(Arrays.asList("领导力", "沟通技巧")));
    }

    @Test
    public void subCategoryShowsItsAlbumsInTwoColumnsAndALargerAlbumItsVideos() {
        MainActivity main = logIn("13800000004");
        RecyclerView albums = albums(main, "沟通技巧");
        // The album grid uses two columns.
        assertEquals(2, ((GridLayoutManager) albums.getLayoutManager()).getSpanCount());
        // Each album row reads as episode count, album name and author.
        assertEquals("2集|高效沟通|陈老师", rows(albums).get(0));
        clickRow(albums, "高效沟通");
        RecyclerView videos = videoList(main);
        // The last row is the load-more footer, which counts as a row of the list.
        assertEquals(Arrays.asList("高效沟通 第一讲", "高效沟通 第二讲", "滑动到底部加载更多"), rows(videos));
        main.onBackPressed();
        // The album page's view is rebuilt after going back, so its list is found again. More than
        // one row means at least one album besides the footer.
        RecyclerView again = (RecyclerView) pushed(main, AlbumInfoActivity.class).getView().findViewById(R.id.albumallListView);
        waitUntil("the album page shows its albums again", () -> rows(again).size() > 1);
    }

    @Test
    public void authorTabListsAuthorsAndAnAuthorOpensTheirVideos() {
        MainActivity main = logIn("13800000004");
        RecyclerView authors = authors(main);
        assertEquals(Arrays.asList("陈老师", "刘老师"), rows(authors));
        clickRow(authors, "刘老师");
        RecyclerView videos = videoList(main);
        // The author's videos come from more than one album, and the footer follows them.
        waitUntil("videos of the author", () -> rows(videos).equals(Arrays.asList("团队领导力", "编程入门", "滑动到底部加载更多")));
    }

    /** Job 38 with the ku6 parser: a video of album 1 (ku6 JSON, two segments) plays from a concat list. */
    @Test
    public void videoPageReportsTheClickShowsTheCoverAndPlaysTheKu6Concat() throws Exception {
        MainActivity main = logIn("13800000004");
        clickRow(albums(main, "沟通技巧"), "高效沟通");
        clickRow(videoList(main), "高效沟通 第一讲");
        WebFragment web = videoPage(main);
        // The page reports the click to the server before the cover shows, so videoPage has
        // already waited for this record.
        JsonObject click = server.records("clicks").get(0);
        assertEquals("4|赵工|1|高效沟通 第一讲", click.get("user_id").getAsString() + "|" + click.get("user_name").getAsString()
                + "|" + click.get("video_id").getAsString() + "|" + click.get("video_name").getAsString());
        String[] urls = play(main, web);
        assertEquals(1, urls.length);
        assertTrue(urls[0], urls[0].endsWith("/brinoria/ku6.concat"));
        // The ku6 parse gives two segment URLs on the stub server, both built from this prefix.
        String base = server.baseUrl() + "media/ku6-kU6dEmO1-";
        // The concat list holds a header line, then each segment file followed by "duration 10",
        // with every line ended by CRLF.
        assertEquals("ffconcat version 1.0 \r\nfile " + base + "1.mp4\r\nduration 10\r\nfile " + base + "2.mp4\r\nduration 10\r\n",
                new String(Files.readAllBytes(Paths.get(urls[0])), StandardCharsets.UTF_8));
        // The player must show the video's title and play the local concat file itself, not the
        // segment URLs.
        VideoActivity player = next(main, VideoActivity.class);
        assertEquals("高效沟通 第一讲", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals(urls[0], shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    /** The tudou parser: the single-video album 2 opens the video's page at once; the tudou page gives the m3u8. */
    @Test
    public void singleVideoAlbumOpensItsTudouPageWhichPlaysTheM3u8() {
        MainActivity main = logIn("13800000004");
        clickRow(albums(main, "领导力"), "团队领导力");
        String[] urls = play(main, videoPage(main));
        assertEquals(1, urls.length);
        // The m3u8 URL carries a numeric it parameter, st=2 and an empty pw.
        assertTrue(urls[0], urls[0].matches("http://vr\\.tudou\\.com/v2proxy/v2\\.m3u8\\?debug=1&it=\\d+&st=2&pw="));
        // play only peeked at the started intent, so it is still queued here for
        // getNextStartedActivity.
        assertEquals("团队领导力", shadowOf(main).getNextStartedActivity().getStringExtra(VideoActivity.EXTRA_TITLE));
    }

    /** The youku parser: the author's youku video plays youku's segment URLs. */
    @Test
    public void authorsYoukuVideoPlaysItsSegments() {
        MainActivity main = logIn("13800000004");
        clickRow(authors(main), "刘老师");
        RecyclerView videos = videoList(main);
        waitUntil("videos of the author", () -> rows(videos).contains("编程入门"));
        clickRow(videos, "编程入门");
        // A youku video yields a single segment URL served by the stub server.
        assertArrayEquals(new String[]{server.baseUrl() + "media/youku-XMTAwMDAwMDAx-1.mp4"}, play(main, videoPage(main)));
    }

    @Test
    public void reportNeedsAChoiceThenReachesTheServerAndGoesBack() {
        MainActivity main = logIn("13800000004");
        clickRow(albums(main, "领导力"), "团队领导力");
        WebFragment web = videoPage(main);
        // The page's right button opens the report screen.
        click(web.getView(), R.id.rightBtn);
        ReportFragment report = pushed(main, ReportFragment.class);
        RecyclerView reasons = (RecyclerView) report.getView().findViewById(R.id.reportRecView);
        waitUntil("reasons", () -> rows(reasons).size() == 8);
        // Submitting before choosing a reason shows a toast and sends nothing.
        click(report.getView(), R.id.rightBtn);
        assertEquals("请选择提交内容!", lastToast());
        assertTrue(server.records("reports").isEmpty());
        clickRow(reasons, "谣言");
        click(report.getView(), R.id.rightBtn);
        waitUntil("report sent", () -> "提交成功!".equals(lastToast()));
        JsonObject sent = server.records("reports").get(0);
        // The report names the type VIDEO, the video id 3, the chosen reason and the reporting
        // user 4.
        assertEquals("VIDEO|3|谣言|4", sent.get("complaint_type").getAsString() + "|" + sent.get("complaint_id").getAsString()
                + "|" + sent.get("complaint_reason").getAsString() + "|" + sent.get("created_user_id").getAsString());
        // After success the report screen removes itself, leaving the video page on top.
        waitUntil("back on the video's page", () -> main.getSupportFragmentManager().findFragmentByTag(ReportFragment.class.getName()) == null);
        // The same WebFragment instance comes back, and videoPage waits again for its cover after
        // the new parse.
        assertEquals("the page comes back and parses again", web, videoPage(main));
    }

    /** A category's albums come 20 a page: a full page lets the end of the grid load page 2, a shorter one ends paging. */
    @Test
    public void albumsArePagedUntilAPageHasFewerThan20() throws Exception {
        JsonObject seed = seed();
        // Twenty copies of the second seeded album get ids 4 to 23. By the counts below, 领导力 then
        // holds 22 albums: page 1 gives 20 plus the footer (21 items), and page 2 adds 2 (23
        // items).
        for (int id = 4; id <= 23; id++) {
            JsonObject album = seed.getAsJsonArray("albums").get(1).getAsJsonObject().deepCopy();
            album.addProperty("id", id);
            album.addProperty("album_name", "专辑" + id);
            seed.getAsJsonArray("albums").add(album);
        }
        // The changed seed only takes effect on a restarted server, before login.
        restartServer(seed);
        MainActivity main = logIn("13800000004");
        RecyclerView albums = albums(main, "领导力");
        // A full first page of 20 albums plus the footer gives 21 items.
        assertEquals(21, albums.getAdapter().getItemCount());
        assertEndsPaging(albums, 23, Arrays.asList("专辑23|刘老师", "滑动到底部加载更多"));
    }

    /** An author's videos come 20 a page, as the albums do. */
    @Test
    public void authorsVideosArePagedUntilAPageHasFewerThan20() throws Exception {
        JsonObject seed = seed();
        // Twenty copies of the first video get ids 5 to 24 and the names 第5讲 to 第24讲. 陈老师 then has
        // 22 videos: 21 items on page 1, and 23 after page 2 with 第23讲 and 第24讲 last.
        for (int id = 5; id <= 24; id++) {
            JsonObject video = seed.getAsJsonArray("videos").get(0).getAsJsonObject().deepCopy();
            video.addProperty("id", id);
            video.addProperty("video_name", "第" + id + "讲");
            seed.getAsJsonArray("videos").add(video);
        }
        restartServer(seed);
        MainActivity main = logIn("13800000004");
        clickRow(authors(main), "陈老师");
        RecyclerView videos = videoList(main);
        waitUntil("page 1", () -> videos.getAdapter().getItemCount() == 21);
        assertEndsPaging(videos, 23, Arrays.asList("第23讲", "第24讲", "滑动到底部加载更多"));
        // assertEndsPaging pointed the base URL at a closed port, so it is restored before the
        // video page needs the server.
        BaseHttp.baseUrl = server.baseUrl();
        clickRow(videos, "第24讲");
        pushed(main, WebFragment.class);
        main.onBackPressed();
        // Coming back rebuilds the list view, which reloads page 1 alone. The adapter can be null
        // until that reload sets it.
        RecyclerView again = (RecyclerView) pushed(main, VideoListFragment.class).getView().findViewById(R.id.videoListView);
        waitUntil("page 1 again", () -> again.getAdapter() != null && rows(again).size() == 21);
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject seed() throws Exception {
        // The seed is read relative to the working directory the tests run in.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Replaces the test's server by one started with the given seed. */
    private void restartServer(JsonObject seed) throws Exception {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the new server take any free port, so every URL the app uses must be pointed
        // at it again.
        server.stop();
        server = CompanyServer.start(0, file.getPath());
        BaseHttp.baseUrl = server.baseUrl();
        EMChat.serverUrl = server.baseUrl();
        // The JVM-wide http.proxyPort property is set to the new server's port, so connections
        // that use the JVM proxy settings reach it.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Scrolls a list holding a full first page to its end: page 2 comes and is added (count rows and
     * the footer); then, page 2 being short, no page 3 is asked for (with the server gone a request
     * would leave the footer loading).
     */
    private void assertEndsPaging(RecyclerView list, int count, List<String> lastRows) {
        scrollToEnd(list);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == count);
        // True means the list did not jump back to the top when page 2 was added.
        assertTrue("page 2 keeps the list where it was", list.canScrollVertically(-1));
        // Port 1 on localhost does not answer, so a page 3 request would fail and leave the footer
        // loading instead of showing its idle text.
        BaseHttp.baseUrl = "http://127.0.0.1:1/";
        scrollToEnd(list);
        // Scrolling to the end a second time gives the list another chance to ask for a page it
        // should not ask for.
        scrollToEnd(list);
        assertEquals(lastRows, lastRows(list, lastRows.size()));
    }

    /** Opens the video tab and returns its sub-category list once the categories have come. */
    private RecyclerView videoTab(MainActivity main) {
        // The tab button is looked up from the whole window.
        click(main.getWindow().getDecorView(), R.id.main_tab_video);
        RecyclerView menu1 = (RecyclerView) main.findViewById(R.id.categoryMenu1View);
        RecyclerView menu2 = (RecyclerView) main.findViewById(R.id.categoryMenu2View);
        // Categories come first and sub-categories after them, so both lists must be non-empty.
        waitUntil("categories", () -> !rows(menu1).isEmpty() && !rows(menu2).isEmpty());
        return menu2;
    }

    /** The albums of a sub-category of the first category, from the video tab. */
    private RecyclerView albums(MainActivity main, String subCategory) {
        clickRow(videoTab(main), subCategory);
        // pushed only finds fragments, so this album page is a fragment tagged with its class
        // name.
        AlbumInfoActivity info = pushed(main, AlbumInfoActivity.class);
        RecyclerView albums = (RecyclerView) info.getView().findViewById(R.id.albumallListView);
        // More than one row means some album has come besides the footer.
        waitUntil("albums", () -> rows(albums).size() > 1);
        return albums;
    }

    /** The author tab of the first sub-category's album page, once the authors have come. */
    private RecyclerView authors(MainActivity main) {
        // 领导力 is a sub-category of the first category, the default one, so no category click is
        // needed.
        clickRow(videoTab(main), "领导力");
        AlbumInfoActivity info = pushed(main, AlbumInfoActivity.class);
        // This button switches the album page to its author list.
        click(info.getView(), R.id.albumSpecialBtn);
        RecyclerView authors = (RecyclerView) info.getView().findViewById(R.id.albumspecialListView);
        waitUntil("authors", () -> !rows(authors).isEmpty());
        return authors;
    }

    /**
     * Returns the pushed video list once it holds more than the footer row.
     */
    private RecyclerView videoList(MainActivity main) {
        RecyclerView videos = (RecyclerView) pushed(main, VideoListFragment.class).getView().findViewById(R.id.videoListView);
        // More than one row means at least one video besides the footer.
        waitUntil("videos", () -> rows(videos).size() > 1);
        return videos;
    }

    /** The video's page once its parse has ended and the cover shows. */
    private WebFragment videoPage(MainActivity main) {
        WebFragment web = pushed(main, WebFragment.class);
        ImageView cover = (ImageView) web.getView().findViewById(R.id.title_img);
        // The cover is set only after the page's parse ends.
        waitUntil("cover", () -> cover.getDrawable() != null);
        // The click record is awaited here so callers can read it right away.
        waitUntil("click reported", () -> !server.records("clicks").isEmpty());
        return web;
    }

    /** Presses play and returns the URLs the player was started with. */
    private String[] play(MainActivity main, WebFragment web) {
        click(web.getView(), R.id.action);
        // Peeking leaves the intent queued for callers that later use getNextStartedActivity.
        waitUntil("player", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The URLs come as a string array extra, one entry per played URL.
        return intent.getStringArrayExtra(VideoActivity.EXTRA_URLS);
    }

    private <F extends Fragment> F pushed(MainActivity main, Class<F> type) {
        return waitFor(type.getSimpleName(), () -> {
            // Fragments are tagged with their class name, and one without a view yet counts as
            // absent, so waitFor keeps polling.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.getView() != null ? type.cast(f) : null;
        });
    }

    /**
     * Scrolls to the adapter's last position, then runs the main looper so scroll listeners and
     * any load they start can act.
     */
    private void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last n shown rows. It throws if fewer than n rows are shown.
     */
    private static List<String> lastRows(RecyclerView list, int n) {
        List<String> rows = rows(list);
        return rows.subList(rows.size() - n, rows.size());
    }

    /** The texts of each shown row of a list, joined by "|". */
    private static List<String> rows(RecyclerView list) {
        // getChildCount counts only the laid-out row views, not every adapter item, so rows
        // scrolled away are not read.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            // Rows without any text are left out, so the list may be shorter than the child count.
            if (text.length() > 0) rows.add(text.toString());
        }
        return rows;
    }

    /**
     * Appends the text of each visible TextView under view in depth-first order, with "|" between
     * texts.
     */
    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree from the row text.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with text ends the descent there. An empty one is skipped entirely.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // Matches whole fields, not substrings. For example, "高效沟通" matches "2集|高效沟通|陈老师" but
            // not "高效沟通 第一讲".
            if (Arrays.asList(row.toString().split("\\|")).contains(text)) {
                // Only the first matching row is clicked, and the main looper then runs the
                // click's effects.
                assertTrue(list.getChildAt(i).performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message lists the rows that were shown, to make a missed match readable.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }
}
