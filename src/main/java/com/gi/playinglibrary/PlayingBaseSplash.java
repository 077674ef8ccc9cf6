/*
 * Shows the splash image, then works on a background thread. There it unpacks the 7z pack into a
 * folder under the app's files when the app uses one and the folder is missing, and loads the
 * plist into PlayingData. Back on the UI thread it opens the subclass's main activity and
 * finishes, so the main screen finds PlayingData already loaded. The pack is read whole into
 * memory, and each entry is written below the folder by its path.
 */
package com.gi.playinglibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.gi.playinglibrary.core.cacheo.PlayingData;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Start screen: shows the splash image while it unpacks the character's pack and reads its plist,
 * then opens the main activity.
 */
public abstract class PlayingBaseSplash extends Activity {

	/** The store that the market links open in. */
	public enum Store {
		Google
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setImageResource(getSplashImageResId());
		setContentView(splash);

		// Unpacking and parsing run off the UI thread, so the splash stays drawn meanwhile.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File directory = new File(getFilesDir(), getDirectoryName());
				// The folder's existence is the only sign that unpacking has happened, so the pack
				// is unpacked only while the folder is absent.
				if (hasCompressedFiles() && !directory.exists()) {
					unpack(directory);
				}
				// Loaded here, so initializeParams in the main activity finds the plist loaded and
				// skips its own load.
				PlayingData.load(PlayingBaseSplash.this, getPlistResId());
				// Control returns to the UI thread to open the next screen.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(PlayingBaseSplash.this, getTalkingMainActivity()));
						// Finishing removes the splash, so back from the main screen does not
						// return to it.
						finish();
					}
				});
			}
		}).start();
	}

	// Unpacks the 7z pack of frames and sounds into the data directory
	private void unpack(File directory) {
		try (InputStream in = getResources().openRawResource(get7ZipFileRawResId())) {
			// The whole pack is held in memory, since SevenZFile needs a seekable channel and a
			// raw resource only gives a stream.
			byte[] pack = IOUtils.toByteArray(in);
			try (SevenZFile archive = SevenZFile.builder().setSeekableByteChannel(new SeekableInMemoryByteChannel(pack)).get()) {
				for (SevenZArchiveEntry entry : archive.getEntries()) {
					File file = new File(directory, entry.getName());
					// Parents are created for every entry; a directory entry gets no file of its
					// own, only its parent folder.
					file.getParentFile().mkdirs();
					if (!entry.isDirectory()) {
						try (OutputStream out = new FileOutputStream(file)) {
							// Each file is written in full and closed before the next entry.
							IOUtils.copy(archive.getInputStream(entry), out);
						}
					}
				}
			}
		} catch (IOException e) {
			// Thrown on the worker thread and not caught here, so the main activity is never
			// opened.
			throw new IllegalStateException("The pack can't be unpacked", e);
		}
	}

	protected abstract String getUrlConfigTalking();

	protected abstract String getMarketUrl();

	protected abstract boolean isVideoSplashEnabled();

	protected abstract boolean getPushEnabled();

	protected abstract boolean hasCompressedFiles();

	protected abstract boolean hasExpansionApk();

	protected abstract String getDirectoryName();

	protected abstract Integer getExtensionApkVersionCode();

	protected abstract int getSplashImageResId();

	protected abstract int get7ZipFileRawResId();

	protected abstract Integer getPlistResId();

	protected abstract Class<?> getTalkingMainActivity();
}
