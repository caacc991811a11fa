// Stand-in for the 2D engine's frame Animation: frames of equal delay, reported to its callback.
package com.wiyun.engine.nodes;

public class Animation {

	public interface IAnimationCallback {
		void onAnimationEnded(int tag);

		void onAnimationFrameChanged(int tag, int frameIndex);
	}

	private final int mId;
	private final float mDelay;
	private final int mFrameCount;
	private IAnimationCallback mCallback;

	public Animation(int id, float delay, int[] frames) {
		mId = id;
		mDelay = delay;
		mFrameCount = frames.length;
	}

	public void setCallback(IAnimationCallback callback) {
		mCallback = callback;
	}

	public Animation autoRelease() {
		return this;
	}

	/**
	 * Shows the frame due after elapsed seconds, shown being the frame shown so far (-1: none).
	 * Returns the frame now shown, or -1 once every frame has had its delay.
	 */
	public int update(float elapsed, int shown) {
		int frame = Math.min((int) (elapsed / mDelay), mFrameCount - 1);
		if (frame != shown && mCallback != null)
			mCallback.onAnimationFrameChanged(mId, frame);
		if (elapsed < mDelay * mFrameCount)
			return frame;
		if (mCallback != null)
			mCallback.onAnimationEnded(mId);
		return -1;
	}
}
