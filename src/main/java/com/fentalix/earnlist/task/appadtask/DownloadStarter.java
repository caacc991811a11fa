package com.fentalix.earnlist.task.appadtask;

final class DownloadStarter implements Runnable {
	private DownloadApkService service;

	DownloadStarter(final DownloadApkService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		this.service.download(this.service.downloadQueue.size() - 1);
	}

}
