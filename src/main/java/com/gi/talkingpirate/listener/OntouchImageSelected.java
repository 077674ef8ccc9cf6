package com.gi.talkingpirate.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Listener que se encarga de mover la imagen seleccionada siguiendo el dedo
 *
 */
public class OntouchImageSelected  implements View.OnTouchListener{

	/**
	 * These animations fade between full and 60% opacity, and fillAfter keeps the final alpha.
	 */
	private Animation animationAlphaTranslucent;
	private Animation animationAlphaSolid;
	
    public OntouchImageSelected(){
        super();
        this.animationAlphaTranslucent = new AlphaAnimation(1.0f, 0.6f);
        this.animationAlphaTranslucent.setRepeatMode(Animation.INFINITE);
        this.animationAlphaTranslucent.setFillAfter(true);
        
        this.animationAlphaSolid = new AlphaAnimation(0.6f, 1.0f);
        this.animationAlphaSolid.setRepeatMode(Animation.INFINITE);
        this.animationAlphaSolid.setFillAfter(true);
    }
	
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are screen-based, so they do not shift as the view itself moves.
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        
        // The view's parent must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout flChild =(FrameLayout) view.getParent();
 
        // Example: raw X 300, view left 100, parent left 50 and width 40 give x = 130.
        int x = X - view.getLeft() - flChild.getLeft()- view.getWidth()/2;//turn "left" into a reference  is the X of touch related to left of component
        int y = Y - view.getTop()- flChild.getTop()- view.getHeight()/2;//turn "top" into a reference  is the Y of touch related to top of component  
 
        view.layout(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
        view.layout(view.getLeft()+x,view.getTop()+y,view.getRight()+x,view.getBottom()+y);
 
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
 
        // Returning true consumes the event, so the later MOVE and UP events keep arriving.
        return true;
	}
}
