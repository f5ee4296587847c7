/*
 * Adapts a list of row maps to rows that show a word, its description and a delete icon. Tapping
 * the icon clears the word's favourite flag through setFav, reloads Fav, and swaps the new rows
 * into the same list object the fragment passed in, then redraws. Rows reuse their views through a
 * ViewHolder kept in each view's tag.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * This is the caller's list, held without copying, so UpdateList also changes the list the
	 * caller owns.
	 */
	public ArrayList<HashMap<String, String>> list;

	public ListViewAdapter(Activity activity,
			ArrayList<HashMap<String, String>> list) {
		super();
		this.activity = activity;
		this.list = list;
	}

	private class ViewHolder {
		TextView txtFirst;
		TextView txtSecond;
		ImageView favImage;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
     
	public void UpdateList(ArrayList<HashMap<String, String>> list) {
		// The argument must be a different list object, because clearing first would otherwise
		// empty it before the copy.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its views. Recycled rows take the holder
		// back from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.column_row, null);

			holder = new ViewHolder();
			holder.txtFirst = convertView.findViewById(R.id.TextFirst); 
			holder.txtSecond = convertView.findViewById(R.id.TextSecond);
			holder.favImage= convertView.findViewById(R.id.fav);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, String> map = list.get(position);
		holder.txtFirst.setText(map.get(Constants.FIRST_COLUMN));
		holder.txtSecond.setText(map.get(Constants.SECOND_COLUMN));
		holder.favImage.setImageResource(R.drawable.delete);
      
       // The listener is set again on every bind. A recycled row therefore always deletes the word
       // it currently shows, which is captured in map.
       holder.favImage.setOnClickListener(new View.OnClickListener() 
       {

   		@Override
   		public void onClick(View v) 
   		{
   			DatabaseAccess databaseAccess = DatabaseAccess.getInstance(activity);
   			databaseAccess.open();
   		    databaseAccess.setFav(map.get(Constants.FIRST_COLUMN), map.get(Constants.SECOND_COLUMN),"0");
   			
   			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
   			List<Result> favList = databaseAccess.getFav();
   			
   			for (int i = 0; i < favList.size(); i++) 
   			{
   			HashMap<String, String> item = new HashMap<String, String>();
   			item.put(Constants.FIRST_COLUMN, favList.get(i).Word);
   			item.put(Constants.SECOND_COLUMN, favList.get(i).Description);
   			item.put(Constants.THIRD_COLUMN, "1");
   			list.add(item);
   			}
   			databaseAccess.close();
   			
   			
   			UpdateList(list);

   			
   		
   		}

   		
   		});
       

		return convertView;

	}

}
