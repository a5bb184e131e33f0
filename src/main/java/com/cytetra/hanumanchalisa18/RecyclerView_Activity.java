/*
 * Shows a vertical list of six titled images with a banner ad and an action-bar menu. onCreate
 * pairs the static titles and images arrays by index into ListItem objects and hands them to an
 * ItemAdapter. The menu opens the store listing, a text share chooser or a "more apps" link, while
 * the home arrow closes the screen. loadText returns screen text by index: index 0 reads the raw
 * terms file, and indices 1–5 concatenate the text nodes of an XML resource. lastTime is reached
 * through two static accessors that take the activity explicitly.
 */
package com.cytetra.hanumanchalisa18;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.ShareItemListener;
import app.common.ui.ListItem;
import app.common.ui.adapter.ItemAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecyclerView_Activity extends AppCompatActivity {
	/**
	 * Read in parallel with images by index, and the loop in onCreate counts images.length, so
	 * titles must never be shorter than images.
	 */
	public static final String[] titles = { "श्री हनुमान चालीसा",
			"श्री हनुमान चालीसा अर्थ सहित", "श्री बजरंग बाण का पाठ",
			"श्री हनुमान जी आरती",
			"Please Give Suggestions & Ratings",
			"Try App: श्री हनुमान एक मुखी एवम् पंचमुखी कवच" };

	public static final Integer[] images = { R.drawable.hanuman,
			R.drawable.hanuman1, R.drawable.hanuman2, R.drawable.hanuman3,
			R.drawable.hanuman,
			R.drawable.hanuman2   };

	public RecyclerView recyclerView;
	public RecyclerView.LayoutManager layoutManager;
	public ItemAdapter adapter;
	public ArrayList<ListItem> items = new ArrayList<ListItem>();
	 /**
	  * Starts at 0 and changes only through setLastTime.
	  */
	 public long lastTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recyclerview);
		AdView mAdView = findViewById(R.id.adView1);

		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getIntent().getStringExtra("navigateFrom");
		recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(layoutManager);

		// For example, i = 2 yields "श्री बजरंग बाण का पाठ" with the hanuman2 drawable.
		for (int i = 0; i < images.length; i++) {
			ListItem item = new ListItem(titles[i], images[i]);
			items.add(item);
		}
		adapter = new ItemAdapter(this, items);
		recyclerView.setAdapter(adapter);
		adapter
		.notifyDataSetChanged();
		adapter = new ItemAdapter();

		adapter.setOnItemClickListener(new ShareItemListener(this));

		getSupportActionBar().setTitle("सूची");
	}

	public RecyclerView_Activity() {
		// Bound to the creating thread's Looper; the instance is not kept
		new Handler();
	}

	public static long getLastTime(RecyclerView_Activity activity) {
		return activity.lastTime;
	}

	/**
	 * Returns the value it stores, so a caller can record and use the time in one expression.
	 */
	public static long setLastTime(RecyclerView_Activity activity, long time) {
		activity.lastTime = time;
		return time;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_mainlist, menu);
		return true;
	}

	/**
	 * The rate, share and more cases only build an intent and break to the shared startActivity
	 * call below. The home case finishes and returns early, so it starts no activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
		case R.id.rate:
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=com.cytetra.hanumanchalisa18"));
			break;
		case R.id.share:

			intent = new Intent(android.content.Intent.ACTION_SEND)
					.setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text))
					.putExtra(Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.cytetra.hanumanchalisa18");
			// Wrapping the send intent in a chooser lets the user pick a target app each time.
			intent = Intent.createChooser(intent, "Share via");
			
			break;
		case R.id.more:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps)));
			break;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		return true;
	}

	/**
	 * Index 0 returns the whole raw terms file as a string. Indices 1–5 each pick an XML resource,
	 * where 4 and 5 both select traw11, and return all of its text nodes joined with no separator.
	 */
	public String loadText(int tex) {
		XmlResourceParser xmlResourceParser = null;
		Resources res = this.getResources();
		String text = "";

			switch (tex) {
				case 0:
					// Stays null if the terms file cannot be read
					text = null;
					try {
					InputStream inputStream = getResources().openRawResource(R.raw.terms);

					/* We have to read the data. */
					byte[] buf = new byte[inputStream.available()];
					while (inputStream.read(buf) != -1)
						;
					inputStream.close();
					text = new String(buf);
					Log.d("StackOverflow", text);
				} catch (Exception e) {
					Log.e("StackOverflow", e.toString() + "");
				}


				break;
				case 1:xmlResourceParser = res.getXml(R.xml.traw2);
					break;
				case 2:xmlResourceParser = res.getXml(R.xml.traw3);
					break;
				case 3:xmlResourceParser = res.getXml(R.xml.traw4);
					break;
				case 4:xmlResourceParser = res.getXml(R.xml.traw11);
					break;
				case 5:xmlResourceParser = res.getXml(R.xml.traw11);
					break;
			}


		// Only the XML branches set a parser, so the terms text read in case 0 skips the XML walk.
		if (tex!=0) {
			try {
				// The first next() moves past the start-of-document event, so the loop begins at
				// the root element.
				xmlResourceParser.next();
				int event = xmlResourceParser.getEventType();

				// Builds the string of data from the XML document
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.TEXT) {
						// Each TEXT event is appended in document order, so <a>Hi</a><b>There</b>
						// gives "HiThere"; an XML error stops the walk and returns whatever text
						// was gathered.
						text = text+ xmlResourceParser.getText();
					}
					event = xmlResourceParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Closed after both the success path and the caught-exception path, since both catch
			// blocks fall through to here.
			xmlResourceParser.close();
		}


		return text;
	}

	@Override
	public void onBackPressed(){
		ExitHandler.onExit();
		finish();

	}

	@Override
	public void onDestroy() {

		finish();
		super.onDestroy();
	}
	}
