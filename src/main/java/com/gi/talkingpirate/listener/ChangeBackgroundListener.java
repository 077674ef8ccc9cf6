/*
 * Cycles a view's background through a list of drawable resources on each click, stepping backward
 * for "izq" and forward otherwise, wrapping at both ends.
 */
package com.gi.talkingpirate.listener;

import android.view.View;

import java.util.List;

public class ChangeBackgroundListener implements View.OnClickListener{
	
	/**
	 * Static, so all instances share one position, and every constructor resets it to -1.
	 */
	protected static int index;
	private int tamFondos;
	private String direction;
	private View viewToChange;
	private List<Integer> listFondos;
	
	public ChangeBackgroundListener(String direction, List<Integer> listFondos,View viewToChange) {
		super();
		this.viewToChange = viewToChange;
		this.listFondos = listFondos;
		this.direction = direction;
		this.tamFondos =listFondos.size();
		this.index = -1;
	}


	@Override
	public void onClick(View v) {
		if(this.direction.equals("izq")){
			// Starting from -1 with three backgrounds, a backward click gives 2 and a forward
			// click gives 0.
			if(this.index <= 0){
				this.index = tamFondos-1;
			}else{
				this.index--;
			}
		}else{
			if(this.index >= tamFondos-1){
				this.index = 0;
			}else{
				this.index++;
			}
		}
		this.viewToChange.setBackgroundResource(listFondos.get(index));
	}

}
