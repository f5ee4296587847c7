/*
 * Opens the prebuilt SQLite file spanishDB.db through SQLiteAssetHelper, which provides it from
 * the app's assets. DatabaseAccess builds one of these and asks it for the writable database.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "spanishDB.db";
	private static final int DATABASE_VERSION = 2;
	public DatabaseOpenHelper(Context context) {
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
}
