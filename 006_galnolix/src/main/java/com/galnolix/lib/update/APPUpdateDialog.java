/*
 * Shows an app-update dialog whose OK button checks permissions, swaps the button row for a
 * progress row and starts the APK download through APPUpdateHelper, while cancel ends the app. A
 * DownLoadObserver drives the rest: each onNext moves the progress bar and percentage text, an
 * error turns the retry text into a link that brings the button row back, and completion hands the
 * saved file to the installer. The click handlers read view fields that initView assigns after
 * setting them, which works because no click can arrive before initView returns. The tips text is
 * applied only when the dialog is shown.
 */
package com.galnolix.lib.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnolix.lib.channel.easypermissions.PermissionsManager;
import com.galnolix.lib.hezi.GameConfig007;
import com.galnolix.lib.hezi.LayoutUtils;
import com.galnolix.lib.hezi.windows.BaseDialog;
import com.galnolix.lib.utils.FileUtil;
import com.galnolix.lib.utils.Log91;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

public class APPUpdateDialog extends BaseDialog {

	private String url;
	private String tips;
	private int sdk_version;
	private Activity activity;
	private View sdk007_ll_update_btn;
	private View sdk007_ll_update_progress;
	private ProgressBar progressBar;
	private TextView sdk007_tv_update_progress;
	private TextView sdk007_update_tips;
	private TextView iy_tv_re_download;
	/**
	 * Built once per dialog from the app id and target version, e.g. appId "abc" and version 12
	 * give "abc_12.apk", and reused by every task this dialog creates.
	 */
	String fileName;

	public APPUpdateDialog(Context context, String url, String tips, int sdk_version) {
		super(context);
		// The context must be an Activity, otherwise this cast throws ClassCastException; the
		// permission calls and the installer step rely on it.
		activity = (Activity) context;
		this.url = url;
		this.tips = tips;
		this.sdk_version = sdk_version;
		fileName = GameConfig007.appId + "_" + sdk_version + ".apk";
	}

	/**
	 * Returns null for a null or empty url so the caller shows a toast instead of downloading;
	 * otherwise the task targets FileUtil.getSDPath() with this dialog's fileName.
	 */
	private DownloadTask createDownloadTask(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		DownloadTask task = new DownloadTask(url);

		task.setDirectory(FileUtil.getSDPath());
		task.setFilename(fileName);
		return task;
	}

	public static APPUpdateDialog makeDialog(Context context, String url, String tips, int sdk_version) {
		return new APPUpdateDialog(context, url, tips, sdk_version);
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public int getLayout() {
		return LayoutUtils.getLayout(mContext, "sdk_007_dialog_app_update_host");
	}

	@Override
	public void initView(View root) {
		sdk007_ll_update_btn = root.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_ll_update_btn"));
		sdk007_ll_update_progress = root.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_ll_update_progress"));

		root.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_btn_update_ok")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without permission this only asks for it; nothing here resumes afterwards, so
				// the user must tap OK again once it is granted.
				if (!PermissionsManager.hasPermissions(activity)) {
					PermissionsManager.requestPermission(activity);
				} else {
					sdk007_ll_update_btn.setVisibility(View.GONE);
					sdk007_ll_update_progress.setVisibility(View.VISIBLE);
					// A new task is built on every OK tap, so a retry after an error starts a
					// separate download.
					DownloadTask downloadTask = createDownloadTask(url);
					if (downloadTask != null) {
						APPUpdateHelper.excDownload(activity, downloadTask, new DownLoadObserver() {
							@Override
							public void onError(Throwable e) {
								super.onError(e);
								Log91.e("下载失败");
								// The retry link only clears itself and restores the button row;
								// the actual restart happens through the OK button.
								iy_tv_re_download.setText("下载失败，点击重试");
								iy_tv_re_download.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										iy_tv_re_download.setOnClickListener(null);
										sdk007_ll_update_progress.setVisibility(View.GONE);
										sdk007_ll_update_btn.setVisibility(View.VISIBLE);
									}
								});
							}

							@Override
							public void onComplete() {
								super.onComplete();
								Log91.e("下载成功");
								iy_tv_re_download.setText("下载成功");
								// The path is rebuilt from the task's own directory and filename,
								// the same values createDownloadTask set; installApk returns
								// without action if the file is missing.
								APPUpdateHelper.installApk(mContext, downloadTask.getDirectory() + File.separator + downloadTask.getFilename());
							}

							@Override
							public void onNext(DownloadTask downloadTask) {
								super.onNext(downloadTask);
								int progress = downloadTask.getProgress();
								progressBar.setProgress(progress);
								// The bar and label show the same value, e.g. progress 42 shows as
								// "42%".
								String progresstext = progress + "%";
								sdk007_tv_update_progress.setText(progresstext);
							}

							@Override
							public void onSubscribe(Disposable d) {
								super.onSubscribe(d);
							}
						});
					} else {
						Toast.makeText(mContext, "下载链接失效", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Cancelling the update closes the activity and exits the process.
		root.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_btn_update_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)mContext).finish();
				System.exit(0);
			}
		});

		// Although these lookups come after the listeners are registered, they finish within
		// initView, before any listener can run.
		progressBar = root.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_update_progress"));
		sdk007_tv_update_progress = root.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_tv_update_progress"));
		sdk007_update_tips = root.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_tv_update_tips"));
		iy_tv_re_download = root.findViewById(LayoutUtils.getIdByName(mContext, "id", "iy_tv_re_download"));

		// The tips text is set in the show callback rather than directly here.
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				sdk007_update_tips.setText(tips);
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}

}
