/*
 * Runnable that runs one queued download on its own thread, bound to the queue position taken when
 * it is constructed.
 */
package com.fentalix.earnlist.task.appadtask;

final class DownloadStarter implements Runnable {
	private DownloadApkService service;
	/* 创建时（请求加入队列之后）的队列位置；线程开始前可能又有请求加入 */
	private final int queueId;

	DownloadStarter(final DownloadApkService service) {
		this.service = service;
		this.queueId = service.downloadQueue.size() - 1;
	}

	@Override
	public final void run() {
		this.service.download(this.queueId);
	}

}
