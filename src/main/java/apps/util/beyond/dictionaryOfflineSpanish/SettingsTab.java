/*
 * Settings screen with a fixed about text and a control that empties the favourites table after a
 * yes or no dialog. It uses the same shared DatabaseAccess as the other tabs and opens it only for
 * the delete.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SettingsTab extends Fragment  {
	View settingsView ;
	DatabaseAccess databaseAccess;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		settingsView = inflater.inflate(R.layout.settings_view, container, false);
		databaseAccess = DatabaseAccess.getInstance(getActivity());
		
		TextView clearFavorites  = settingsView.findViewById(R.id.ClearFavorites);
		TextView aboutTextView  = settingsView.findViewById(R.id.AboutTextView);
		aboutTextView.setText("This application uses data which has been collected from different sources over a period of time. " 
				+ "Contains more than 50000 english words with translation in Spanish.Pronunciation feature lets you know how to pronounce a particular word correctly. "
				+ "It also allows you to save important words in favorite list, for easy access in future.");
		// The dialog is built and shown from the touch listener, which returns false so the touch
		// is not consumed.
		clearFavorites.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Do you want to clear Favorites?");

				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								databaseAccess.open();
								// ResetFav deletes every row of Fav and nothing else. The Fav
								// column of the letter tables is left as it was, but lookups read
								// the Fav table, so every star shows empty afterwards.
								databaseAccess.ResetFav();
								databaseAccess.close();
								
							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

				AlertDialog dialog = builder.create();
				
				dialog.show();
				return false;
			}

			
		});

		return settingsView;
	}
	
}
