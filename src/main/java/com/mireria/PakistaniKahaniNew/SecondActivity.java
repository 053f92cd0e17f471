/*
 * Shows a list of 30 story titles and opens SingleView for the tapped one. Titles come from string
 * resources named btn1 to btn30, and a tap passes the 1-based index and the title to the story
 * screen. On creation the screen shows a Unity Ads video if none has been shown yet and one is
 * ready; otherwise it asks GB for an ad as on back navigation. It then loads a banner and sizes
 * the header, divider and rows from GB's design size. Touch releases on the list feed GB's shared
 * counter, and both the back button and system back close the screen before requesting an ad.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

public class SecondActivity extends Activity implements OnClickListener {

    TextView titleView;
    ListView listView;
    FrameLayout topFrame;
    ImageView dividerLine;
    ImageView backButton, shareButton;


    /**
     * Serves a fixed 30 rows; the item and the id of a row are its position.
     */
    private final class TitleListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Must not exceed the number of btnN strings: a missing name makes getIdentifier
            // return 0, and getString then throws.
            return 30;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewgroup) {

            final ViewHolder my_holder;

            // Sizes are applied only when a row is inflated; recycled rows keep them and are found
            // again through the ViewHolder tag. With designHeight 1280: text 40 px, row height
            // 124 px, icon 71 px, margins 17 and 26 px.
            if(view == null)
            {
                view = getLayoutInflater().inflate(R.layout.title_list_item, viewgroup, false);
                my_holder = new ViewHolder();

                my_holder.container = (LinearLayout)view.findViewById(R.id.linear);
                my_holder.titleView = (TextView)view.findViewById(R.id.textView1);
                my_holder.icon = (ImageView)view.findViewById(R.id.icon);

                my_holder.titleView.setTypeface(app.typeface);
                my_holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (app.designHeight * 40/ 1280));

                int width = app.designWidth;
                int height = app.designHeight * 70 / 720;

                // Row width is the fixed design width of 720 px, not the measured screen width.
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
                my_holder.container.setLayoutParams(containerParams);

                int iconw = app.designHeight * 40 / 720;

                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconw, iconw);
                iconParams.leftMargin = app.designHeight * 10 / 720;
                iconParams.rightMargin = app.designHeight * 15/ 720;

                my_holder.icon.setLayoutParams(iconParams);


                // The tag lets a recycled row reach its views without calling findViewById again.
                view.setTag(my_holder);
            }
            else
            {
                my_holder = (ViewHolder) view.getTag();
            }

            // Position 0 maps to resource btn1, and position 29 maps to btn30.
            my_holder.titleView.setText( "" + getString(getResources().getIdentifier("btn"+ (position + 1), "string", getPackageName())));

            // Replaced on every call because a recycled row now stands for a new position, which
            // this listener captures.
            view.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View view) {

                    Intent i	= new Intent(getApplicationContext(), SingleView.class);
                    // 1-based, matching the btnN names; SingleView opens story file s<Index>.txt,
                    // so position 0 opens s1.txt.
                    i.putExtra("Index", position + 1);
                    i.putExtra("name", "" + getString(getResources().getIdentifier("btn"+ (position + 1), "string", getPackageName())));
                    startActivity(i);
                }
            });

            return view;
        }

        final class ViewHolder
        {

            LinearLayout container;
            TextView titleView;
            ImageView icon;
        }
    }


    /**
     * Read when the activity is constructed, after Application.onCreate has set the instance.
     */
    GB app = GB.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // While Unity Ads is not ready, nothing is shown and unityShown stays false, so a later
        // screen retries. Once one video has been shown, each creation instead calls maybeShowAd
        // with the back flag, giving a 2 in 3 chance of an interstitial load unless the cooldown
        // is running.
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


        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView1);

        topFrame = (FrameLayout)findViewById(R.id.top_frame);


        dividerLine = (ImageView)findViewById(R.id.line);

        // The view with id rate serves as the back button.
        backButton = (ImageView)findViewById(R.id.rate);
        shareButton = (ImageView)findViewById(R.id.share);

        // The back button shows the back icon and closes the screen; share is hidden on this
        // screen.
        backButton.setBackgroundResource(R.drawable.back);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setVisibility(View.GONE);


        titleView.setTypeface(app.typeface);
        titleView.setText(getResources().getString(R.string.app_name));

        try {
            // The banner is placed in the ad_appnext frame; a failure here only leaves the banner
            // out.
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_appnext);
            GB.loadBannerAd(getApplicationContext(), frameLayout);
        } catch (Exception ex) {
        }

        int width = app.designWidth;
        // Header height is 1280 × 60 / 720 = 106 px, and both buttons are squares of that size.
        int height = app.designHeight * 60 / 720;


        LinearLayout.LayoutParams topFrameParams = new LinearLayout.LayoutParams(width, height);
        topFrame.setLayoutParams(topFrameParams);


        FrameLayout.LayoutParams backButtonParams = new FrameLayout.LayoutParams(height, height, Gravity.LEFT);
        this.backButton.setLayoutParams(backButtonParams);


        FrameLayout.LayoutParams shareButtonParams = new FrameLayout.LayoutParams(height, height, Gravity.RIGHT);
        this.shareButton.setLayoutParams(shareButtonParams);


        // Assumes the title's parent is a FrameLayout. Side margins equal the button size so the
        // title text stays clear of the buttons. The params are changed in place before the first
        // layout, so no setLayoutParams call follows.
        FrameLayout.LayoutParams titleViewParams = (FrameLayout.LayoutParams)titleView.getLayoutParams();
        titleViewParams.rightMargin = height;
        titleViewParams.leftMargin = height;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (app.designHeight * 40 / 1280));



        // With designHeight 1280 this is 5 px, and the list divider below is 3 px.
        int dividerLineHeight = app.designHeight * 5 / 1280;

        LinearLayout.LayoutParams dividerLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerLineHeight);

        dividerLine.setLayoutParams(dividerLineParams);

        int listDividerHeight = app.designHeight * 3 / 1280;
        listView.setDividerHeight(listDividerHeight);

        listView.setAdapter(new TitleListAdapter());

        // Counts every finger release on the list, including those that end a scroll. Returning
        // false leaves the event to the list, so scrolling and row taps still work. On the 25th
        // release the shared count resets and a non-back ad is requested.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    app.clickCount++;
                    if (app.clickCount >= app.clickThreshold) {

                        app.clickCount = 0;
                        app.maybeShowAd(getApplicationContext(), false);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes the screen, and the ad request follows.
        super.onBackPressed();

        app.maybeShowAd(getApplicationContext(), true);
    }

    @Override
    public void onClick(View view) {

        // Back closes the screen and then requests an ad, as system back does. Share sends a text
        // with a store link through a chooser.
        if (view == backButton) {

            finish();
            app.maybeShowAd(getApplicationContext(), true);
        } else if (view == shareButton) {

            try {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Hello Friends, Muje sabse achi desi story-kahaniya mili hai. Ye padhke apko maja aa jayega. Aap yaha se download kar sakte hai.\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, "Share via.."));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
