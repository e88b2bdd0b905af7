/*
 * Reacts to package-installed broadcasts. When the charge widget is installed, it empties the
 * files in the app's private charge directory. For any other package it goes through the download
 * manager's tasks, and for each task whose package matches it cancels that task's notification and
 * reports action 8. Broadcast data is kept in fields that the helper methods read, so the helpers
 * only work after onReceive has set those fields.
 */
package cn.draritro.sdk;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.draritro.sdk.task.DownloadManager2;
import cn.draritro.sdk.task.DownloadTask;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.SdkUtils;

import java.io.File;
import java.util.List;

/**
 * @Description: 监听安装广播, 移除通知以及发安装统计
 */
public class InstallReciver extends BroadcastReceiver {

	// 通知管理者
	private NotificationManager notificationManager;
	private Context context;
	// 新安装到手机上的程序的包名
	private String packageName;
	// 等待安装的程序集合
	private List pendingPackages;

	private DownloadManager2 jobStore;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			this.context = context;
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			//获得安装包的信息
			packageName = intent.getDataString();
			DebugLog.debug("packageName" + packageName);
			// The data string has the form package:<name>, so stripping the prefix leaves the bare
			// name. For example, package:cn.kkk5.charge.widget becomes cn.kkk5.charge.widget.
			String tempPackage = packageName.replace("package:", "");
			if(tempPackage.equals("cn.kkk5.charge.widget")){//充值插件已安装，清理下载的文件
				clearChargeFiles();
			}else{
				//获取下载管理器
				jobStore = DownloadManager2.getInstance(context);
				pendingPackages = jobStore.getTasks();
				//在下载任务中查找刚安装的包
				handleInstalledPackages(pendingPackages);
			}
		}
	}
	
	private void clearChargeFiles() {
		File chargeFile = new File(context.getFilesDir(), "charge");
		if(chargeFile.exists()){
			// Only the direct entries of the directory are deleted. Subdirectories are not walked,
			// and a non-empty one fails to delete.
			if(!chargeFile.isFile()){
				File[] files = chargeFile.listFiles();
				for(int i = 0; files != null && i < files.length; i ++){
					File file = files[i];
					file.delete();
				}
			}
		}
	}

	/**
	 * 安装完成指定包后需要给自己的服务器上报
	 * 
	 * @param packages
	 *            等待安装的文件
	 */
	private void handleInstalledPackages(List packages) {
		for (int i = 0, size = packages.size(); i < size; i++) {
			DownloadTask job = (DownloadTask) packages.get(i);
			DebugLog.debug("packagejob:" + job.getPackageName());
			// The packageName field still holds the package: prefix, so the task's name is given
			// the same prefix before the comparison.
			if (("package:" + job.getPackageName()).equals(packageName)) {
				notificationManager.cancel(job.getNotificationId());
				// 上报安装完成
				SdkUtils.reportAction(context, "8");
			} else {
				DebugLog.debug("not our package");
			}
		}
	}

}
