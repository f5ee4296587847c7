/*
 * Holds one lookup result or favourite: the word, its description and the favourite flag, all as
 * text.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

public class Result 
{
	public String Word;
	public String Description;
	public String Fav;
}
