/*
 * Robolectric tests of LogCollector against a StandInServer check what is uploaded by reading the
 * server's recorded requests, and what stays queued by opening the collector's own database
 * ("LogCollector", version 2) through DbUtils. setUp clears the static mLogHandler so the next
 * init does not reuse the previous test's handler. drain posts a latch to that handler's Handler
 * and waits; a Handler runs messages in order, so everything queued before the latch has been
 * handled when it returns.
 */
package com.elvano.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.elvano.android.framework.DbUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {
	private StandInServer server;
	private Application app;
	private DbUtils db;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		// Opens the same database the collector writes, so tests can count and read its UploadInfo
		// rows.
		db = DbUtils.create(app, "LogCollector", 2, null);
		ReflectionHelpers.setStaticField(LogCollector.class, "mLogHandler", null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits until the collector's thread has handled everything queued so far. */
	private static void drain() throws Exception {
		// drain needs LogCollector.init to have run first; otherwise the handler field is still
		// null.
		LogHandler logHandler = ReflectionHelpers.getStaticField(LogCollector.class, "mLogHandler");
		CountDownLatch latch = new CountDownLatch(1);
		((Handler) ReflectionHelpers.getField(logHandler, "mHandler")).post(latch::countDown);
		// A 60-second bound makes a stuck handler fail the test instead of hanging it.
		assertTrue(latch.await(60, TimeUnit.SECONDS));
	}

	/**
	 * Starts from internalError and renames the event, giving a non-normal record with a chosen
	 * name, which the daily-limit and cap tests need.
	 */
	private static LogInfo named(String event) {
		LogInfo info = LogInfo.internalError();
		info.setEvent(event);
		return info;
	}

	@Test
	public void savedRecordIsUploadedWithDeviceFieldsAndDeletedOnSuccess() throws Exception {
		LogCollector.init(app, true);
		LogInfo info = LogInfo.externalNormal("login");
		info.setDescription("desc");
		info.setServer("s1");
		info.add("k", "v");
		LogCollector.save(info);
		drain();
		List<StandInServer.Request> sent = server.requests("/report");
		assertEquals(1, sent.size());
		Map<String, String> p = sent.get(0).params;
		assertEquals("login", p.get("event_id"));
		assertEquals("externalNormal", p.get("event_type"));
		assertEquals("desc", p.get("description"));
		assertEquals("s1", p.get("server"));
		assertEquals("{\"k\":\"v\"}", p.get("extras"));
		assertEquals(app.getPackageName(), p.get("package_name"));
		// The device fields are filled in by the collector: the id ends with "_0", the cookie is 8
		// characters and the OS config id is "1001".
		assertTrue(p.get("device_id").endsWith("_0"));
		assertEquals(8, p.get("device_cookie").length());
		assertEquals("1001", p.get("os_config_id"));
		// A successful upload deletes the stored row.
		assertEquals(0, db.count(UploadInfo.class));
	}

	@Test
	public void failingServerRaisesUploadTimesUntilDroppedAfterFiveTries() throws Exception {
		server.failing = true;
		LogCollector.init(app);
		LogCollector.save(LogInfo.internalNormal("ev"));
		drain();
		// A failing server is tried five times, and then the row is dropped rather than kept.
		assertEquals(5, server.requests("/report").size());
		assertEquals(0, db.count(UploadInfo.class));
	}

	@Test
	public void uploadLevelFiltersAndChangeUrlMovesOnlyNormalUploads() throws Exception {
		LogCollector.init(app);
		// This mask lets only CMD and BA web types through, so an internal normal record is
		// neither stored nor sent.
		LogCollector.setUploadLevel(LogType.CMD.getValue() | LogType.EXTERNAL_BA_WEB.getValue());
		LogCollector.save(LogInfo.internalNormal("filtered"));
		drain();
		assertEquals(0, db.count(UploadInfo.class));
		assertEquals(0, server.requests("/report").size());

		// With the wider mask all three records below pass; changeUrl then moves only the normal
		// upload, CMD going to /cmdReport and BA to /log.
		LogCollector.setUploadLevel(1023);
		LogCollector.changeUrl("https://moved.example/report/moved");
		LogInfo cmd = named("cmd");
		cmd.type = LogType.CMD;
		LogCollector.save(cmd);
		LogInfo ba = LogInfo.externalBa("click", "web");
		ba.add("a", "1");
		LogCollector.save(ba);
		LogCollector.save(LogInfo.internalNormal("normal"));
		drain();
		assertEquals("cmd", server.requests("/cmdReport").get(0).params.get("event_id"));
		// A BA upload sends just its added extras as the parameters.
		assertEquals("{a=1}", server.requests("/log").get(0).params.toString());
		assertEquals("normal", server.requests("/report/moved").get(0).params.get("event_id"));
		assertEquals(0, db.count(UploadInfo.class));
	}

	@Test
	public void crashIsStoredThenHandedToPreviousHandler() throws Exception {
		final Throwable[] seen = new Throwable[1];
		Thread.UncaughtExceptionHandler previous = (t, e) -> seen[0] = e;
		// Installed before init so the collector's crash handler has a previous handler to pass
		// the exception on to.
		Thread.setDefaultUncaughtExceptionHandler(previous);
		// With no active network the crash record can't be uploaded and stays in the table to be
		// read.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LogCollector.init(app);
		RuntimeException boom = new RuntimeException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		assertSame(boom, seen[0]);
		UploadInfo row = db.findFirst(UploadInfo.class);
		assertEquals("internalCrash", row.getEventType());
		// The stored detail starts with "Exception: ", the throwable's toString and a newline.
		assertTrue(row.getDetail().startsWith("Exception: java.lang.RuntimeException: boom\n"));
	}

	@Test
	public void installReceiverRecordsInstallOnceThenOnlyFlushes() throws Exception {
		InstallReceiver receiver = new InstallReceiver();
		// The first broadcast records the install and marks the app as installed; the second only
		// flushes, so exactly one install report is sent.
		receiver.onReceive(app, new Intent());
		assertTrue(Tools.isInstalled(app));
		receiver.onReceive(app, new Intent());
		drain();
		List<StandInServer.Request> sent = server.requests("/report");
		assertEquals(1, sent.size());
		assertEquals("install", sent.get(0).params.get("event_id"));
	}

	@Test
	public void dailyLimitCountsAllButNormalEvents() throws Exception {
		// Starts the day with 999 counted sends: "last" still goes out, "normal" goes out without
		// counting, and "over" is held back in the table.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(Constants.KEY_MAX_SEND_COUNT, 999)
						.putLong(Constants.KEY_SEND_TS, System.currentTimeMillis()).commit();
		LogCollector.init(app);
		LogCollector.save(named("last"));
		LogCollector.save(LogInfo.internalNormal("normal"));
		drain();
		LogCollector.save(named("over"));
		drain();
		assertEquals(2, server.requests("/report").size());
		assertEquals("over", db.findFirst(UploadInfo.class).getEvent());

		// a new day starts the count again
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(Constants.KEY_SEND_TS, 0).commit();
		LogCollector.flush();
		drain();
		assertEquals(3, server.requests("/report").size());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(Constants.KEY_MAX_SEND_COUNT, 0));
	}

	@Test
	public void oldRowsAreDroppedUnsentAndTableIsCappedAtHundred() throws Exception {
		UploadInfo old = UploadInfo.create(LogInfo.internalNormal("old"));
		// A row 48 hours old is deleted on init without being sent.
		old.setTs(System.currentTimeMillis() - 48L * 60 * 60 * 1000);
		db.saveOrUpdate(old);
		LogCollector.init(app);
		drain();
		assertNull(db.findFirst(UploadInfo.class));
		assertEquals(0, server.requests("/report").size());

		// Offline, nothing is uploaded; 101 saves leave only 100 rows.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int i = 0; i < 101; i++) {
			LogCollector.save(named("e" + i));
		}
		drain();
		assertEquals(100, db.count(UploadInfo.class));
	}
}
