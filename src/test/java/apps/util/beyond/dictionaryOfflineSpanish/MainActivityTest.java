/*
 * Robolectric tests that drive a real MainActivity through its views and check what the user would
 * see. Before each test, start() clears DatabaseAccess's static instance field, builds a new
 * activity and finds the Search tab. The tests then type into its box, pick suggestions, tap icons
 * and switch tabs. They check view text, drawable tags, the stored favourites, the spoken text and
 * the dialogs shown. After each tab switch or pick, the helpers idle the main looper so that work
 * posted to it runs before anything is checked.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * All three fields are replaced in start() before every test, so no test sees another's
	 * activity or views.
	 */
	private MainActivity activity;
	private ViewPager pager;
	private SearchTab search;

	@Before
	public void start() {
		// Clears the field before the activity is built, so a value left by an earlier test is not
		// carried into this one.
		ReflectionHelpers.setStaticField(DatabaseAccess.class, "instance", null);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pager = activity.findViewById(R.id.pager);
		// Only fragments the pager has already created are in the fragment manager, so fragment()
		// returns null for a page not yet instantiated.
		search = fragment(SearchTab.class);
	}

	private <T> T fragment(Class<T> type) {
		for (Object f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	private void showTab(int position) {
		// Passing false makes the switch immediate rather than animated; idling then runs what the
		// switch posted.
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String[] suggestions(String typed) {
		search.textInput.setText(typed);
		// The adapter is read right after setText, so the result is whatever items it holds at
		// that moment. Tests expect it to be empty below two letters or when no word matches.
		ListAdapter adapter = search.textInput.getAdapter();
		String[] words = new String[adapter.getCount()];
		for (int i = 0; i < words.length; i++) {
			words[i] = (String) adapter.getItem(i);
		}
		return words;
	}

	/** Types the word's first two letters and picks it from the suggestions. */
	private void pick(String word) {
		// For "cat", typing "ca" gives car, card, care, cat, so position is 3. A word that is not
		// suggested gives -1, and a word shorter than two letters makes substring throw.
		int position = Arrays.asList(suggestions(word.substring(0, 2))).indexOf(word);
		// Putting the full word in the box first mirrors what selecting a suggestion does. The
		// listener then gets only position and id, since parent and view are null.
		search.textInput.setText(word);
		search.textInput.getOnItemClickListener().onItemClick(null, null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> favourites() {
		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(activity);
		databaseAccess.open();
		List<String> words = new ArrayList<String>();
		for (Result r : databaseAccess.getFav()) {
			// Each entry reads Word=Description, for example "cat=gato\n\n".
			words.add(r.Word + "=" + r.Description);
		}
		databaseAccess.close();
		return words;
	}

	@Test
	public void startsWithThreeTabsAndTellsEachWhenItIsShown() {
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Search", pager.getAdapter().getPageTitle(0));
		assertEquals("Favorites", pager.getAdapter().getPageTitle(1));
		assertEquals("Settings", pager.getAdapter().getPageTitle(2));
		assertTrue(search.getUserVisibleHint());
		showTab(2);
		assertFalse(search.getUserVisibleHint());
		assertTrue(fragment(SettingsTab.class).getUserVisibleHint());
		showTab(1);
		assertTrue(fragment(FavTab.class).getUserVisibleHint());
	}

	@Test
	public void suggestsSortedWordsFromTwoLettersAndBlanksBelowThat() {
		assertArrayEquals(new String[] { "car", "card", "care", "cat" }, suggestions("ca"));
		assertEquals(0, suggestions("1a").length);
		pick("cat");
		// Dropping below two letters must blank both text views and set both icons to the blank
		// drawable. The tests read the shown drawable back through each icon's tag.
		search.textInput.setText("c");
		assertEquals("", search.wordTextView.getText().toString());
		assertEquals("", search.descriptionTextView.getText().toString());
		assertEquals(R.drawable.blank, search.favImage.getTag());
		assertEquals(R.drawable.blank, search.soundImage.getTag());
	}

	@Test
	public void lookUpShowsWordTranslationAndIconsAndAgainOnReturn() {
		pick("cat");
		assertEquals("cat :-", search.wordTextView.getText().toString());
		assertEquals("gato\n\n", search.descriptionTextView.getText().toString());
		assertEquals(R.drawable.empty, search.favImage.getTag());
		assertEquals(R.drawable.sound, search.soundImage.getTag());

		// Typed without picking: leaving the tab and coming back re-renders from the box's text.
		// "dogs" has no entry, so both fields go blank.
		search.textInput.setText("dog");
		showTab(1);
		showTab(0);
		assertEquals("dog :-", search.wordTextView.getText().toString());
		assertEquals("perro\n\n", search.descriptionTextView.getText().toString());

		search.textInput.setText("dogs");
		showTab(1);
		showTab(0);
		assertEquals("", search.wordTextView.getText().toString());
		assertEquals("", search.descriptionTextView.getText().toString());
	}

	@Test
	public void starAddsAndRemovesTheFavourite() {
		pick("cat");
		search.favImage.performClick();
		assertEquals(R.drawable.filled, search.favImage.getTag());
		assertEquals(Arrays.asList("cat=gato\n\n"), favourites());
		pick("cat");
		assertEquals(R.drawable.filled, search.favImage.getTag());
		search.favImage.performClick();
		assertEquals(R.drawable.empty, search.favImage.getTag());
		assertTrue(favourites().isEmpty());
		// With only "c" in the box, tapping the star must not store anything.
		search.textInput.setText("c");
		search.favImage.performClick();
		assertTrue(favourites().isEmpty());
	}

	@Test
	public void soundIconReadsTheTranslation() {
		pick("cat");
		search.soundImage.performClick();
		assertEquals("gato", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void onInitReadsTheTranslationOnlyWhenSpanishIsAvailable() {
		pick("cat");
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// This first call finds no Spanish locale registered, so nothing is spoken. Once es-US is
		// made available, the same call speaks the translation.
		search.onInit(TextToSpeech.SUCCESS);
		assertNull(tts.getLastSpokenText());
		ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "US"));
		search.onInit(TextToSpeech.SUCCESS);
		assertEquals("gato", tts.getLastSpokenText());
	}

	/** Stars each word on the Search tab, then shows the Favorites tab. */
	private ListView favouritesList(String... words) {
		// Each word is picked and then starred, in the order given.
		for (String word : words) {
			pick(word);
			search.favImage.performClick();
		}
		showTab(1);
		return activity.findViewById(R.id.favListView);
	}

	private String row(ListView list, int position, int id) {
		// Passing null as the convert view makes the adapter build a fresh row for that position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void favoritesTabListsTheStarredWordsByWord() {
		// "cat" is starred before "apple", yet "apple" is row 0, so the list is ordered by word,
		// not by starring order.
		ListView list = favouritesList("cat", "apple");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("apple", row(list, 0, R.id.TextFirst));
		assertEquals("manzana\n\n", row(list, 0, R.id.TextSecond));
		assertEquals("cat", row(list, 1, R.id.TextFirst));
	}

	@Test
	public void deleteIconRemovesTheRowAndReloads() {
		ListView list = favouritesList("cat", "apple");
		// Row 0 is "apple"; tapping its delete icon must update both the list and the stored
		// favourites.
		list.getAdapter().getView(0, null, list).findViewById(R.id.fav).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("cat", row(list, 0, R.id.TextFirst));
		assertEquals(Arrays.asList("cat=gato\n\n"), favourites());
	}

	private AlertDialog askToClear() {
		View clear = activity.findViewById(R.id.ClearFavorites);
		long now = SystemClock.uptimeMillis();
		// The clear dialog is opened by a touch-down at (1, 1) sent to the view, not by
		// performClick.
		clear.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to clear Favorites?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		return dialog;
	}

	@Test
	public void settingsClearsFavouritesOnlyOnYes() {
		favouritesList("cat");
		showTab(2);
		assertTrue(((TextView) activity.findViewById(R.id.AboutTextView)).getText().length() > 0);
		askToClear().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets work posted by the button run before the favourites are counted. "No" keeps
		// the single entry; "Yes" empties the list.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, favourites().size());
		askToClear().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(favourites().isEmpty());
	}

	@Test
	public void everyThirdSoundTapShowsAnInterstitial() {
		pick("cat");
		search.soundImage.performClick();
		search.soundImage.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After two taps no dialog has been shown. The third tap shows one whose message is the
		// interstitial ad unit id.
		assertNull(ShadowDialog.getLatestDialog());
		search.soundImage.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(activity.getString(R.string.inter_ad_unit_id),
				((TextView) ad.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void doneClosesTheKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(search.textInput, 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		// The Done action must hide the soft keyboard that was shown just before.
		search.textInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void clearControlEmptiesTheSearchBox() {
		search.textInput.setText("cat");
		// One pixel inside the right padding. getTotalPaddingRight also counts the clear drawable,
		// so x passes the widget's check. For example, with width 300, padding 10 and total
		// padding 58, x is 289 and the threshold is 242.
		float x = search.textInput.getWidth() - search.textInput.getPaddingRight() - 1;
		long now = SystemClock.uptimeMillis();
		search.textInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
		assertEquals("", search.textInput.getText().toString());
	}

	@Test
	public void apostrophesStayWholeThroughFavouritesAndLookUp() {
		// The apostrophe must survive lookup, saving as a favourite, and the star state on a
		// second pick.
		pick("o'clock");
		assertEquals("en punto\n\n", search.descriptionTextView.getText().toString());
		search.favImage.performClick();
		assertEquals(Arrays.asList("o'clock=en punto\n\n"), favourites());
		pick("o'clock");
		assertEquals(R.drawable.filled, search.favImage.getTag());
	}

	@Test
	public void wordsTypedInAnotherCaseAreFound() {
		// Upper-case input gets the same lower-case suggestions. The word line keeps the case as
		// typed while the translation is still found.
		assertArrayEquals(new String[] { "car", "card", "care", "cat" }, suggestions("CA"));
		search.textInput.setText("CAT");
		search.renderData();
		assertEquals("CAT :-", search.wordTextView.getText().toString());
		assertEquals("gato\n\n", search.descriptionTextView.getText().toString());
	}

	@Test
	public void aWordStoredTwiceIsSuggestedOnceWithBothTranslations() {
		// "bank" is stored with two translations. It is suggested once, and both descriptions are
		// shown in stored order, each followed by a blank line.
		assertArrayEquals(new String[] { "bank" }, suggestions("ba"));
		pick("bank");
		assertEquals("banco\n\norilla (de un río)\n\n", search.descriptionTextView.getText().toString());
	}
}
