/*
 * Process-wide debug logger that filters messages by bit flags, sends accepted ones to the Android
 * log and, when asked, appends them to a text file in the public Downloads folder while keeping
 * the last five in memory. GetInstance creates the single instance lazily. Initialise must run
 * before Log does anything, because _flags starts at 0 and every message is dropped until a type
 * bit is set. Destroy writes a closing line, closes the file and clears the instance, so the next
 * GetInstance starts again with no flags.
 */
package com.solletix.debug;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.solletix.math.Mat2;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SystemDebug {
    /** The different types of logs that we can use */
    public enum LogTypes {
        E_INFO, E_ERROR, E_WARN
    };

    private static SystemDebug _systemDebug = null;

    // Flag bit values
    public static int D_VERBOSE = 1;
    public static int D_INFO = 2;
    public static int D_WARN = 4;
    public static int D_ERROR = 8;

    public static int D_LOGTOFILE = 16;
    public static int D_DESTORYFILEONEXIT = 32;

    // Log message stuff
    private final String _logFilename = "brawl_debug_log.txt";
    private final int _numRenderMessages = 5;
    /**
     * The newest message sits at the last index; slots stay null until five messages have been
     * logged.
     */
    private String[] _debugMessages = new String[_numRenderMessages];

    private boolean _externalStorageAvaliable = false;
    private boolean _externalStorageWriteable = false;
    private BufferedWriter _out = null;
    private File _file = null;
    private int _flags = 0;

    private SystemDebug() {
    }

    public static SystemDebug GetInstance() {
        if (_systemDebug == null) {
            _systemDebug = new SystemDebug();
        }

        return _systemDebug;
    }

    /**
     * Clearing the static reference means a later GetInstance builds a fresh object whose flags
     * are 0, so it logs nothing until initialised again.
     */
    public void Destroy() {
        CloseLogFile();
        _systemDebug = null;
    }

    /**
     * Verbose adds the error, info and warn bits while keeping its own, e.g. D_VERBOSE |
     * D_LOGTOFILE = 17 becomes 31. The file is opened only when bit 16 is set and storage reports
     * mounted read-write; read-only or absent storage leaves _out null, and logging then goes to
     * the Android log alone.
     */
    public void Initialise(Context c, int flags) {
        // Replace the verbose bit with normal bit values
        if ((D_VERBOSE & flags) == D_VERBOSE)
            _flags = flags | D_ERROR | D_INFO | D_WARN;
        else
            _flags = flags;

        if ((_flags & D_LOGTOFILE) == D_LOGTOFILE) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                _externalStorageAvaliable = _externalStorageWriteable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                _externalStorageAvaliable = true;
                _externalStorageWriteable = false;
            } else {
                _externalStorageAvaliable = false;
            }

            if (_externalStorageAvaliable && _externalStorageWriteable) {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                _file = new File(path, _logFilename);

                try {
                    path.mkdirs();

                    // Deleting first gives each Initialise an empty log, so the append-mode writer
                    // below starts from the header.
                    if (_file.exists()) {
                        _file.delete();
                    }
                    _file.createNewFile();
                    _out = new BufferedWriter(new FileWriter(_file, true));
                    _out.write("---- LEAKY PIPES LOG FILE ----");
                    _out.newLine();
                    _out.write("---- SYSTEM DEBUG INITIALISED ----");
                    _out.newLine();
                    _out.flush();
                } catch (IOException e) {
                    // A failure here is only reported; if the writer was never created, Log skips
                    // the file because _out is null.
                    Log.w("ExternalStorage", "Error writing " + _file, e);
                }
            }
        }
    }

    /**
     * Each type is written only when its own flag bit is set, so D_ERROR alone drops warnings and
     * info. An accepted message goes to the Android log, then to the file when one is open, then
     * into the on-screen history.
     */
    public void Log(String text, LogTypes logType) {
        boolean doLog = false;

        if (((_flags & D_ERROR) == D_ERROR) && logType == LogTypes.E_ERROR) {
            doLog = true;
            Log.e("SolleTix", logType.toString() + " : " + text);
        } else if ((_flags & D_INFO) == D_INFO && logType == LogTypes.E_INFO) {
            doLog = true;
            Log.i("SolleTix", logType.toString() + " : " + text);
        } else if ((_flags & D_WARN) == D_WARN && logType == LogTypes.E_WARN) {
            doLog = true;
            Log.w("SolleTix", logType.toString() + " : " + text);
        }

        if (doLog) {
            if (_externalStorageAvaliable && _externalStorageWriteable && _out != null) {
                try {
                    _out.write(logType.toString() + ":: " + text);
                    _out.newLine();
                    _out.flush();
                } catch (IOException e) {
                    Log.w("ExternalStorage", "Error writing to file:: " + e);
                }
            }

            // Shifts every entry down one place, dropping index 0, and stores the new text in the
            // last slot before returning; with entries A,B,C,D,E, logging F leaves B,C,D,E,F.
            for (int i = 0; i < _numRenderMessages; i++) {
                if (i != _numRenderMessages - 1) {
                    _debugMessages[i] = _debugMessages[i + 1];
                } else {
                    _debugMessages[i] = logType.toString() + ":: " + text;
                    return;
                }
            }
        }
    }

    public void PrintLogsToScreen() {
        if (_debugMessages != null) {
            for (int i = 0; i < _numRenderMessages; i++) {
                Transform xForm = new Transform();
                xForm.rotation = new Mat2();
                xForm.position = new Vec2(10.0f, i * 50.0f + 5.0f);
            }
        }
    }

    /**
     * The closing line is flushed before close, and the file is deleted afterwards only when bit
     * 32 is set, so by default it remains in Downloads.
     */
    private void CloseLogFile() {
        if (_out != null) {
            try {
                _out.write("---- SYSTEM DEBUG CLOSED ----");
                _out.newLine();
                _out.flush();

                _out.close();

                if ((_flags & D_DESTORYFILEONEXIT) == D_DESTORYFILEONEXIT) {
                    _file.delete();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
