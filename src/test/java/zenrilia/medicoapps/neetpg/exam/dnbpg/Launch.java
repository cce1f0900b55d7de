/*
 * Runs MainActivity once under Robolectric through MainActivityTest.launch. It then prints the
 * start page that was loaded, the installed database file with its size, and the version_db number
 * from user_pref.
 */
package zenrilia.medicoapps.neetpg.exam.dnbpg;

import android.app.Application;
import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and prints what it did: `mvn test -Dtest=Launch`. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		System.out.println("start page: " + MainActivityTest.launch());
		Application app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("exam_dnb.db");
		// File.length returns 0 for a missing file, so 0 bytes means no database was installed.
		System.out.println("database: " + db + " (" + db.length() + " bytes)");
		System.out.println("version_db: " + app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getInt("version_db", 0));
	}
}
