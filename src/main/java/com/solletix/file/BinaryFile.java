/*
 * Base for objects stored as Java-serialized data in the app's private file area. Load and Save
 * open the named file through SolleTix's context, wrap it in an object stream and let the subclass
 * read or write through OnLoad and OnSave. Errors are printed or logged as warnings rather than
 * thrown.
 */
package com.solletix.file;

import android.content.Context;

import com.solletix.core.SolleTix;
import com.solletix.debug.SDebug;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public abstract class BinaryFile {

	/**
	 * Returns what OnLoad returns, and false when the stream cannot be opened or reading fails.
	 */
	public boolean Load(String filename) {
		ObjectInputStream is;
		try {
			is = new ObjectInputStream(SolleTix.GetContext().openFileInput(filename));
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			return false;
		} catch (FileNotFoundException e) {
			SDebug.LogW("File not found: '" + filename + "' !");
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// If OnLoad throws, the result stays false; if only close fails, OnLoad's result is still
		// returned.
		boolean loaded = false;
		try {
			loaded = OnLoad(is);

			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return loaded;
	}

	public void Save(String filename) {
		ObjectOutputStream os;
		try {
			// MODE_PRIVATE replaces any earlier contents of the file.
			os = new ObjectOutputStream(SolleTix.GetContext().openFileOutput(filename, Context.MODE_PRIVATE));
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		try {
			OnSave(os);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected abstract void OnSave(ObjectOutputStream os) throws IOException;

	protected abstract boolean OnLoad(ObjectInputStream is) throws IOException;
}
