/*
 * Runs the talking-pirate main screen on top of the shared playing activity. It wires the
 * interface buttons, builds the animated character with its piano sound manager, and switches
 * between five interface modes. The piano, day-night and dance buttons all end in changeUI.
 * changeUI first undoes the visuals of the mode held in lastUIMode, then applies the requested
 * one, choosing day or night animations and piano sounds from the character's current playing
 * mode. The character view calls changeUI once its loading animation hands off, and the remaining
 * overrides return fixed settings that the base activity reads.
 */
package com.gi.talkingpirate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.playinglibrary.PlayingActivity;
import com.gi.playinglibrary.PlayingBaseSplash;
import com.gi.playinglibrary.core.cacheo.PlayingData;
import com.gi.playinglibrary.core.listeners.OpenActivityListener;
import com.gi.playinglibrary.core.listeners.TellAFriendListener;
import com.gi.playinglibrary.core.utils.AnimationFactory;
import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.playinglibrary.extras.promo.PromoBannerDialog;

import java.util.ArrayList;
import java.util.List;

public class Playing extends PlayingActivity {

	/**
	 * Mode codes compared against lastUIMode in changeUI; the value 0 is none of these and is
	 * handled there as the initial loading state.
	 */
	private static final byte UIMODE_DEFAULT = 1; // UI: Basica
	private static final byte UIMODE_PIANO_CALAVERA = 2; // UI: Basica y Piano de la canina activado
	private static final byte UIMODE_PIANO_LORO = 3; // UI: Basica y piano del loro activado
	private static final byte UIMODE_BAILE = 4; // UI: Boton de baile pulsado y piano desactivado
	private static final byte UIMODE_DEFAULT_NIGHT = 5; // UI: de noche
	/**
	 * Set in onCreate and again in initUIElements if still null, so anonymous listeners such as
	 * the e-card one can pass the activity as a context.
	 */
	private Playing playing; // referencia de esta clase para poder usarla dentro de subclases

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playing = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after the first creation.
		initializeParams();
	}

	@Override
	protected void onDestroy() {
		// The base teardown runs before System.exit ends the whole process, so static state is
		// rebuilt on the next launch.
		super.onDestroy();
		// Cerramos el proceso del juego
		System.exit(0);
	}

	@Override
	public void showExitCollectionBanner(PromoBannerDialog.AfterBanner after) {
		// No promo banner is shown; the call goes straight to back handling and the after callback
		// is not invoked here.
		onBackPressed();
	}

	// Inicializamos los botones de la interfaz de usuario
	@Override
	protected void initUIElements() {
		super.initUIElements();

		// Guards the reference in case this runs while it is still null, since the e-card listener
		// passes it as context.
		if (playing == null) {
			playing = this;
		}

		// TECLADO PIRATA
		ImageView btPiano = (ImageView) findViewById(R.id.imageButtonPiano);
		btPiano.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeUI(UIMODE_PIANO_CALAVERA);
			}
		});

		// TECLADO LORO
		ImageView btPianoLoro = (ImageView) findViewById(R.id.imageButtonPianoLoro);
		btPianoLoro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeUI(UIMODE_PIANO_LORO);
			}
		});

		// MODO DIA-NOCHE
		ImageView btDayNight = (ImageView) findViewById(R.id.imageButtonDayNight);
		btDayNight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Day is detected by the mode name "modeDay" ignoring case, and any other name
				// counts as night. The button therefore switches day to night and anything else to
				// day, playing the matching welcome animation after the interface change.
				if (character.getCurrentPlayingMode().getName().equalsIgnoreCase("modeDay")) {
					changeUI(UIMODE_DEFAULT_NIGHT);
					character.playAnimation("WelcomeNight");

				} else {
					changeUI(UIMODE_DEFAULT);
					character.playAnimation("WelcomeDay");
				}
			}
		});

		// MODO BAILE
		ImageView btBaile = (ImageView) findViewById(R.id.imageButtonBaile);
		btBaile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second press while dancing always returns to the day default mode, even if the
				// game was in night mode before the dance.
				if (lastUIMode != UIMODE_BAILE) {
					changeUI(UIMODE_BAILE);
				} else
					changeUI(UIMODE_DEFAULT);
			}
		});

		// The share listener gets the text resources plus the market references flag and store
		// address from the overrides further down.
		findViewById(R.id.imageButtonTellAFriend).setOnClickListener(new TellAFriendListener(this, getString(R.string.share), getString(R.string.app_name),
				getString(R.string.tell_a_friend), true, getMarketReferencesEnabled(), getMarketUrl()));
		findViewById(R.id.imageButtonBackInfo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays AnimationFactory preset 2 on the info panel and lets the character move
				// again.
				AnimationFactory.startAnimation(findViewById(R.id.linearLayoutInfo), 2 );
				character.setFreeze(false);
			}
		});
		

		// ECARDS
		ImageButton btEcard = (ImageButton) findViewById(R.id.imageButtonSend);
		btEcard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new OpenActivityListener is built on each click and fired at once to open the
				// e-card screen, with the stored activity as context.
				new OpenActivityListener(playing, Ecard.class).onClick(v);
			}
		});

	}
	
	@Override
	protected boolean showPurchaseButton() {
		return true;
	}

	/**
	 * Método en caso de tener que inicializar parametros para el splash, tal como el plistResId 
	 */
	@Override
	protected void initSplashParams() {
		// The splash base reads plistResId; it is the same raw resource that Splash.getPlistResId
		// returns.
		plistResId = R.raw.plist;
	}
	
	// Resetea la UI a un estado basico (sin piano pirata, ni baile)
	@Override
	protected void resetUI() {
		// Falls back to the day default if reading the current playing mode throws for any reason.
		// Only the exact, case-sensitive name "modeNight" selects night.
		byte defaultMode = UIMODE_DEFAULT;
		try {
			if (character.getCurrentPlayingMode().getName().equals("modeNight")) {
				defaultMode = UIMODE_DEFAULT_NIGHT;
			} else {
				defaultMode = UIMODE_DEFAULT;
			}
		} catch (Exception e) {
			// keep default
		}
		// changeUI ignores the call when this mode is already current, so resetting while already
		// in it changes nothing.
		changeUI(defaultMode);
	}

		// Inicializa el character y el SoundManager
		@Override
		protected BasicView initCharacter(String firstAnimationName, int maxFps, boolean optimizeImages, String directoryName) {
			// crea la animación
			BasicView pirate = new PirateView(this, new Handler(), directoryName, firstAnimationName, maxFps, PlayingData.getRecorderSampleRate(), optimizeImages);

			// Configura el amplitud minimo necesario para detectar el sonido
			pirate.setMinAutoRecordAmplitude(getMinAutoRecordAmplitude());

			// Creamos un layout de botones piano
			FrameLayout layoutPiano = (FrameLayout) findViewById(R.id.layoutPiano);
			// The sound manager belongs to the new view, so the piano is created here before the
			// view is returned. The thirteen keys from getPianoButtonList sit in layoutPiano and
			// start on the "ModeSkullDay" sound list, which changeUI swaps later.
			SoundManagerBase sm = pirate.getSoundManager();
			sm.createPiano("Piano1", layoutPiano, getPianoButtonList(), null, 3, "ModeSkullDay");

			return pirate;
		}

		@Override
		protected void setAdsConfig() {
			// The interstitial is cached before the banner is set up.
			AdsLibBinding.cacheInterstitial(this);
			setAdsBanner();

		}
		
		/**
		 * Character view that switches the activity into the day default mode when its loading
		 * animation hands off.
		 */
		public class PirateView extends BasicView {

			/**
			 * Shadows the outer field and is filled lazily from getContext on the first
			 * getNextAnimation call.
			 */
			private Playing playing;

			public PirateView(Activity context, Handler handler, String directoryName, String firstAnimationName,
					int maxFps, int talkSampleRate, boolean optimizeImages) {
				// Passes bgletras_00000 as the background image resource; maxFps and
				// optimizeImages go straight to BasicView.
				super(context, handler, directoryName, firstAnimationName, R.drawable.bgletras_00000, maxFps,
						optimizeImages);
			}

			@Override
			protected String getNextAnimation(String currentAnimation) {
				String nextAnimation = super.getNextAnimation(currentAnimation);
				if (playing == null)
					playing = (Playing) getContext();

				// After "Loading", the interface becomes the day default when the next animation
				// is "Starting" or there is no connection. changeUI touches views, so it is posted
				// to the UI thread.
				if (currentAnimation.equals("Loading") && (nextAnimation.equals("Starting") || !thereIsConnection(activity))) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playing.changeUI(UIMODE_DEFAULT);
						}
					});
				}
				return nextAnimation;
			}
		}

		// Cambia la interface de usuario cuando se cambia de modo
		@Override
		public void changeUI(int uiMode) {
			// Repeated requests for the current mode are ignored. Otherwise the old mode is torn
			// down first, then the new one applied, and lastUIMode is updated last.
			if (lastUIMode != uiMode) {

				// UI MODE PREVIUOS DESACTIVE

				switch (lastUIMode) {
				// 0 is the value before any mode has been applied; leaving it calls
				// showButtonsLoading.
				case 0:
					// Estado de carga inicial
					showButtonsLoading();
					break;
				// Both default modes share one teardown: the record button image is restored.
				case UIMODE_DEFAULT_NIGHT:
				case UIMODE_DEFAULT:
					// Restauramos el icono del boton grabar
					ImageView btGrabar = (ImageView) findViewById(R.id.imageButtonGrabar);
					btGrabar.setImageResource(R.drawable.bt_cara);
					break;
				// The piano modes restore their button icon, hide the piano layer and stop any
				// song thread still playing.
				case UIMODE_PIANO_CALAVERA:
					((ImageView) findViewById(R.id.imageButtonPiano)).setImageResource(R.drawable.bt_canina);
					hidePiano(); // lo quitamos
					character.getSoundManager().stopSongThread();
					break;
				case UIMODE_PIANO_LORO:
					((ImageView) findViewById(R.id.imageButtonPianoLoro)).setImageResource(R.drawable.bt_loro);
					hidePiano(); // lo quitamos
					character.getSoundManager().stopSongThread();
					break;
				// Leaving dance mode removes the fading from the three buttons.
				case UIMODE_BAILE:
					checkButtonBaile(false);
					break;
				default:
					break;
				}

				// NUEVO MODO AL QUE VAMOS

				switch (uiMode) {
				
				// STATE IDLE DEFAULT
				case UIMODE_DEFAULT:
					// Marcamos el icono del boton grabar
					ImageView btGrabarFinal = (ImageView) findViewById(R.id.imageButtonGrabar);
					// The record button is marked, the day-night button shows the skull-mode icon,
					// and the current mode's idle animation plays.
					btGrabarFinal.setImageResource(R.drawable.bt_cara_selected);
					((ImageView) findViewById(R.id.imageButtonDayNight)).setBackgroundResource(R.drawable.bt_modo_canina);
					
					// Hace el Idle que ya estaba establecido
					character.playAnimation(character.getCurrentPlayingMode().getIdleAnimation());
					break;
					
				// PIANO DE LA CALAVERA
				case UIMODE_PIANO_CALAVERA:
					((ImageView) findViewById(R.id.imageButtonPiano)).setImageResource(R.drawable.bt_canina_selected);
					showPiano();
					// Hace el Idle Baile
					if (character.getCurrentPlayingMode().getName().equals("modeDay")) {
						character.getSoundManager().changePianoSoundList("ModeSkullDay");
						character.playAnimation("PianoIdleBaileDay");
					} else {
						character.getSoundManager().changePianoSoundList("ModeSkullNight");
						character.playAnimation("PianoIdleBaileNight");
					}
					break;
					
				// PIANO DEL LORO
				case UIMODE_PIANO_LORO:
					((ImageView) findViewById(R.id.imageButtonPianoLoro)).setImageResource(R.drawable.bt_loro_selected);
					// Example: from night default, pressing the parrot restores the record icon,
					// then selects the parrot icon, shows the piano, loads "ModeParrotNight" and
					// plays "PianoIdleLoroInNight".
					showPiano();
					// Hace el Idle Baile
					if (character.getCurrentPlayingMode().getName().equals("modeDay")) {
						character.getSoundManager().changePianoSoundList("ModeParrotDay");
						character.playAnimation("PianoIdleLoroInDay");
					} else {
						character.getSoundManager().changePianoSoundList("ModeParrotNight");
						character.playAnimation("PianoIdleLoroInNight");
					}
					break;
					
				// BAILE
				case UIMODE_BAILE:
					// Fades three buttons, then plays "BaileIn" or, for any mode not named exactly
					// "modeDay", "BaileInNight".
					checkButtonBaile(true);
					// Hace el Baile del modo de juego en el que te encuentres
					if (character.getCurrentPlayingMode().getName().equals("modeDay"))
						character.playAnimation("BaileIn");// mode day
					else
						character.playAnimation("BaileInNight");// mode night
					break;
					
				// STATE IDLE DEFAULT NIGHT
				case UIMODE_DEFAULT_NIGHT:
					// Marcamos el icono del boton grabar en modo noche
					ImageView btGrabarNight = (ImageView) findViewById(R.id.imageButtonGrabar);
					// Same as the day default except the day-night button gets the bt_modo_normal
					// background.
					btGrabarNight.setImageResource(R.drawable.bt_cara_selected);
					((ImageView) findViewById(R.id.imageButtonDayNight)).setBackgroundResource(R.drawable.bt_modo_normal);
					
					// Hace el Idle que ya estaba establecido
					character.playAnimation(character.getCurrentPlayingMode().getIdleAnimation());
					break;

				// An unknown code gets no visuals, but it is still stored in lastUIMode below.
				default:
					break;
				}

				// Stored after both switches so the next call tears down this mode.
				this.lastUIMode = uiMode;
			}
		}
		
		@Override
		protected String getMarketUrl() {
			// Store page address, also passed to the share listener in initUIElements.
			return "https://play.google.com/store/apps/details?id=com.gi.talkingpirate";
		}

		@Override
		protected String getMarketUrlPremium() {
			return "https://play.google.com/store/apps/details?id=com.gi.talkingpiratepremium";
		}
		
		@Override
		protected boolean getPushEnabled() {
			return false;
		}

		@Override
		protected boolean hasCompressedFiles() {
			return true;
		}

		@Override
		protected boolean hasExpansionApk() {
			return false;
		}

		@Override
		protected String getDirectoryName() {
			// Data directory name; it matches the one Splash returns.
			return ".TalkingPirate";
		}

		@Override
		protected boolean hasWakeLockEnabled() {
			return false;
		}

		@Override
		protected Integer getMinAutoRecordAmplitude() {
			// Read in initCharacter and set on the character view as the minimum amplitude that
			// counts as sound.
			return 20000;
		}

		@Override
		protected String getWebTabUrl() {
			return null;
		}

		@Override
		protected Integer getDefaultDataFcID() {
			return null;
		}

		@Override
		protected boolean hasTapTapKidTab() {
			return false;
		}

		@Override
		protected boolean hasTalkingToysTab() {
			return false;
		}

		@Override
		protected boolean getMarketReferencesEnabled() {
			return true;
		}

		@Override
		protected boolean getAdsEnabled() {
			return true;
		}

		@Override
		protected Integer getResIdImagePremium() {
			// Image resource shown for the premium offer.
			return R.drawable.billing_img_pirate;
		}

		@Override
		protected PlayingBaseSplash.Store getStore() {
			return PlayingBaseSplash.Store.Google;
		}
		
		/*
		 * Méthodes réservées à cette application
		 */

		// Atenua los botones durante el baile o los restaura al salir de el
		private void checkButtonBaile(boolean check) {
			ImageButton btDayNight = (ImageButton) findViewById(R.id.imageButtonDayNight);
			ImageButton btMenuGame = (ImageButton) findViewById(R.id.imageButtonMenuGames);
			ImageButton btECard = (ImageButton) findViewById(R.id.imageButtonSend);
			
			// One AlphaAnimation fades from full to half opacity over 500 ms, and setFillAfter
			// keeps the half opacity after it ends. Clearing removes it, and invalidate redraws
			// the buttons at full opacity.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
			alphaAnimation.setDuration(500L);
			alphaAnimation.setFillAfter(true);
			if (check) {
				btDayNight.startAnimation(alphaAnimation);
				btMenuGame.startAnimation(alphaAnimation);
				btECard.startAnimation(alphaAnimation);
			} else {
				btDayNight.clearAnimation();
				btMenuGame.clearAnimation();
				btECard.clearAnimation();
				
				btDayNight.invalidate();
				btMenuGame.invalidate();
				btECard.invalidate();
				
			}
		}

		private void showPiano() {
			// Activa la capa piano
			View layoutPiano = findViewById(R.id.layoutPiano);
			// Shows the piano layer with AnimationFactory preset 10; hidePiano uses preset 5.
			AnimationFactory.startAnimation(layoutPiano, 10, true);

		}

		private void hidePiano() {
			// aqui el codigo para que el piano se esconda
			View layoutPiano = findViewById(R.id.layoutPiano);
			AnimationFactory.startAnimation(layoutPiano, 5);
		}

		private List<ImageView> getPianoButtonList() {
			// Keys are added in order from ibtTecla1 to ibtTecla13, the order in which createPiano
			// receives them.
			List<ImageView> pianoKeys = new ArrayList<ImageView>();
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla1));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla2));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla3));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla4));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla5));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla6));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla7));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla8));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla9));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla10));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla11));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla12));
			pianoKeys.add((ImageView) findViewById(R.id.ibtTecla13));
			return pianoKeys;
		}
}
