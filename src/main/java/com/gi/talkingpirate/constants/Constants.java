/*
 * Defines the app's constants on top of those inherited from PlayingConstants. It holds request
 * codes for camera and image results, and string keys for the piano modes, which pair parrot or
 * skull with day or night. It also holds the day and night mode keys, the store page address, the
 * piano name, and day and night animation names.
 */
package com.gi.talkingpirate.constants;

import com.gi.playinglibrary.core.constants.PlayingConstants;

public class Constants extends PlayingConstants{
	
	 //Camara
    public static final int CAMERA_PIC_REQUEST=0;
    public static final int REQUEST_CODE_IMAGE=1;
    
    //MODO LORO SKULL con parrot y con calavera
    public static final String PIANO_MODE_PARROT_DAY="ModeParrotDay";
    public static final String PIANO_MODE_PARROT_NIGHT="ModeParrotNight";
    public static final String PIANO_MODE_SKULL_DAY="ModeSkullDay";
    public static final String PIANO_MODE_SKULL_NIGHT="ModeSkullNight";
    
    //Modo dia / noche
    public static final String MODE_NIGHT="modeNight";
    public static final String MODE_DAY="modeDay";
    
	//REFERRED ZONE
	public static final String DIRECCION_MARKET="https://play.google.com/store/apps/details?id=com.gi.talkingpirate";
	
	//PIANO
 	public static final String PIANO_NAME="Piano1";
    
 	//ANIMACIONES
 	public static final String ANIM_WELCOME_DAY="WelcomeDay";
 	public static final String ANIM_WELCOME_NIGHT="WelcomeNight";

 	public static final String ANIM_PIANO_BAILE_NIGHT="PianoIdleBaileNight";
 	public static final String ANIM_PIANO_BAILE_DAY="PianoIdleBaileDay";

 	/**
 	 * Values are used as written: the day dance entry is "BaileIn", with no Day suffix, unlike its
 	 * night pair.
 	 */
 	public static final String ANIM_BAILE_NIGHT="BaileInNight";
 	public static final String ANIM_BAILE_DAY="BaileIn";
 	
 	public static final String ANIM_PIANO_LORO_IN_NIGHT="PianoIdleLoroInNight";
 	public static final String ANIM_PIANO_LORO_IN_DAY="PianoIdleLoroInDay";
 	
 	public static final String ANIM_PIANO_LORO_OUT_NIGHT="PianoIdleLoroOutNight";
 	public static final String ANIM_PIANO_LORO_OUT_DAY="PianoIdleLoroOutDay";
 	
 	public static final String ANIM_PEGA_LORO_NIGHT="PegaLoroNight";
 	public static final String ANIM_PEGA_LORO_DAY="PegaLoroDay";
 	
 	

}
