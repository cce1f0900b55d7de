/*
 * Launches the Cordova web app after making sure a bundled SQLite database sits in the app's
 * database directory at the expected version. A version number kept in private preferences is
 * compared with a constant. A missing database is copied from assets. An outdated one is
 * overwritten, and the stored version is raised only when that overwrite succeeds. Failures do not
 * stop startup.
 */
package zenrilia.medicoapps.neetpg.exam.dnbpg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		super.init();

		int CURRENT_DB_VERSION = 3;

		SharedPreferences pref = getSharedPreferences("user_pref", Context.MODE_PRIVATE);

		boolean dbversionExists = pref.contains("version_db");

		// On a first run with no stored value, version 1 is recorded, so a database file already
		// present without a record counts as outdated.
		if (dbversionExists == false)
		{

			SharedPreferences.Editor pref_edit = pref.edit();
			pref_edit.putInt("version_db", 1);
			pref_edit.commit();

		}


		int versionDb = pref.getInt("version_db", 0);
		Log.d("Version","version of database is "+versionDb);
		try {


			String DBNAME = "exam_dnb.db";
			Log.d("Database Copy","Looking for database "+DBNAME);
			File initialFile = this.getDatabasePath(DBNAME);

			String pName = this.getClass().getPackage().getName();

			Log.d("Database Copy",pName);
			if(!initialFile.exists()) {

				Log.d("Database Copy","Database is not exists");

				Log.d("intial File",initialFile.getAbsolutePath());

				Log.d("Database Copy","Database is not exists");


				SharedPreferences.Editor pref_edit = pref.edit();
				pref_edit.putInt("version_db", CURRENT_DB_VERSION);
				pref_edit.commit();

				copyDatabaseFromAssets(this, DBNAME,false);

			}
			else
			{
				// Example: a stored 1 against the constant 3 takes the overwrite branch, while a
				// stored 3 leaves the file untouched.
				if (versionDb == CURRENT_DB_VERSION) {

					Log.d("Database Copy","database exists so this function is not working" + versionDb);


				} else {

					// Stored version is outdated: replace the database with the bundled one
					if (copyDatabaseFromAssets(this,DBNAME,true)) {

						SharedPreferences.Editor pref_edit = pref.edit();
						pref_edit.putInt("version_db", CURRENT_DB_VERSION);
						pref_edit.commit();
						Log.d("Database Copy","database copy as per my rule so this function is working" + versionDb);
					}



				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}



		loadUrl(launchUrl);



	}

	/**
	 * Copies the named asset to a ".temp" sibling, then renames it onto the database path. It
	 * returns false only when an IOException occurs, and returns true without copying when the
	 * file exists and overwrite is false.
	 */
	private boolean copyDatabaseFromAssets(Context context, String databaseName, boolean overwrite) {
		boolean result = true;

		File outputFile = context.getDatabasePath(databaseName);
		if (!outputFile.exists() || overwrite) {

			// Copy into a temporary file first, then rename it into place
			outputFile = context.getDatabasePath(databaseName + ".temp");
			// Creates the databases directory, which need not exist before any database has been
			// opened.
			outputFile.getParentFile().mkdirs();

			try (InputStream inputStream = context.getAssets().open(databaseName);
					OutputStream outputStream = new FileOutputStream(outputFile)) {

				byte[] buffer = new byte[1024];
				int len;

				// The loop stops when read returns -1 at end of stream.
				while ((len = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, len);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();

				outputFile.renameTo(context.getDatabasePath(databaseName));

			} catch (IOException e) {
				// Removes a partial temporary copy left by a failed read or write.
				if (outputFile.exists()) {
					outputFile.delete();
				}
				result = false;
			}
		}
		return result;
	}
}
