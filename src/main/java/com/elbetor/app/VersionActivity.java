/*
 * Fills in the update screen's hooks with this app's resources. They give the version message and
 * progress-number text views, the progress bar and the layout, and the notification layout with
 * its file-name, progress and rate view ids. They also give the launcher icon and WelcomeActivity.
 * Each hook only looks up a view or returns a fixed value, and the download address returned is
 * null.
 */
package com.elbetor.app;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.library.update.VersionBaseActivity;

public class VersionActivity extends VersionBaseActivity{

	@Override
	protected TextView setVermsg() {
		return (TextView)this.findViewById(R.id.vermsg);
	}

	@Override
	protected TextView setNum() {
		return (TextView)this.findViewById(R.id.progressNum);
	}

	@Override
	protected boolean setIsNowOpen() {
		return true;
	}

	@Override
	protected ProgressBar setProgress() {
		return (ProgressBar)this.findViewById(R.id.progress);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.version;
	}

	@Override
	protected String downLoadUrl() {
		return null;
	}

	@Override
	protected int setNotificationLayout() {
		return R.layout.download_notification_layout;
	}

	@Override
	protected int setApkTextViewId() {
		return R.id.fileName;
	}

	@Override
	protected int setProgressBarId() {
		return R.id.Nprogress;
	}

	@Override
	protected int setRateTextViewId() {
		return R.id.rate;
	}

	@Override
	protected int setIconId() {
		return R.drawable.ic_launcher;
	}

	@Override
	protected Class<?> setOnClikActivity() {
		return WelcomeActivity.class;
	}

}
