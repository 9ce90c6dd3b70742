/*
 * Runs the play screen against a local HTTP server bound to the host, port and path of the video
 * address resource. The server answers only 002.mp4 and 004.mp4 and gives 404 for anything else.
 * It honours a Range header from its start offset and, through the hold latch, can pause a full
 * answer after half the bytes. The tests open songs from the main grid as a tap would, then poll
 * the main looper until a download shows progress, completes, fails or is cancelled, and they
 * check the recorded file path and the request log.
 */
package com.syvonia.erge2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.syvonia.erge_base_common.bean.IErgeBean;
import com.syvonia.erge_base_common.download.DownloadManager;
import com.syvonia.erge_base_common.logic.Logic;

import net.norrovik.android.square_progressbar.SquareProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private static final byte[] VIDEO = new byte[40000];

	private HttpServer server;
	/** One "key range" line a request that the server had. */
	private final List<String> requests = new ArrayList<String>();
	/** While it is up, a full answer stops after half the video. */
	private CountDownLatch hold = new CountDownLatch(0);

	@Before
	public void serveVideos() throws Exception {
		// The halves differ (7s, then zeros), so a resume from the wrong offset would fail the
		// byte comparison.
		Arrays.fill(VIDEO, 0, 20000, (byte) 7);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the video address setting points at this machine; the server answers there
		URI base = URI.create(RuntimeEnvironment.getApplication().getString(R.string.path));
		server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		server.createContext(base.getPath(), exchange -> {
			// A request for the base path followed by 002.mp4 gives a name of 002.mp4.
			String name = exchange.getRequestURI().getPath().substring(base.getPath().length());
			String range = exchange.getRequestHeaders().getFirst("Range");
			synchronized (requests) {
				// A request without a range is logged as, for example, "002.mp4 null".
				requests.add(name + " " + range);
			}
			if (!name.equals("002.mp4") && !name.equals("004.mp4")) {
				exchange.sendResponseHeaders(404, -1);
			} else if (range != null) {
				// Only the digits are kept, so "bytes=20000-" gives a start of 20000, and the
				// remaining 20000 bytes go out with status 206.
				int from = Integer.parseInt(range.replaceAll("\\D", ""));
				exchange.sendResponseHeaders(206, VIDEO.length - from);
				exchange.getResponseBody().write(VIDEO, from, VIDEO.length - from);
			} else {
				exchange.sendResponseHeaders(200, VIDEO.length);
				OutputStream body = exchange.getResponseBody();
				// Half the body is flushed before the wait, so the client sees 50 percent while
				// the latch holds.
				body.write(VIDEO, 0, VIDEO.length / 2);
				body.flush();
				try {
					hold.await();
					body.write(VIDEO, VIDEO.length / 2, VIDEO.length / 2);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		// Releases any held answer so the handler thread can finish before the server stops.
		hold.countDown();
		server.stop(0);
	}

	/** Opens the song at this grid position from the main screen, as a tap does. */
	private ActivityController<PlayActivity> open(int position) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(PlayActivity.class, intent).setup();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, with the main looper idled each round so
		// that posted callbacks run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static String shown(PlayActivity play) {
		VideoView video = play.findViewById(R.id.play_video);
		// Joins path and URI; whichever is unset prints as null, so a file gives its path plus
		// null and a raw resource gives null plus its URI.
		return video.getVisibility() == View.VISIBLE ? shadowOf(video).getVideoPath()
				+ shadowOf(video).getVideoURIString() : null;
	}

	private static String recorded(PlayActivity play) {
		IErgeBean bean = (IErgeBean) play.getIntent().getSerializableExtra("bean");
		// An empty string means the song has no row in the down table.
		return Logic.getInstance(play).getFilepath(bean);
	}

	private int requestCount() {
		synchronized (requests) {
			return requests.size();
		}
	}

	@Test
	public void firstSongPlaysTheShippedVideoAndPreviousNextStopAtTheEnds() {
		PlayActivity play = open(0).get();
		// The first song plays a video packed in the app, so nothing is downloaded for it.
		assertEquals("null" + "android.resource://com.syvonia.erge2/" + R.raw.m001, shown(play));

		play.findViewById(R.id.play_pre).performClick();
		assertEquals("This is the first song", ShadowToast.getTextOfLatestToast());
		play.findViewById(R.id.play_next).performClick();
		assertEquals("Song 002", ((TextView) play.findViewById(R.id.play_title)).getText());

		// Position 214 is the last of 215 songs.
		PlayActivity last = open(214).get();
		last.findViewById(R.id.play_next).performClick();
		assertEquals("This is the last song", ShadowToast.getTextOfLatestToast());
		last.findViewById(R.id.play_pre).performClick();
		assertEquals("Song 214", ((TextView) last.findViewById(R.id.play_title)).getText());
	}

	@Test
	public void songNotOnTheDeviceIsDownloadedWithProgressRecordedThenPlayed() throws Exception {
		// Holds the server after half the video so the progress can be seen midway.
		hold = new CountDownLatch(1);
		ActivityController<PlayActivity> controller = open(1);
		PlayActivity play = controller.get();
		SquareProgressBar progress = play.findViewById(R.id.subi2);
		// half the video is in: the cover's opacity follows the progress
		waitFor(() -> progress.getImageView().getAlpha() == 0.5f);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertNotNull(progress.getImageView().getDrawable());

		hold.countDown();
		waitFor(() -> shown(play) != null);
		File file = new File(recorded(play));
		assertEquals("002.mp4", file.getName());
		assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
		assertEquals(file.getPath() + "null", shown(play));
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(1f, progress.getImageView().getAlpha(), 0f);
		controller.pause().stop().destroy();

		// Reopening the song plays the recorded file, and the request count stays at 1, so no
		// second download happened.
		assertEquals(file.getPath() + "null", shown(open(1).get()));
		assertEquals(1, requestCount());
	}

	@Test
	public void failedDownloadLeavesNoRecordAndKeepsTheProgressView() throws Exception {
		PlayActivity play = open(2).get();
		// Song 003 gets a 404 from the server.
		waitFor(() -> requestCount() == 1);
		// the failure drops the song's download from the manager
		waitFor(() -> !DownloadManager.getInstance().exists("003"));
		assertEquals("", recorded(play));
		assertEquals(View.VISIBLE, play.findViewById(R.id.subi2).getVisibility());
	}

	@Test
	public void pausedDownloadResumesFromItsPartialFileAndClosingCancelsIt() throws Exception {
		hold = new CountDownLatch(1);
		ActivityController<PlayActivity> controller = open(3);
		PlayActivity play = controller.get();
		File file = new File(((IErgeBean) play.getIntent().getSerializableExtra("bean"))
				.getLocalPath());
		waitFor(() -> file.length() == VIDEO.length / 2);
		controller.pause();
		hold.countDown();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// After the pause, the rest of the answer, though released, is not written, so the file
		// stays at half.
		assertEquals(VIDEO.length / 2, file.length());
		assertEquals("", recorded(play));

		controller.resume();
		play.findViewById(R.id.play_next).performClick();
		play.findViewById(R.id.play_pre).performClick();
		waitFor(() -> shown(play) != null);
		// Request 0 was the first download of 004 and request 1 the brief visit to 005, which got
		// a 404; the third asks for the rest from byte 20000.
		assertEquals("004.mp4 bytes=20000-", requests.get(2));
		assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
		controller.pause().stop().destroy();

		// A fresh start: the partial file and the record are removed, so song 004 downloads from
		// byte 0.
		hold = new CountDownLatch(1);
		file.delete();
		Logic.getInstance(play).delete("004");
		controller = open(3);
		waitFor(() -> file.length() == VIDEO.length / 2);
		// Destroying the screen mid-download cancels the download, and the partial file is then
		// deleted.
		controller.pause().stop().destroy();
		hold.countDown();
		waitFor(() -> !file.exists());
		assertEquals("", recorded(controller.get()));
	}
}
