/*
 * Search screen that suggests words while typing, shows the chosen word's translations, toggles it
 * as a favourite and reads the text aloud. Typing more than one character fills the dropdown from
 * getHints. Picking a suggestion calls renderData, which looks the word up with getResults and
 * sets the star from its Fav flag. The star's tag holds the id of the drawable it shows, and the
 * star's click handler reads that tag to decide between adding and removing the favourite.
 * Counters on searches, star clicks and sound clicks load an interstitial ad every fifth search or
 * every third click.
 */
package apps.util.beyond.dictionaryOfflineSpanish;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SearchTab extends Fragment implements TextToSpeech.OnInitListener  {
	TextView wordTextView, descriptionTextView;
	ImageView favImage;
	ImageView soundImage;
	ClearableAutoCompleteTextView textInput;
	DatabaseAccess databaseAccess;

	private View searchView; 
	private TextToSpeech tts;
     //Admob interstitial
	
	private InterstitialAd interstitial;
	 
	 /**
	  * Ad counters. Each one resets to zero when it reaches its threshold, so the third star click
	  * loads an ad and the sixth loads the next.
	  */
	 int soundButtonClickCount = 0;
	 int searchCount = 0;
	 int favButtonClickCount = 0;
	 
     
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		searchView = inflater.inflate(R.layout.search_view, container, false);
		
		 databaseAccess = DatabaseAccess.getInstance(getActivity());

		wordTextView= searchView.findViewById(R.id.WordTextbox);
		descriptionTextView= searchView.findViewById(R.id.DescriptionTextbox);
		favImage = searchView.findViewById(R.id.favImageView);
		soundImage =searchView.findViewById(R.id.soundImage);
		textInput = searchView.findViewById(R.id.editText);
		
		// The engine starts asynchronously and reports its status to onInit.
		tts = new TextToSpeech(getActivity(),this);
		
		
 
		
		/*****************favImage button**************/
		favImage.setOnClickListener(new View.OnClickListener() 
		{
			
				
			
			@Override
			public void onClick(View v) 
			{
				ImageView imageView = (ImageView)v;
				
				databaseAccess.open();
				// The tag is the drawable id set by renderData or by a previous click. An empty
				// star means the word is not a favourite yet; any other tag takes the remove
				// branch.
				if (imageView.getTag().equals(R.drawable.empty))
				{
				    // The shown word carries the " :-" suffix added by getResults. Removing ":-"
				    // and trimming turns "casa :-" back into "casa" before it is stored.
				    databaseAccess.setFav(wordTextView.getText().toString().replace(":-", "").trim(), descriptionTextView.getText().toString(),"1");
					imageView.setImageResource(R.drawable.filled);
					imageView.setTag(R.drawable.filled);
				}
				else
				{
				    databaseAccess.setFav(wordTextView.getText().toString().replace(":-", "").trim(), descriptionTextView.getText().toString(),"0");
					imageView.setImageResource(R.drawable.empty);
					imageView.setTag(R.drawable.empty);
				}
			
				databaseAccess.close() ;
				favButtonClickCount++;
				  if(favButtonClickCount>= 3)
				    {
				    	
				    	favButtonClickCount=0;
				    	AdRequest adRequest = new AdRequest.Builder().build();
						// Prepare the Interstitial Ad
						interstitial = new InterstitialAd(getActivity());
						// Insert the Ad Unit ID
						interstitial.setAdUnitId(getString(R.string.inter_ad_unit_id));
						// The listener set right after this shows the ad once it has loaded, and
						// displayInterstitial checks isLoaded again before showing it.
						interstitial.loadAd(adRequest);
						// Set Ad Listener to use the callbacks below
						interstitial.setAdListener(new AdListener()
						{
							@Override
							public void onAdLoaded() 
							{
								displayInterstitial();
							}	
						});
				    }
			}
				
		});
		

		/***********sound button**********/
		soundImage.setOnClickListener(new View.OnClickListener() 
		{
			
				
			
			@Override
			public void onClick(View v) 
			{
				speakOut();	
				soundButtonClickCount++;
				
			    if(soundButtonClickCount>= 3)
			    {
			    	
			    	soundButtonClickCount=0;
			    	AdRequest adRequest = new AdRequest.Builder().build();
					// Prepare the Interstitial Ad
					interstitial = new InterstitialAd(getActivity());
					// Insert the Ad Unit ID
					interstitial.setAdUnitId(getString(R.string.inter_ad_unit_id));
					interstitial.loadAd(adRequest);
					// Set Ad Listener to use the callbacks below
					interstitial.setAdListener(new AdListener()
					{
						@Override
						public void onAdLoaded() 
						{
							displayInterstitial();
						}   	
					});
			    }
			
		
		            	
			}
				
		});

	textInput.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
		
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
    		int position, long id) 
			{
			           			
			// Picking a suggestion has already put its text into the input box, which is the text
			// renderData looks up.
			renderData();
			searchCount++;
				
				//***************interstitial ads****************************//
				
				 if(searchCount>= 5)
				    {
				    	
				    	// Every fifth selected suggestion starts an ad load, after which the count
				    	// starts over.
				    	searchCount=0;
				    	AdRequest adRequest = new AdRequest.Builder().build();
						// Prepare the Interstitial Ad
						interstitial = new InterstitialAd(getActivity());
						// Insert the Ad Unit ID
						interstitial.setAdUnitId(getString(R.string.inter_ad_unit_id));
						interstitial.loadAd(adRequest);
						// Set Ad Listener to use the callbacks below
						interstitial.setAdListener(new AdListener()
						{
							@Override
							public void onAdLoaded() 
							{
								displayInterstitial();
							}   	
						});
				    }
			
			
			
			
			}
	    });


	descriptionTextView.setOnClickListener(new View.OnClickListener() 
	{
	@Override
	public void onClick(View view) 
	{
	CloseKeyPad();
	}
    });

	textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() 
	{
	
		@Override
		public boolean onEditorAction(TextView textView, int actionId,
	    	KeyEvent keyEvent) 
	        	{
	        	
	            // Done only hides the keyboard. Returning true marks every editor action as
	            // handled.
	            if (actionId == EditorInfo.IME_ACTION_DONE) 
	            {
	                
	    			CloseKeyPad();

	            }
	            return true;
	            
	        }
	    });

/*************input box text changed*************************/
	
	textInput.addTextChangedListener(new TextWatcher() 
	{
	

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
	int count) 
	{
	// Hints need at least two characters. getHints reads the first character to pick the table, so
	// empty text must not reach it. For "ca" it returns the words from table c that begin with
	// "ca".
	if (s.length() > 1) 
	{
	databaseAccess.open();
	String[] list = databaseAccess.getHints(s);
	
	
	// The set drops duplicate words returned by the query but loses their order, so the array is
	// sorted again.
	Set<String> set = new HashSet<String>(Arrays.asList(list));
	list = set.toArray(new String[0]);
	Arrays.sort(list);
	databaseAccess.close();

	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item,list);
	textInput.setAdapter(adapter);
	}
	else
	{
	
	// With zero or one character, the previous result is cleared and both icons are blanked.
	descriptionTextView.setText("");
	wordTextView.setText("");
	favImage.setImageResource(R.drawable.blank);
	favImage.setTag (R.drawable.blank);
	soundImage.setImageResource(R.drawable.blank);
	soundImage.setTag(R.drawable.blank);
	}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
int after) 
	{
	 
	}
	
	@Override
	public void afterTextChanged(Editable s) 
	{
	 
	}
	});
	
	return searchView;
	
	}
	
	public void CloseKeyPad()
	{
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				  Context.INPUT_METHOD_SERVICE);
				   // Hides the soft keyboard attached to the input box's window.
				   imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
		
	}


	public void renderData() 
	{
		try
		{
			
			CloseKeyPad();
	    // An empty input makes getResults throw at charAt(0). The catch then leaves the word, the
	    // description and the icons as they were.
	    String wordText = textInput.getText().toString();
		databaseAccess.open();
		Result result = databaseAccess.getResults(wordText);
		databaseAccess.close();
		wordTextView.setText(result.Word);
		descriptionTextView.setText(result.Description);
		// Fav is "1" only when the word is also in the Fav table. With no match it stays null, and
		// the star shows empty.
		if (result.Fav=="1")
		{
			favImage.setImageResource(R.drawable.filled);
			favImage.setTag (R.drawable.filled);
		}
		else
		{
			favImage.setImageResource(R.drawable.empty);
			favImage.setTag(R.drawable.empty  );
		}
		// The sound icon appears only after a lookup has run, and a short input blanks it again.
		soundImage.setImageResource(R.drawable.sound);
		soundImage.setTag(R.drawable.sound);
		
		
		} 
		catch(Exception e)
		{
			
		}
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Re-renders when the tab becomes visible, so the star reflects favourites removed or
		// cleared in the other tabs.
		if (isVisibleToUser && isResumed())
		{
			renderData();
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		if (!getUserVisibleHint())
		{	
	
		}
	}
	
    @Override
    public void onDestroy()
    {
        // Don't forget to shutdown
        if (tts != null)
        {
            // Stops any speech and frees the engine created in onCreateView.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) 
    {
        if (status == TextToSpeech.SUCCESS) 
        {
            // Slows speech to 0.8 of normal and selects a Spanish locale. Only when the language
            // data is present and supported is the sound icon enabled and the current description
            // spoken.
            tts.setSpeechRate(0.8f);
            int result = tts.setLanguage(new Locale("spa","US"));

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) 
            {

            } 
            else 
            {
                soundImage.setEnabled(true);
                speakOut();
            }

        } 
        else 
        {
       
        }

    }
    
    private void speakOut() 
    {
		// Speaks the description text after removing any ":-" and outer whitespace. QUEUE_FLUSH
		// drops anything still being spoken.
		String text = descriptionTextView.getText().toString().replace(":-", "").trim();

		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    
    public void displayInterstitial() 
    {
  	  // Shows the ad only if loading has finished; otherwise nothing happens.
  	  if (interstitial.isLoaded()) 
  	  {
  	    interstitial.show();
  	  }
  	}


}
