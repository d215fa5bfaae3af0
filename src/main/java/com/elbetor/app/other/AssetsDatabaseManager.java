package com.elbetor.app.other;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.library.tools.FileUtil;

import java.io.File;

/**
 * Opens the SQLite databases shipped in the app's assets. The first time a database is asked for,
 * it is copied from the assets into the app's database folder; later calls open that copy.
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;

	private Context context;

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/**
	 * Call once, with the application, before {@link #getManager()}.
	 */
	public static void initManager(Context context) {
		if (manager == null) {
			manager = new AssetsDatabaseManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	/**
	 * Null before {@link #initManager(Context)}.
	 */
	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	/**
	 * The asset database of this name, opened read-write; null when it cannot be copied or opened.
	 * The caller closes it.
	 */
	public SQLiteDatabase getDatabase(String dbfile) {
		File file = context.getDatabasePath(dbfile);
		if (!file.exists() && !copyAsset(dbfile, file)) {
			return null;
		}
		try {
			return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private boolean copyAsset(String name, File to) {
		File tmp = new File(to.getPath() + ".tmp");
		try {
			FileUtil.saveStreamAsFile(context.getAssets().open(name), tmp);
			// Renamed only once whole, so a broken copy is never opened
			return tmp.renameTo(to);
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			return false;
		}
	}
}
