/*
 * Runs as a started Android service that, only when GlobalMethods.is_Debug is set, launches a
 * background thread reading logcat output for this process and appends each matching line, stamped
 * with the time and app version, to a dated log file in a chosen folder. Lines from System.out,
 * System.err or mentioning "Amazon" also go to a second "_self" file. onStartCommand picks the
 * folder, start stores it in PATH_LOGCAT and creates a LogDumper unless a live one exists, and
 * onDestroy stops it. The inner thread reassigns the service's originalPath and orginalSelfPath
 * fields as it runs.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogService extends Service {
	/**
	 * These belong to the service but LogDumper reassigns them for each line, so they hold the
	 * paths of the current day's main and "_self" files.
	 */
	private File originalPath, orginalSelfPath;

	/**
	 * fileDateFormat gives the day that names each file, so all lines from one calendar day share
	 * a file; lineDateFormat prefixes each written line.
	 */
	private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat lineDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH: mm: ss");
	private LogDumper mLogDumper = null;
	/**
	 * Captured in onCreate; start passes it as a string to LogDumper, which keeps only lines
	 * containing it.
	 */
	private int MPID;
	/**
	 * Static, set by setFolderPath with a trailing slash; each new LogDumper writes into this
	 * folder.
	 */
	private static String PATH_LOGCAT;

	@Override
	public void onCreate() {
		super.onCreate();
		if (GlobalMethods.is_Debug)
			GlobalMethods.Log("IPLogService" + "onCreate()",
					"On create of log service==========");

		// onCreate runs before onStartCommand, so the pid is set before start can use it.
		MPID = android.os.Process.myPid();
		if (GlobalMethods.is_Debug)
			GlobalMethods.Log("IPLogService" + "onCreate()",
					"Mpid in oncreate is=======" + MPID);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mLogDumper stays null when is_Debug is false or start never ran.
		if (mLogDumper != null)
			mLogDumper.stopLogs();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// logging is only started in debug builds
		if (GlobalMethods.is_Debug) {
			GlobalMethods.Log("IPLogService" + "onStartCommand()",
					"On Start commonad of log service is=======");
			String path = returnFolderPath();
			GlobalMethods.Log("IPLogService" + "onStartCommand()",
					"Path of logcat in service========" + path);
			start(path);
		}
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand and start again; start reuses a live dumper instead of adding a second.
		return START_STICKY;
	}

	/**
	 * Uses GlobalMethods.sDefaultLogFilePath under external storage when it is mounted, otherwise
	 * a "Logs" folder in the app's private files directory.
	 */
	private String returnFolderPath() {
		String path = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + GlobalMethods.sDefaultLogFilePath;
		else
			path = getFilesDir().getAbsolutePath() + File.separator + "Logs";
		return path;
	}

	/**
	 * Takes the first non-null of getExternalStorage, getInternalStorage and the context's private
	 * "Logs" folder; onStartCommand does not use this overload.
	 */
	public String returnFolderPath(Context mcontext) {
		String result = getExternalStorage();
		if (result == null) {
			result = getInternalStorage();
		}
		if (result == null) {
			result = mcontext.getFilesDir().getAbsolutePath() + File.separator
					+ "Logs";
		}
		return result;
	}

	/**
	 * Starts from the PRIMARY_STORAGE variable, falling back to the external storage directory,
	 * keeps only the text before the first colon (so "/a:/b" becomes "/a") and swaps "sdcard0" for
	 * "sdcard1"; exceptions are swallowed, leaving whatever result held.
	 */
	public String getInternalStorage() {
		String result = null;
		try {
			result = System.getenv("PRIMARY_STORAGE");
			if (result == null) {
				result = Environment.getExternalStorageDirectory().toString();
			}

			if (result != null) {
				if (result.contains(":")) {
					int index = result.indexOf(":");
					result = result.substring(0, index);
				}

				if (result.contains("sdcard0")) {
					result = result.replace("sdcard0", "sdcard1");
				}
			}

			if (result == null) {
				result = Environment.getExternalStorageDirectory().toString();
			}
		} catch (Exception e) {

		}
		// The log subfolder is appended only when a base was found, so a null lets
		// returnFolderPath(Context) try its next option.
		if (result != null) {
			result = result + File.separator
					+ GlobalMethods.sDefaultLogFilePath;
		}
		return result;

	}

	/**
	 * Tries SECONDARY_STORAGE, then EXTERNAL_SDCARD_STORAGE if that is unset or empty, then the
	 * external storage directory, PHONE_STORAGE and EXTERNAL_STORAGE2 while still null; the colon
	 * trim and "sdcard1" to "sdcard0" swap mirror getInternalStorage.
	 */
	public String getExternalStorage() {
		String result = null;
		{
			try {
				result = System.getenv("SECONDARY_STORAGE");
				if (null == result || result.length() == 0) {
					result = System.getenv("EXTERNAL_SDCARD_STORAGE");
				}

				if (result == null) {
					result = Environment.getExternalStorageDirectory()
							.toString();
				}
				if (result == null) {
					result = System.getenv("PHONE_STORAGE");
				}
				if (result == null) {
					result = System.getenv("EXTERNAL_STORAGE2");
				}
				if (result != null) {
					if (result.contains(":")) {
						int index = result.indexOf(":");
						result = result.substring(0, index);
					}

					if (result.contains("sdcard1")) {
						result = result.replace("sdcard1", "sdcard0");
					}
				}
			} catch (Exception e) {

			}
		}
		if (result != null) {
			result = result + File.separator
					+ GlobalMethods.sDefaultLogFilePath;
		}
		return result;
	}

	/**
	 * The constructor opens both files and builds the command; run streams lines until stopLogs or
	 * end of output; its finally block releases the process, reader and streams.
	 */
	public class LogDumper extends Thread {
		private Process logcatProc;
		private BufferedReader MReader = null;
		/**
		 * Written by stopLogs on the caller's thread and read by run on this one.
		 */
		private boolean mRunning = true;
		String cmds = null;
		private String MPID;
		private String dir;
		private FileOutputStream out = null;
		private FileOutputStream out_self = null;

		public LogDumper(String pid, String dir) {
			if (!GlobalMethods.is_Debug)
				return; // nothing is logged in release builds
			MPID = pid;
			this.dir = dir;

			try {
				// Records the current main file name as "logcat-" plus the formatted day plus
				// ".log".
				GlobalMethods.LastLogdate = "logcat-"
						+ fileDateFormat.format(new Date()) + ".log";
				System.out.println("Log Path:" + dir);
				originalPath = new File(dir, "logcat-"
						+ fileDateFormat.format(new Date()) + ".log");
				orginalSelfPath = new File(dir, "logcat-"
						+ fileDateFormat.format(new Date()) + "_self.log");

				System.out.println("originalPath: "
						+ originalPath.getAbsolutePath());
				System.out.println("orginalSelfPath: "
						+ orginalSelfPath.getAbsolutePath());

				// The folder must exist before createNewFile, which otherwise fails; such failures
				// are swallowed.
				if (!new File(dir).exists()) {
					new File(dir).mkdirs();
				}

				try {
					if (!originalPath.exists()) {
						System.out.println("originalPath: "
								+ originalPath.getAbsolutePath());
						originalPath.createNewFile();
					}
				} catch (Exception e) {

				}

				try {
					if (!orginalSelfPath.exists()) {
						System.out
								.println("coming in path create at self service========");
						System.out.println("orginalSelfPath: "
								+ orginalSelfPath.getAbsolutePath());
						orginalSelfPath.createNewFile();
					}
				} catch (Exception e) {

				}

				// Append mode lets a service restart on the same day add to the existing file
				// rather than truncate it.
				out = new FileOutputStream(originalPath, true);
				out_self = new FileOutputStream(orginalSelfPath, true);
			} catch (FileNotFoundException e) {
			}

			cmds = "logcat *:e *:i | grep \"(" + MPID + ")\"";
		}

		public void stopLogs() {
			mRunning = false;
			// Ending logcat ends the blocked readLine, so run closes the reader and the files.
			Process proc = logcatProc;
			if (proc != null)
				proc.destroy();
		}

		@Override
		public void run() {
			try {
				System.out.println("run method executed of log dumpper=========");
				// The process output is read line by line through a reader with a 1024-character
				// buffer.
				logcatProc = Runtime.getRuntime().exec(cmds);
				MReader = new BufferedReader(new InputStreamReader(
						logcatProc.getInputStream()), 1024);

				String line = null;
				// stopLogs ends logcat, so readLine returns and the loop stops at once.
				while (mRunning && (line = MReader.readLine()) != null) {
					if (!mRunning) {
						break;
					}
					// Blank lines are skipped before any file work.
					if (line.length() == 0) {
						continue;
					}
					try {
						if (!new File(dir).exists()) {
							new File(dir).mkdirs();
						}
						// The dated names are rebuilt for every line in the dumper's folder, so
						// when the date changes a new file is created and the stream is reopened
						// on it.
						String path = dir;
						originalPath = new File(path, "logcat-"
								+ fileDateFormat.format(new Date()) + ".log");
						orginalSelfPath = new File(path, "logcat-"
								+ fileDateFormat.format(new Date())
								+ "_self.log");
						try {
							// A missing file means the day changed or the file was removed: the
							// file is created and out is replaced with a stream on it, while an
							// existing file keeps the current stream. The first line after
							// midnight takes this path.
							if (!originalPath.exists()) {
								originalPath.getParentFile().mkdirs();
								originalPath.createNewFile();
								if (out != null) {
									out.close();
									out.flush();
									out = null;
								}
								out = new FileOutputStream(originalPath, true);
							}
						} catch (Exception e) {

						}

						try {
							if (!orginalSelfPath.exists()) {
								orginalSelfPath.getParentFile().mkdirs();
								orginalSelfPath.createNewFile();
								if (out_self != null) {
									out_self.close();
									out_self.flush();
									out_self = null;
								}
								out_self = new FileOutputStream(
										orginalSelfPath, true);
							}
						} catch (Exception e) {

						}

						// Only lines containing the pid string are written; the text is time
						// stamp, raw line, "  App Version:", version and newline, passed through
						// GlobalMethods.encript_log_msg_print and converted with the default
						// charset.
						if (out != null && line.contains(MPID)) {
							out.write(GlobalMethods.encript_log_msg_print(
									lineDateFormat.format(new Date()) + line
											+ "  App Version:"
											+ GlobalMethods.getAppVersion(LogService.this.getApplicationContext())
											+ "\n").getBytes());
							// The self file receives only the subset from System.out or System.err
							// or mentioning "Amazon".
							if (line.contains("System.out")
									|| line.contains("System.err")
									|| line.contains("Amazon")) {
								out_self.write(GlobalMethods.encript_log_msg_print(
												lineDateFormat.format(new Date()) + line
														+ "  App Version:"
														+ GlobalMethods.getAppVersion(LogService.this.getApplicationContext())
														+ "\n").getBytes());
							}
						}
					} catch (Exception e) {

					}
				}
			} catch (IOException e) {
				if (GlobalMethods.is_Debug)
					GlobalMethods.Log("IPLogService" + "run()",
							"here your log is finish catch ");
			} catch (Resources.NotFoundException f) {

			} finally {
				// Runs whether the loop ended by stopLogs, end of output or an exception.
				if (logcatProc != null) {
					if (GlobalMethods.is_Debug)
						GlobalMethods.Log("IPLogService" + "finally()",
								"here your log is finish finally");
					logcatProc.destroy();
					logcatProc = null;
				}
				if (MReader != null) {
					try {
						MReader.close();
						MReader = null;
					} catch (IOException e) {
					}
				}
				if (out != null) {
					try {
						out.close();
						out_self.close();
					} catch (IOException e) {
					}
					out = null;
					out_self = null;
				}
			}
		}
	}

	/**
	 * setFolderPath throws IllegalArgumentException when the path is not a directory; the catch
	 * below swallows it, so no dumper starts.
	 */
	public void start(String dir) {
		if (GlobalMethods.is_Debug)
			GlobalMethods.Log("IPLogService" + "start()",
					"in start method of log service=========");
		if (GlobalMethods.is_Debug)
			GlobalMethods.Log("IPLogService" + "start()",
					"Log directory is=========" + dir);

		try {
			setFolderPath(dir);

			// A dumper is built only when none exists or the previous thread has died, so repeated
			// start commands never run two readers.
			if (mLogDumper == null) {
				if (GlobalMethods.is_Debug) {
					GlobalMethods.Log("IPLogService" + "start()",
							"Log dumper is null==========");

					mLogDumper = new LogDumper(String.valueOf(MPID), PATH_LOGCAT);
					mLogDumper.start();
				}
			} else {
				if (GlobalMethods.is_Debug) {
					GlobalMethods.Log("IPLogService" + "start()",
							"Log dumper is not null==========");

					GlobalMethods.Log("IPLogService" + "start()",
							"Thread is start=====" + getThreadIsStart());

					if (!getThreadIsStart()) {
						mLogDumper = null;
						mLogDumper = new LogDumper(String.valueOf(MPID),
								PATH_LOGCAT);
						mLogDumper.start();
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * isAlive is false both before the thread starts and after run returns.
	 */
	public boolean getThreadIsStart() {
		if (mLogDumper != null) {
			return mLogDumper.isAlive();
		} else
			return false;

	}

	private void setFolderPath(String folderPath) {
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// mkdirs' result is not checked; this test covers both a failed creation and a path that
		// names a file.
		if (!folder.isDirectory()) {
			throw new IllegalArgumentException(
					"The folder path is Not a logcat Directory:" + folderPath);
		}

		// For example "/x/Logs" becomes "/x/Logs/".
		if (!folderPath.endsWith("/")) {
			folderPath += "/";
		}
		PATH_LOGCAT = folderPath;

		if (GlobalMethods.is_Debug)
			GlobalMethods.Log("IPLogService" + "setFolderPath()",
					"path logcat is=====" + PATH_LOGCAT);

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

}
