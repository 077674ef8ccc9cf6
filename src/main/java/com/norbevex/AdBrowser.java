/*
 * Activity that shows a page in a WebView above a bottom bar of back, forward, reload and close
 * buttons, all built in code with icons read from the jar by loadBitmap. The URL, and flags that
 * can hide the first three buttons, come from the launching intent's extras. Views are found again
 * through fixed ids: 100 for the bar, 101 for the WebView, 102 for forward and 103 for back. Every
 * navigation stays inside the same WebView, and cookie syncing runs while the activity is resumed.
 */
package com.norbevex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.jar.JarFile;

public class AdBrowser extends Activity {
    
    /**
     * Finds the resource through ResourceLoader's class loader, turns its URL into the path of the
     * jar file, and decodes the entry straight from that jar. Any failure, including a null from
     * getResource, is printed and gives a null bitmap.
     */
    public Bitmap loadBitmap(String path) {    
		Bitmap bitmap = null;
		InputStream stream = null;
		JarFile jf = null;
		try {
			URL jar = ResourceLoader.class.getClassLoader().getResource(path);
			String file = jar.getFile();
			// reduce the resource URL to the path of the jar that holds it
			if (file.startsWith(KeyStrings.unscramble(""))) file = file.substring(5);
			// An index of 0 or -1 leaves the path whole; otherwise everything from the match
			// onward is cut.
			int bang = file.indexOf(KeyStrings.unscramble(""));
			if (bang > 0) file = file.substring(0, bang);
			jf = new JarFile(file);	
			stream = jf.getInputStream(jf.getJarEntry(path));
			bitmap = BitmapFactory.decodeStream(stream);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Each close has its own try, so a failure closing the jar cannot skip closing the
			// stream.
			try {
				if (jf != null) jf.close();
			}catch (Exception e2) {}
			try {
				if (stream != null) stream.close();				
			}catch (Exception e2) {}
		}
		return bitmap;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        RelativeLayout tweenRelativeLayout = new RelativeLayout(this);
        WebView webView = new WebView(this);
        
        // Window features must be requested before setContentView, which only runs near the end of
        // onCreate.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        
        Intent i = this.getIntent();
        LinearLayout callToActionBar = new LinearLayout(this);	        
        callToActionBar.setOrientation(LinearLayout.HORIZONTAL);
        callToActionBar.setId(100);
        callToActionBar.setWeightSum(100f);
        // The WebView fills the parent but is placed above view id 100, so the bar is never
        // covered.
        LayoutParams ll = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ll.addRule(RelativeLayout.ABOVE, 100);
        callToActionBar.setBackgroundDrawable(new BitmapDrawable(loadBitmap(KeyStrings.unscramble(""))));
        tweenRelativeLayout.addView(webView, ll);
        ll = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tweenRelativeLayout.addView(callToActionBar, ll);
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);	
        // Each of the four buttons has weight 25 out of a fixed sum of 100, so each takes a
        // quarter of the bar; a hidden button leaves its quarter empty.
        params.weight = 25;
        params.gravity = Gravity.CENTER_VERTICAL;
        ImageButton backButton = new ImageButton(AdBrowser.this);	    	    
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setId(103);
        callToActionBar.addView(backButton, params);	    	   
        // The extra defaults to true, so the button stays visible unless the intent sets it to
        // false.
        if(!i.getBooleanExtra("", true)){
        	backButton.setVisibility(View.GONE);
        }	            
        backButton.setImageBitmap(loadBitmap(KeyStrings.unscramble("")));
        backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Looked up by id 101 at click time; back steps through history and closes the
				// activity when none is left.
				WebView view = (WebView)findViewById(101);
				if(view.canGoBack()){
					view.goBack();
				}else{
					AdBrowser.this.finish();
				}				
			}
		});
        ImageButton forwardButton = new ImageButton(AdBrowser.this);
        forwardButton.setBackgroundColor(Color.TRANSPARENT);
        forwardButton.setId(102);
        params  = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        params.weight = 25;
        params.gravity = Gravity.CENTER_VERTICAL;
        callToActionBar.addView(forwardButton, params);
        if(!i.getBooleanExtra("", true)){        		
    		forwardButton.setVisibility(View.GONE);
    	}  
        forwardButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WebView view = (WebView)findViewById(101);				
				view.goForward();				
			}
		});
        ImageButton reloadButton = new ImageButton(AdBrowser.this);
        reloadButton.setImageBitmap(loadBitmap(KeyStrings.unscramble("")));
        reloadButton.setBackgroundColor(Color.TRANSPARENT);
        params  = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 25;
        params.gravity = Gravity.CENTER_VERTICAL;
        callToActionBar.addView(reloadButton, params);
        if(!i.getBooleanExtra("", true)){
    		reloadButton.setVisibility(View.GONE);
    	}  
        reloadButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WebView view = (WebView)findViewById(101);				
				view.reload();				
			}
		});
        ImageButton closeButton = new ImageButton(AdBrowser.this);
        closeButton.setImageBitmap(loadBitmap(KeyStrings.unscramble("")));
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        params  = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 25;
        params.gravity = Gravity.CENTER_VERTICAL;
        callToActionBar.addView(closeButton, params);
        closeButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				AdBrowser.this.finish();
			}
		});	     
        
        // Requested again, still before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);        
    			
		// Create the cookie manager
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();		
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		
		String url = i.getStringExtra("");		
		webView.loadUrl(url);
		
		// The id is set before the views are attached, so every later findViewById(101) finds this
		// WebView.
		webView.setId(101);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Both branches set the forward icon; which one is used depends on whether the
				// history allows going forward.
				ImageButton forward = (ImageButton)findViewById(102);				
				if(view.canGoForward()){
					forward.setImageBitmap(loadBitmap(ImagePaths.unscramble("")));
				}else{
					forward.setImageBitmap(loadBitmap(ImagePaths.unscramble("")));
				}
			}			

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				ImageButton forward = (ImageButton)findViewById(102);	
				// Resets the forward icon while a page loads; onPageFinished then picks the final
				// one.
				forward.setImageBitmap(loadBitmap(ImagePaths.unscramble("")));
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Shows a short message with the error description appended.
				Toast.makeText(view.getContext(), ImagePaths.unscramble("") + description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}			
		});
		setContentView(tweenRelativeLayout);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Activities and WebViews measure progress with different scales.
            	Activity act = (Activity)view.getContext();
            	// The title is reset on every update and replaced by the page URL once progress
            	// reaches 100.
            	act.setTitle(AdController.unscramble(""));
            	// WebView reports 0 to 100 and Activity.setProgress expects 0 to 10000, so 50
            	// becomes 5000.
            	act.setProgress(progress * 100);
                if(progress==100){
                	act.setTitle(view.getUrl());
                }
            }
        });	  
    }

	@Override
	protected void onPause() {
		// stop cookie syncing while paused
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the syncing stopped in onPause; getInstance relies on createInstance having run
		// in onCreate.
		CookieSyncManager.getInstance().startSync();
	}	
}
