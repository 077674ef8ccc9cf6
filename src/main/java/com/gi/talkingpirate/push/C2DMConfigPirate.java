/*
 * Supplies app-specific push settings to the C2DMConfig base class: the activity and service class
 * names, the app name resource, and the C2DM and GCM sender identifiers.
 */
package com.gi.talkingpirate.push;

import com.gi.playinglibrary.core.push.C2DMConfig;
import com.gi.talkingpirate.R;

public class C2DMConfigPirate extends C2DMConfig {
		
	public static final String PUSH_ACTIVITY_CLASS_NAME = "com.gi.talkingpirate.Main";
	/**
	 * Full name of C2DMReceiverPirate in this package, so renaming or moving that class requires
	 * updating this string.
	 */
	public static final String PUSH_SERVICE_CLASS_NAME = "com.gi.talkingpirate.push.C2DMReceiverPirate";
	
	public static final String VERSION_ID = "14";
	
	
	@Override
	protected String getPushActivityClassName() {
		return PUSH_ACTIVITY_CLASS_NAME;
	}

	@Override
	protected String getPushServiceClassName() {
		return PUSH_SERVICE_CLASS_NAME;
	}

	@Override
	protected int getAppName() {
		return R.string.app_name;
	}
	
	
	
	@Override
	public String getC2DMSenderEmail() {
		return "pushsender@mail.example";
	}
	
	@Override
	public String getGCMSenderId() {
		return "YOUR_GCM_SENDER_ID";
	}

}
