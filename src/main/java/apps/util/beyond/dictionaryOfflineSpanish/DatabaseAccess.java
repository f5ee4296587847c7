package apps.util.beyond.dictionaryOfflineSpanish;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Shared wrapper around the bundled database. Callers open it before each use and close it
 * afterwards.
 */
public class DatabaseAccess {
	private SQLiteOpenHelper openHelper;
	private SQLiteDatabase database;
	private static DatabaseAccess instance;
	private DatabaseAccess(Context context) {
	this.openHelper = new DatabaseOpenHelper(context);
	}
	/**
	 * Returns the one instance made by the first caller; contexts passed on later calls are
	 * ignored.
	 */
	public static DatabaseAccess getInstance(Context context) {
	if (instance == null) {
		instance = new DatabaseAccess(context);
	}
	return instance;
	}
	public void open() {
	this.database = openHelper.getWritableDatabase();
	}
	
	public void close() {
	if (database != null) {
		this.database.close();
	}
	}
	
	/**
	 * Sets Fav in the table named by the word's first character, then adds the word to Fav or
	 * removes it. Only "1" inserts; any other value deletes. fav must parse as an integer. Quotes
	 * are doubled so they stay inside the SQL string literals.
	 */
	public void setFav(String word, String desc, String fav) 
	{
	
		// An empty word names no table, so nothing is changed.
		if (word.isEmpty())
		{
			return;
		}
		char c = word.charAt(0);
		word = word.replace("'", "''");
		desc = desc.replace("'", "''");
		String updateStatement = String.format("Update %c set Fav = %d where Word = '%s'", c, Integer.parseInt(fav), word);
		
		try
		{
		database.execSQL(updateStatement);
		}
		catch (Exception e)
		{}
	
		if (fav.equals("1"))
		{
			updateStatement = String.format("Insert into Fav values('%s','%s')", word, desc);
		}
		else
		{
			updateStatement = String.format("Delete from Fav where Word = '%s'", word);
		}
		try
		{
		database.execSQL(updateStatement);
		}
		catch (Exception e)
		{}
	
	}
	
	/**
	 * Returns favourites ordered by word, with words trimmed. Fav is not set on these results.
	 */
	public ArrayList<Result> getFav() 
	{
		ArrayList<Result> favList = new ArrayList<Result>();
		try
		{
	
		Cursor cursor = database.rawQuery("Select * from Fav order by word", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
		Result r = new Result();
		r.Word = cursor.getString(0).trim();
		r.Description= cursor.getString(1);
		favList.add(r);
		cursor.moveToNext();
	
		}
		cursor.close();
		}
		catch (Exception e)
		{}
		return favList;
	}
	
	public void ResetFav() 
	{
		try
		{
		database.execSQL("Delete from Fav");
		}
		catch (Exception e)
		{
	
		}
	}
	
	
	/**
	 * Looks up text in the table named by its first character and joins the second column of every
	 * matching row with blank lines. Word gets " :-" appended, which SearchTab strips again. Fav
	 * is "1" when the word is also in Fav. With no match, all fields stay null.
	 */
	public Result getResults(CharSequence text) 
	{
		Result r = new Result();
		StringBuilder wordString = new StringBuilder();
		char c = text.charAt(0);
		String query;
		Cursor cursor ;
		Cursor cursor2;
		try
		{
		query = String.format("Select * from Fav where LOWER(LTRIM(RTRIM(WORD))) = '%s'", text.toString().replace("'", "''").toLowerCase());
		cursor = database.rawQuery(query, null);
	
		// Stored words are trimmed and lowercased before comparing, so a stored "Casa " matches
		// input "casa".
		query = String.format("SELECT * FROM %c WHERE LOWER(LTRIM(RTRIM(WORD))) = '%s'", c, text.toString().replace("'", "''").toLowerCase());
		cursor2 = database.rawQuery(query, null);
		if (cursor2.getCount() > 0)
		{
			r.Word = text.toString() + " :-";
			if (cursor.getCount() > 0)
			{
				r.Fav = "1";
			}
			else
			{
				r.Fav = "0";
			}
		cursor2.moveToFirst();
		while (!cursor2.isAfterLast()) 
		{
		wordString.append(cursor2.getString(1));
		wordString.append("\n\n");
		cursor2.moveToNext();
		}
		r.Description = wordString.toString();
		}
		cursor.close();
		cursor2.close();
		}
		catch (Exception e)
		{
	
		}
		return r;
	}
	
	/**
	 * Returns trimmed words that start with text. In the format string "%%" becomes the LIKE
	 * wildcard "%". The text must not be empty.
	 */
	public String[] getHints(CharSequence text) 
	{
	String[] list = new String[0];
	char c = text.charAt(0);
	try
	{
	String query = String.format("SELECT Word FROM %c WHERE LOWER(LTRIM(RTRIM(WORD))) like '%s%%'",c, text.toString().replace("'", "''").toLowerCase());
	Cursor cursor = database.rawQuery(query, null);
	cursor.moveToFirst();
	list = new String[cursor.getCount()];
	int i = 0;
	while (!cursor.isAfterLast()) 
	{
	list[i]=cursor.getString(0).trim();
	cursor.moveToNext();
	i++;
	}
	cursor.close();
	                            }
	catch (Exception e)
	{
	
	}
	return list;
	 
	}
}
