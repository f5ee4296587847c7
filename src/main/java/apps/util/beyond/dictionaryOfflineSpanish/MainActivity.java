/*
 * Builds the main screen by inflating activity_main and giving its ViewPager an adapter whose page
 * count and titles come from TITLES. getItem maps position 0 to SearchTab, 1 to FavTab and every
 * other position to SettingsTab.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher activity: a ViewPager whose FragmentPagerAdapter hosts the Search, Favorites and
 * Settings tabs and calls each one's setUserVisibleHint as the user switches.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * The order must match the cases in getItem, and the length sets the page count, so adding a
	 * tab means changing both.
	 */
	private static final String[] TITLES = { "Search", "Favorites", "Settings" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new SearchTab();
				case 1:
					return new FavTab();
				// Covers position 2; with getCount fixed at three, the pager asks for no higher
				// index.
				default:
					return new SettingsTab();
				}
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
				return TITLES[position];
			}
		});
	}
}
