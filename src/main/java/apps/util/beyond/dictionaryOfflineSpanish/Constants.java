/*
 * Keys under which each favourites row map stores its word, its description and its favourite
 * flag.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

public class Constants  {
	public static final String FIRST_COLUMN = "First";
	public static final String SECOND_COLUMN = "Second";
	public static final String THIRD_COLUMN = "Third";
}
