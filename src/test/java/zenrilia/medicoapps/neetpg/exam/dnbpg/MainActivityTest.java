/*
 * Checks how launching MainActivity installs the bundled exam_dnb.db asset. Each test seeds a
 * database file and a stored version through existing, starts the activity with launch, and
 * compares the file with the asset bytes and version_db. Version 3 is current, while 2 or an
 * absent version is replaced.
 */
package zenrilia.medicoapps.neetpg.exam.dnbpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Seeded database contents; the replacement tests rely on these bytes differing from the
	 * asset.
	 */
	private static final byte[] OLD = {1, 2, 3};

	private final Application app = RuntimeEnvironment.getApplication();
	private final File db = app.getDatabasePath("exam_dnb.db");
	private final SharedPreferences pref = app.getSharedPreferences("user_pref", Context.MODE_PRIVATE);

	/**
	 * setup drives the activity through create, start and resume. The content frame's first child
	 * is taken as the WebView, and the URL it last loaded is returned. It is static so Launch can
	 * reuse it.
	 */
	static String launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return Shadows.shadowOf(webView).getLastLoadedUrl();
	}

	private byte[] bundled() throws IOException {
		try (InputStream in = app.getAssets().open("exam_dnb.db")) {
			return in.readAllBytes();
		}
	}

	/**
	 * A null version leaves version_db unset, modelling an unversioned install; commit writes it
	 * before launch reads it.
	 */
	private void existing(Integer storedVersion) throws IOException {
		db.getParentFile().mkdirs();
		Files.write(db.toPath(), OLD);
		if (storedVersion != null) {
			pref.edit().putInt("version_db", storedVersion).commit();
		}
	}

	@Test
	public void firstLaunchOpensStartPageAndInstallsDatabase() throws IOException {
		assertEquals("file:///android_asset/www/index.html", launch());
		assertArrayEquals(bundled(), Files.readAllBytes(db.toPath()));
		assertEquals(3, pref.getInt("version_db", 0));
	}

	@Test
	public void outdatedOrUnversionedDatabaseIsReplaced() throws IOException {
		for (Integer stored : new Integer[] {2, null}) {
			// Clearing is needed because the previous pass leaves version_db at 3, which would
			// keep the file.
			pref.edit().clear().commit();
			existing(stored);
			launch();
			assertArrayEquals(bundled(), Files.readAllBytes(db.toPath()));
			assertEquals(3, pref.getInt("version_db", 0));
		}
	}

	@Test
	public void currentDatabaseIsKept() throws IOException {
		existing(3);
		launch();
		assertArrayEquals(OLD, Files.readAllBytes(db.toPath()));
	}

	@Test
	public void failedCopyKeepsOldDatabaseAndStillLoadsPage() throws IOException {
		existing(2);
		File temp = app.getDatabasePath("exam_dnb.db.temp");
		// A directory at the temp path makes the copy fail, and the test then expects it to be
		// removed.
		temp.mkdirs();
		assertEquals("file:///android_asset/www/index.html", launch());
		assertArrayEquals(OLD, Files.readAllBytes(db.toPath()));
		assertFalse(temp.exists());
	}
}
