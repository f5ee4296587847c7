/*
 * Shows the saved favourite words as a list. The list is built from getFav when the view is
 * created and rebuilt each time the tab becomes visible while resumed, so words starred in the
 * search tab appear. Each row map carries the word, its description and a fixed "1" flag.
 * ListViewAdapter draws the rows and removes entries in place.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavTab extends Fragment {
	ListView listView;
	DatabaseAccess databaseAccess;
	View favView;
	private ArrayList<HashMap<String, String>> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	favView = inflater.inflate(R.layout.fav_view, container, false);
	databaseAccess = DatabaseAccess.getInstance(getActivity());
	
	listView = favView.findViewById(R.id.favListView);
	
	// The shared DatabaseAccess is opened just for this read and closed right after. The other
	// tabs follow the same pattern around each access.
	databaseAccess.open();
	List<Result> favList = databaseAccess.getFav();
	databaseAccess.close();
	
	 list = new ArrayList<HashMap<String, String>>();
	
	for (int i = 0; i < favList.size(); i++) 
	{
	HashMap<String, String> item = new HashMap<String, String>();
	item.put(Constants.FIRST_COLUMN, favList.get(i).Word);
	item.put(Constants.SECOND_COLUMN, favList.get(i).Description);
	// Every entry here comes from the Fav table, so the flag is always "1".
	item.put(Constants.THIRD_COLUMN, "1");
	list.add(item);
	}
	 
	ListViewAdapter adapter = new ListViewAdapter(getActivity(), list);
	listView.setAdapter(adapter);
	return favView;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	super.setUserVisibleHint(isVisibleToUser);
	onResume();
	// This runs only once the fragment is resumed, by which point onCreateView has set listView
	// and databaseAccess.
	if (isVisibleToUser && isResumed()) 
	{
	
	databaseAccess.open();
	List<Result> favList = databaseAccess.getFav();
	databaseAccess.close();
	
	 list = new ArrayList<HashMap<String, String>>();
	
	for (int i = 0; i < favList.size(); i++) 
	{
	HashMap<String, String> item = new HashMap<String, String>();
	item.put(Constants.FIRST_COLUMN, favList.get(i).Word);
	item.put(Constants.SECOND_COLUMN, favList.get(i).Description);
	item.put(Constants.THIRD_COLUMN, "1");
	list.add(item);
	}
	 
	ListViewAdapter adapter = new ListViewAdapter(getActivity(), list);
	listView.setAdapter(adapter);
	}
	}
	
	@Override
	public void onResume() {
	super.onResume();
	if (!getUserVisibleHint()) {
	 
	}
	}
}
