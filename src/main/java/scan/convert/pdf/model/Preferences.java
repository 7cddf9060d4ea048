/*
 * Wraps one SharedPreferences file with typed getters and setters. It can be reached through a
 * lazily built shared instance or through public constructors that open any named file in any
 * mode. Each put call writes with commit before returning, and setConverted reuses putBoolean to
 * store a per-document flag.
 */
package scan.convert.pdf.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import scan.convert.pdf.helper.PdfConstants;

public class Preferences {

	
	/**
	 * The shared instance always opens this file in private mode.
	 */
	public static final String PREFS_NAME = PdfConstants.prefsName;
	
	
	private static Preferences instance = null;	
	private SharedPreferences prefs;
	
	public Preferences(Activity calledFrom, String prefsname, int mode){
		prefs = calledFrom.getSharedPreferences(prefsname, mode);
	}
	public Preferences(Context context, String prefsname, int mode){
		prefs = context.getSharedPreferences(prefsname, mode);
	}
	
	
	/**
	 * Builds the shared instance lazily on first call; a Context passed on any later call is
	 * ignored.
	 */
	public static Preferences getInstance(Context context){
		if(instance == null)
			instance = new Preferences(context, PREFS_NAME, Context.MODE_PRIVATE);
		return instance;
	}
	
	
	/**
	 * Each getter returns the default when the key is absent; a key stored with another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public int getInt(String key, int default_value){
		return prefs.getInt(key, default_value);
	}
	
	public String getString(String key, String default_value){
		return prefs.getString(key, default_value);
	}
	
	public boolean getBoolean(String key, boolean default_value){
		return prefs.getBoolean(key, default_value);
	}
	

	public int putInt(String key, int value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
		// commit blocks until the write is saved, but its boolean result is dropped, so the caller
		// always gets 0.
		return 0;
	}

	public int putString(String key, String value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
		return 0;
	}

	public int putBoolean(String key, boolean value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
		return 0;
	}

	// Whether the document's PDF matches its pages; a changed page clears it.
	public void setConverted(String name, boolean flag){
		// The document name itself is the key, so it shares the key space with the other settings
		// in the same file.
		putBoolean(name, flag);
	}
	
}
