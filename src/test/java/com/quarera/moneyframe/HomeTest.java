/*
 * Checks the home screen's promoted-app fetch against a loopback HTTP server that records the
 * request body and answers with fixed text. The fetch's AsyncTask runs on a single-thread executor
 * that the test can wait on. After that, the tests check the grid, the store-page dialog, the Rate
 * button and the exit list built from the same data.
 */
package com.quarera.moneyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarera.moneyframe.exit.ExitListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The middle entry carries this app's own package; the tests expect only the other two to
	 * appear, in answer order, and the empty icon URLs give the placeholder.
	 */
	private static final String THREE_APPS = "{\"data\":["
			+ "{\"app_name\":\"Alpha\",\"package_name\":\"com.example.alpha\",\"app_icon\":\"\"},"
			+ "{\"app_name\":\"Own\",\"package_name\":\"com.quarera.moneyframe\",\"app_icon\":\"\"},"
			+ "{\"app_name\":\"Beta\",\"package_name\":\"com.example.beta\",\"app_icon\":\"\"}]}";

	private HttpServer promoServer;
	/**
	 * Set before the reply is written, so it is in place once the fetch has its answer.
	 */
	private String posted;

	@After
	public void stopServer() {
		// Stops the server after every test, including failed ones.
		if (promoServer != null)
			promoServer.stop(0);
	}

	/** Opens home with its link pointed at a loopback promo server answering answer, and waits for the fetch. */
	private MainActivity openHome(final String answer) throws Exception {
		// Port 0 lets the system pick a free port, which is read back when the link is built.
		promoServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		promoServer.createContext("/", exchange -> {
			posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		promoServer.start();
		ExecutorService background = Executors.newSingleThreadExecutor();
		// Paused AsyncTasks run their background part on this executor, so shutting it down and
		// awaiting it waits for the fetch.
		ShadowPausedAsyncTask.overrideExecutor(background);

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// Set on the instance before setup drives the lifecycle, so any fetch it starts goes to
		// this server.
		controller.get().link = "http://127.0.0.1:" + promoServer.getAddress().getPort() + "/homepagestatic.php";
		MainActivity home = controller.setup().get();
		background.shutdown();
		// Fails the test if the fetch takes longer than 20 seconds.
		assertTrue(background.awaitTermination(20, TimeUnit.SECONDS));
		// Runs what the finished task posted to the main thread, so the views are updated before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** An app without an icon URL shows the loading placeholder that the icon options name. */
	private static void assertPlaceholder(View icon) {
		assertEquals(R.drawable.exit_sample_loading, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void promotedAppsShowTwoOthersAndYesOpensTheirStorePage() throws Exception {
		MainActivity home = openHome(THREE_APPS);
		// The request body is a single form field holding this app's package.
		assertEquals("packagename=com.quarera.moneyframe", posted);
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_staticad_layout).getVisibility());

		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			shown.add(((TextView) cell.findViewById(R.id.appname)).getText().toString());
			assertPlaceholder(cell.findViewById(R.id.appicon));
		}
		assertEquals(Set.of("Alpha", "Beta"), shown);

		// Cell 0 may be either app, so the expected package follows the dialog's header.
		grid.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String name = ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString();
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		String pakage = name.equals("Alpha") ? "com.example.alpha" : "com.example.beta";
		assertEquals("market://details?id=" + pakage, shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void answerThatIsNotTheExpectedJsonLeavesHomeWithoutGrid() throws Exception {
		// The answer is not JSON at all; home must still build and keep the promo area gone.
		MainActivity home = openHome("<html>maintenance</html>");
		assertEquals("packagename=com.quarera.moneyframe", posted);
		assertEquals(View.GONE, home.findViewById(R.id.home_staticad_layout).getVisibility());
	}

	@Test
	public void rateOpensTheStorePageOfThisApp() {
		Context context = RuntimeEnvironment.getApplication();
		// No active network, so home is built with no server behind it.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.button(home.getWindow().getDecorView(), "Rate").performClick();
		assertEquals(MainActivity.rate_url + "com.quarera.moneyframe", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void backOnHomeListsTheFetchedAppsOnTheExitScreen() throws Exception {
		MainActivity home = openHome(THREE_APPS);
		home.onBackPressed();
		Intent exit = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitListActivity.class.getName(), exit.getComponent().getClassName());

		ExitListActivity exitScreen = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
		ListView list = (ListView) exitScreen.findViewById(R.id.exit_list);
		// Three apps were answered and the own package is left out, giving rows Alpha and Beta, so
		// row 1 is Beta.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Beta", ((TextView) row.findViewById(R.id.app_exitrow_txt_app_name)).getText().toString());
		assertPlaceholder(row.findViewById(R.id.app_exitrow_img_app_icon));

		// A tap on the row asks through the same dialog before opening the store.
		row.findViewById(R.id.app_exitrow_main_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Beta", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals("market://details?id=com.example.beta", shadowOf(exitScreen).getNextStartedActivity().getDataString());
	}
}
