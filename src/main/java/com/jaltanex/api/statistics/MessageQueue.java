package com.jaltanex.api.statistics;

import android.content.Context;

import com.jaltanex.api.statistics.beans.StatisticsInfo;
import com.jaltanex.api.utiles.SysUtile;

/**
 * Keeps statistics events in the database and sends them on a worker: a sent event is deleted; a
 * failed one stays, its postTime counted up, for the next try (the next post, or the next start).
 */
public class MessageQueue {
	private final DBUtils db;
	private final Object sending = new Object();

	public MessageQueue(Context context) {
		db = DBUtils.getDataBaseInstance(context);
	}

	/** Sends what an earlier run left unsent. */
	public void create() {
		flush();
	}

	public void postMessage(StatisticsInfo info) {
		db.saveStatistics(info);
		flush();
	}

	private void flush() {
		SysUtile.getTaskExcutor().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (sending) {
					for (StatisticsInfo info : db.getStatistics()) {
						if (info.send()) {
							db.deleteStatistics(info);
						} else {
							info.postTime++;
							db.updatePostTime(info);
							return;
						}
					}
				}
			}
		});
	}
}
