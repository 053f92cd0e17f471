/*
 * Shows one story: the title comes from the launching intent's name extra, and the body is read
 * from the asset file air/2/s<Index>.txt. On creation it follows the list screen's pattern: the
 * first Unity Ads video or a back-style ad, the banner, header sizing from GB's design size, and
 * counting touch releases on the scroll view toward GB's shared threshold. The share button sends
 * the store link followed by the loaded story text, and back requests an ad after closing the
 * screen.
 */
package com.mireria.PakistaniKahaniNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SingleView extends Activity implements OnClickListener {
	
	TextView titleView, bodyView;
	ImageView dividerLine;
	FrameLayout topFrame;
	/**
	 * Body loaded by loadStory; share also sends this text.
	 */
	String storyText;
	ImageView shareButton, backButton;

	GB app = GB.getInstance();
	
	/**
	 * Story number used to build the asset file name.
	 */
	int storyIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_screen);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		try {
			if (!app.unityShown) {
				if (UnityAds.isReady()) {
					UnityAds.show(this);
					app.unityShown = true;
				}
			} else {
				app.maybeShowAd(getApplicationContext(), true);
			}
		} catch (Exception ex) {
		}
		topFrame = (FrameLayout)findViewById(R.id.top_frame);
		
		shareButton = (ImageView)findViewById(R.id.share_image);

		titleView = (TextView)findViewById(R.id.title);

		dividerLine = (ImageView)findViewById(R.id.line1);
		bodyView = (TextView)findViewById(R.id.text);
		
		backButton = (ImageView)findViewById(R.id.rate);
		backButton.setBackgroundResource(R.drawable.back);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		titleView.setTypeface(app.typeface);
		bodyView.setTypeface(app.typeface);
		
		// Requires the launching intent to carry extras, as the list screen's intent does; a
		// missing name yields an empty title.
		String name = getIntent().getExtras().getString("name", "");
		
		titleView.setText(name);

		try {
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_appnext);
			GB.loadBannerAd(getApplicationContext(), frameLayout);
		} catch (Exception ex) {
		}


		int width = app.designWidth;
		int height = app.designHeight * 60 / 720;

		LinearLayout.LayoutParams topFrameParams = new LinearLayout.LayoutParams(width, height);
		topFrame.setLayoutParams(topFrameParams);


		// Share sits on the right and back on the left, both vertically centered squares as tall
		// as the header.
		FrameLayout.LayoutParams shareImageParams = new FrameLayout.LayoutParams(height, height, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		shareButton.setLayoutParams(shareImageParams);


		FrameLayout.LayoutParams backImageParams = new FrameLayout.LayoutParams(height, height, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		backButton.setLayoutParams(backImageParams);

		FrameLayout.LayoutParams titleViewParams = (FrameLayout.LayoutParams)titleView.getLayoutParams();
		titleViewParams.rightMargin = height;
		titleViewParams.leftMargin = height;


		// Order matters: 21 px (1280 × 12 / 720) is first stored in topMargin and copied to the
		// left and right margins, then top and bottom are both overwritten with 8 px (1280 × 5 /
		// 720).
		FrameLayout.LayoutParams bodyViewParams = (FrameLayout.LayoutParams)bodyView.getLayoutParams();
		bodyViewParams.topMargin = app.designHeight * 12 / 720;
		bodyViewParams.rightMargin = bodyViewParams.topMargin;
		bodyViewParams.leftMargin = bodyViewParams.topMargin;
		bodyViewParams.topMargin = bodyViewParams.bottomMargin = app.designHeight * 5 / 720;

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (app.designHeight * 40 / 1280));
		// Body text is 43 px, against the title's 40 px, at designHeight 1280.
		bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (app.designHeight * 43 / 1280));



		int dividerLineHeight = app.designHeight * 5 / 1280;

		LinearLayout.LayoutParams dividerLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerLineHeight);
		dividerLine.setLayoutParams(dividerLineParams);

		// getInt returns 0 when Index is absent, which would request s0.txt.
		storyIndex = getIntent().getExtras().getInt("Index");
		
		// Uses the same shared touch counter as the list screen; returning false keeps scrolling
		// working.
		findViewById(R.id.scrollView1).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					app.clickCount ++;
					if(app.clickCount >= app.clickThreshold)
					{
						app.clickCount = 0;
						app.maybeShowAd(getApplicationContext(), false);
					}
				}
				return false;
			}
		});
		// Runs after the body view is sized and styled, and fills it on the main thread before
		// onCreate returns.
		loadStory(storyIndex);
	}
	
	/**
	 * Reads the file as UTF-8, line by line. Lines are joined with no separator, and each empty
	 * line adds a paragraph break of two newlines: lines "A", "B", "", "C" give "AB\n\nC". If the
	 * file cannot be opened, storyText stays empty and the body is blank.
	 */
	private void loadStory(int pos) {
		try {
			storyText = "";
			String filename = "air/2/s" + pos + ".txt";
			BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open(filename), "UTF-8"));
			String strLine  = br.readLine();
			storyText += strLine;
			
			while(strLine != null)
			{
				strLine  = br.readLine();
				if(strLine != null)
				{
					if(strLine.equals(""))
						storyText += "\n\n";
					
					storyText += strLine;
				}
				else
					break;
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		bodyView.setText(storyText);
	}


	@Override
	public void onClick(View view) {
		
		if(view == shareButton)
		{
			// Store link, a blank line, then the whole story.
			String body = "http://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n" + storyText;
			
			try {
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.putExtra(Intent.EXTRA_TEXT, body);
				share.setType("text/plain");
				startActivity(Intent.createChooser(share, "Share via.."));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		else if (view == this.backButton) {

			// Closes the screen, then requests an ad, as system back does.
			finish();
			app.maybeShowAd(getApplicationContext(), true);
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		
		app.maybeShowAd(getApplicationContext(), true);
	}
}
