/*
 * Keeps a FrameLayout and a resource id given at construction; its click handler runs no code.
 */
package com.gi.talkingpirate.listener;

import android.view.View;
import android.widget.FrameLayout;

public class FunGraphicsListener implements View.OnClickListener{

	private int resId;
	private FrameLayout parent;
	
	public FunGraphicsListener(FrameLayout parent,int resId) {
		super();
		this.resId= resId;
		this.parent= parent;			
	}
	
	@Override
	public void onClick(View v) {
	}

}
