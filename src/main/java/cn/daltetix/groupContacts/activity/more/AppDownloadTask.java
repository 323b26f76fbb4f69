/*
 * Downloads a file from a URL to a local path on a background thread, sending byte progress to the
 * AppUpdateActivity's progress bar and text. It finishes with a status code that onPostExecute
 * turns into a message. It is started with two strings, the source URL and then the save path.
 * download stores the path in downloadPath so onPostExecute can pass it to the install prompt.
 * cancel only raises a flag, which the copy loop checks before writing each chunk.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.AsyncTask;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 应用程序下载任务
 */
final class AppDownloadTask extends AsyncTask {
	final AppUpdateActivity activity;
	
	AppDownloadTask(AppUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	//下载文件路径
	String downloadPath;
	
	/**
	 * Takes effect only between reads: the loop returns status 5 before writing the next chunk it
	 * has read.
	 */
	public final void cancel() { 
		this.cancelled = true;
	}
	
	private boolean cancelled = false;
 
	@Override 
	protected final Object doInBackground(Object[] params) { 
		return download((String[])params);
	} 
	
	@Override 
	protected final void onPostExecute(Object result) {
		// Status codes from download are 4 for finished, 3 for failed and 5 for cancelled; any
		// other value leaves the text unchanged.
		Integer status = (Integer)result;
		switch(status)
		{
			//下载完成
			case 4:
				activity.downloadText.setText(activity.getString(R.string.message_download_finish));
				//询问是否安装
				activity.showDownloadCompleteDialog(downloadPath);
				break;
		
			//下载失败
			case 3:
				activity.downloadText.setText(activity.getString(R.string.message_download_error));
				break;
		
			//下载取消
			case 5:
				activity.downloadText.setText(activity.getString(R.string.message_download_cancel));
				break;
		}
		
		super.onPostExecute(result); 
	} 
	
	private Integer download(String[] params)
	{
		String downloadUrl = params[0];
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(downloadUrl);
		
		downloadPath = params[1];
		
		try
		{
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fos = null;
			if(is != null)
			{
				File apkFile = new File(downloadPath);
				fos = new FileOutputStream(apkFile);
				byte[] buf = new byte[1024];
				int ch = -1;
				//已取得字节数
				int count = 0;
				
				while((ch = is.read(buf)) != -1)
				{
					if(cancelled)
					{
						return 5;
					}
					fos.write(buf, 0, ch);
					count += ch;
					// Pairs the running total with the Content-Length; for example, after 50 full
					// reads of 1024 bytes, count is 51200.
					publishProgress(new Integer[] { count, (int)length });
				}
			}   
			if(fos != null)
			{
				fos.flush();
				fos.close();
			}
		}
		catch(Exception e)
		{
			ContactUtils.logException("download app", e);
			return 3;
		}
		
		return 4;
	}
	
	/**
	 * The first parameter of data is current downloaded amount of file and the second is total size of file.
	 */
	@Override 
	protected final void onProgressUpdate(Object[] progress) { 
		Integer[] values = (Integer[])progress;
		
		// Example: 51200 of 204800 bytes gives 5120000 / 204800 = 25 percent, and the tip is
		// formatted with 25, 50 and 200, the last two in kilobytes by integer division.
		int percent = values[0] * 100 / values[1];
		//设置进度条
		activity.downloadProgressBar.setProgress(percent);
		
		activity.downloadText.setText(String.format(activity.getString(R.string.message_downloading_tip), 
				new Object[]{ percent, values[0] / 1024, values[1]/1024 }));
		
		super.onProgressUpdate(values);
	} 
}
