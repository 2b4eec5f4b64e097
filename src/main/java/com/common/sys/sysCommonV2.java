/*
 * Static helpers shared across the app: one tracked progress dialog, dp and px conversion,
 * foreground-process and running-service checks, empty-string and URL tests, a file-existence
 * test, and queued alert sounds. The sound requests playSound, playSystemSound and playRefundSound
 * only raise static flags. The runnable r, started by startAutoSoundThread, checks those flags
 * every second and calls playSoundReal or playRefundSoundReal, which clear them only once playback
 * has started. Those playback methods and the urge and silent ones share mediaPlayer, while the
 * timeout sound has its own player, and lastSound makes pending order and refund sounds take
 * turns. Both handlers are created during class initialization with new Handler(), so the first
 * use of the class must come from a thread that has a Looper.
 */
package com.common.sys;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.amap.api.navi.R;
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.io.File;
import java.util.List;

public class sysCommonV2 {

	/**
	 * Static, so a dialog shown from one screen can be hidden from anywhere; it is null when
	 * nothing is tracked.
	 */
	private static ProgressDialog dialog = null;
	/**
	 * Shows a cancelable dialog with an empty title.
	 */
	public static void showProgressDialog(Context con) {
		showProgressDialog(con, "", true);
	}

	public static void showProgressDialog(Context con, String strMsg) {
		showProgressDialog(con, strMsg, true);
	}

	/**
	 * strMsg becomes the dialog title above a fixed message, and the spinner is indeterminate;
	 * bCancel decides whether the back key can close it. If show throws, the exception is
	 * swallowed and dialog stays null.
	 */
	public static void showProgressDialog(Context con, String strMsg, boolean bCancel) {
		// Only one dialog is tracked. Any earlier one is dismissed before the reference is replaced.
		// A null context leaves no dialog.
		hideProgressDialog();
		if (con == null) {
			return;
		}
		try {
			dialog = ProgressDialog.show(con, strMsg, "请稍候……", false, bCancel);

		} catch (Exception e) {
		}
	}
	
	/**
	 * Calling this with nothing shown only clears the field.
	 */
	public static void hideProgressDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
		// Cleared even when dismiss threw, so the next show starts fresh.
		dialog = null;
	}


	/**
	 * Scales by screen density and adds 0.5 before truncating, which rounds positive results to
	 * the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding: 28 px at density 2.75 gives about 10.18 + 0.5,
	 * truncated to 10.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * True only when a running process named exactly like the package has foreground importance; a
	 * null process list yields false.
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares the class name of each of up to 100 running services with serviceName by exact
	 * equality, so serviceName must be the fully qualified class name.
	 */
	public static boolean isServiceWork(Context mContext, String serviceName)
	{
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(100);
		if(myList.size() <= 0)
		{
			return false;
		}
		int size = myList.size();
		for(int i=0;i<size;i++)
		{
			String mName = myList.get(i).service.getClassName().toString();
			if(mName.equals(serviceName))
			{
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	/**
	 * Only null and "" count as empty here; a string of spaces counts as not null.
	 */
	public static boolean isNotNull(String strs) {
		return (null != strs && !strs.equals("")) ? true : false;
	}

	public static boolean isNull(String strs) {
		return (null == strs || strs.equals("")) ? true : false;
	}

	/**
	 * True for a string longer than four characters whose first four letters are http in any case,
	 * so https URLs pass and the bare word http does not.
	 */
	public static boolean isNetUrl(String url) {
		boolean ret = false;
		try {
			if (isNotNull(url) && url.length() > 4) {
				if ("http".equalsIgnoreCase(url.substring(0, 4))) {
					ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * True only for a non-empty string that does not start with http, such as a local file path.
	 */
	public static boolean isNotNetUrl(String url) {
		return (isNull(url) || isNetUrl(url)) ? false : true;
	}

	/**
	 * Directories also count as existing; a null path makes the File constructor throw, which
	 * returns false.
	 */
	public static boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Shared by the order, refund, urge and silent sounds; each releases the old instance before
	 * creating a new one, and a playing instance holds back queued sounds.
	 */
	private static MediaPlayer mediaPlayer;
	/**
	 * Kept apart so the timeout sound does not replace mediaPlayer; playSoundReal waits while it
	 * plays.
	 */
	private static MediaPlayer timeOutMediaPlayer;//超时提示的
	/**
	 * Pending-request flags read by r; each stays set until a play of its kind starts.
	 */
	private static boolean needPlayNewOrder = false;
	private static boolean needPlaySystemNewOrder = false;
	private static boolean needPlayRefundOrder = false;
	/**
	 * 1 after an order sound, 2 after a refund or urge sound, 0 after a tick of r with nothing
	 * pending.
	 */
	private static int lastSound = 0;
	/**
	 * System plays counted since the last playSystemSound; the repeater stops when this equals
	 * sysCountTotal.
	 */
	private static int sysCount = 0;
	public static int sysCountTotal = 1;//订单来的时候提醒N次；
	/**
	 * Queues a normal order sound; clearing the system flag selects the plain file path in
	 * playSoundReal, though a running repeater can raise it again.
	 */
	public static void playSound() {
		needPlayNewOrder = true;
		needPlaySystemNewOrder = false;
	}

	/**
	 * Starts the repeater after 500 ms. It re-raises both flags every 3 s until playSoundReal has
	 * counted sysCountTotal system plays.
	 */
	public static void playSystemSound() {
		sysCount = 0;
		needPlaySystemNewOrder = true;
		needPlayNewOrder = true;
		mHandler2.postDelayed(runnable,500);

	}

	/**
	 * Handler for the system-order repeater, separate from mHandler so that removing runnable
	 * leaves r running.
	 */
	private static Handler mHandler2 = new Handler();
	/**
	 * Raises both flags and reposts itself every 3 s; only playSoundReal removes it.
	 */
	private static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			needPlaySystemNewOrder = true;
			needPlayNewOrder = true;
			mHandler2.postDelayed(this,3000);
		}
	};

	/**
	 * Queues a refund sound for the next tick of r.
	 */
	public static void playRefundSound() {
		needPlayRefundOrder = true;
	}

	/**
	 * Nulls the field after release so later isPlaying checks never reach a released player.
	 */
	private static void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Plays the timeout sound at once, not through the flags, with a 1 s vibration, but only when
	 * neither player is busy; starting it also drops a pending refund request.
	 */
	public static void playTimeOutSound() {
		try {
			if((timeOutMediaPlayer == null || !timeOutMediaPlayer.isPlaying())){
				if(timeOutMediaPlayer != null){
					// A finished timeout player is released before the new one is created.
					timeOutMediaPlayer.release();
					timeOutMediaPlayer = null;
				}
				if(mediaPlayer != null ){
					if(mediaPlayer.isPlaying()){
						// mediaPlayer is busy, so nothing plays and the timeout request is dropped
						// rather than queued.
						;
					}else{
						timeOutMediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.string.amap_navi_broadcast_remind);
						timeOutMediaPlayer.start();
						needPlayRefundOrder = false;
						((Vibrator)MyApplication.getContext().getSystemService(MyApplication.getContext().VIBRATOR_SERVICE)).vibrate(1000);
					}
				}else{
					timeOutMediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.string.amap_navi_broadcast_remind);
					timeOutMediaPlayer.start();
					needPlayRefundOrder = false;
					((Vibrator)MyApplication.getContext().getSystemService(MyApplication.getContext().VIBRATOR_SERVICE)).vibrate(1000);
				}

			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Interrupts whatever mediaPlayer is playing, unlike the queued sounds, and counts as a
	 * refund-type play for the alternation in r.
	 */
	public static void playUrgeOrderSound() {

		if(mediaPlayer!=null && mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
		try {
			releaseMediaPlayer();
			mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.string.amap_navi_preference_default_tts_role);
			mediaPlayer.start();
			lastSound = 2;
			needPlayRefundOrder = false;
		} catch(Exception e ){
			e.printStackTrace();
		}

	}
	@TargetApi(19)
	public static void playSoundReal() {
		new SharePreferenceUtils(MyApplication.getContext());
		// Falls back to the package name when no area code is stored, so the file name part of the
		// path is never empty.
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		if(ValidateUtil.isNull(area_code)){
			area_code = MyApplication.getContext().getPackageName();
		}

		String soundPath = "";

		// Picks the per-area file under /o2ops on external storage: for area A1 a system order
		// uses systemorderA1.mp3, otherwise A1.mp3.
		if(needPlaySystemNewOrder){
			soundPath = Environment.getExternalStorageDirectory() + "/o2ops/systemorder" + area_code + ".mp3";
		}else{
			soundPath = Environment.getExternalStorageDirectory() + "/o2ops/"+area_code+".mp3";
		}

		// Returning here leaves the flags set, so r retries on its next tick once playback ends.
		if(mediaPlayer != null ){
			if(mediaPlayer.isPlaying()){
				return;
			}
		}

		if(timeOutMediaPlayer != null ){
			if(timeOutMediaPlayer.isPlaying()){
				return;
			}
		}
		// A finished player is released before either branch below creates a new one.
		releaseMediaPlayer();

		// Without the per-area file a built-in resource plays instead, and only the system variant
		// vibrates.
		if(TextUtils.isEmpty(soundPath) || !fileIsExists(soundPath)){
			try {
				if(needPlaySystemNewOrder){
					mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.string.amap_navi_guide_end);
					((Vibrator)MyApplication.getContext().getSystemService(MyApplication.getContext().VIBRATOR_SERVICE)).vibrate(1000);
				}else{
					mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.string.amap_navi_guide_from);
				}
				mediaPlayer.start();
				lastSound = 1;
				if(needPlaySystemNewOrder){
					needPlaySystemNewOrder = false;
					// sysCount advances on each system play. With sysCountTotal 1, the first
					// system play removes the repeater.
					sysCount++;
					if(sysCount == sysCountTotal){
						mHandler2.removeCallbacks(runnable);
					}
				}
				if(needPlayNewOrder){
					needPlayNewOrder = false;
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			return;
		}

		// prepare runs synchronously; if any step throws, the flags stay set and the next tick of
		// r retries.
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(soundPath);
			mediaPlayer.prepare();
			mediaPlayer.start();
			lastSound = 1;
			if(needPlaySystemNewOrder){
				needPlaySystemNewOrder = false;
				sysCount++;
				if(sysCount == sysCountTotal){
					mHandler2.removeCallbacks(runnable);
				}
			}
			if(needPlayNewOrder){
				needPlayNewOrder = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Works like playSoundReal but reads the refund file under /o2ops/refund, and it waits only
	 * for mediaPlayer, not for the timeout player.
	 */
	@TargetApi(19)
	public static void playRefundSoundReal() {
		new SharePreferenceUtils(MyApplication.getContext());
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		if(ValidateUtil.isNull(area_code)){
			area_code = MyApplication.getContext().getPackageName();
		}
		String soundPath =  Environment.getExternalStorageDirectory() + "/o2ops/refund/"+area_code+".mp3";
		if(mediaPlayer != null ){
			if(mediaPlayer.isPlaying()){
				return;
			}
		}
		releaseMediaPlayer();
		if(TextUtils.isEmpty(soundPath) || !fileIsExists(soundPath)){
			try {
				mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.string.amap_navi_poi_input_type_dest);
				mediaPlayer.start();
				lastSound = 2;
				needPlayRefundOrder = false;
			} catch(Exception e ){
				e.printStackTrace();
			}
			return;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(soundPath);
			mediaPlayer.prepare();
			mediaPlayer.start();
			lastSound = 2;
			needPlayRefundOrder = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drives r; like mHandler2 it is created when the class is initialized.
	 */
	private static Handler mHandler = new Handler();
	/**
	 * Each call starts another self-reposting chain of r, so two calls make it tick twice a
	 * second.
	 */
	public static void startAutoSoundThread() {
		mHandler.postDelayed(r, 500);
	}

	private static Runnable r = new Runnable() {
		@Override
		public void run() {
			if(needPlayNewOrder && needPlayRefundOrder){
				// both pending: alternate with whichever sound played last
				switch (lastSound) {
					// Example: an order sound played last (1) and both kinds are pending, so the
					// refund plays and sets 2, and the next tick plays the order.
					case 1:
						playRefundSoundReal();
						break;
					case 2:
						playSoundReal();
						break;
					// 0 means nothing was pending on an earlier tick, so the order sound goes
					// first.
					default:
						playSoundReal();
						break;
				}
			} else if(needPlayNewOrder){
				playSoundReal();
			} else if(needPlayRefundOrder){
				playRefundSoundReal();
			} else{
				lastSound = 0;
			}
			// Reposts every second whatever happened, including ticks where a busy player made the
			// play return early.
			mHandler.postDelayed(this, 1000);
		}
	};


	/**
	 * Plays a built-in resource only when mediaPlayer is idle, and leaves the flags and lastSound
	 * unchanged.
	 */
	@TargetApi(19)
	public static void playSilentSoundReal() {
		new SharePreferenceUtils(MyApplication.getContext());
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		String soundPath =  Environment.getExternalStorageDirectory() + "/o2oshop/"+area_code+".mp3";
		try {
			if(mediaPlayer == null || !mediaPlayer.isPlaying() ){
					releaseMediaPlayer();
					mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.string.amap_navi_poi_input_type_mid);
					mediaPlayer.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}


	}
}
