/*
 * Centres one tree sprite in the window and plays a three-frame shake on repeat. Each frame change
 * counts up Cache.treeInt. Past Cache.treeMaxInt, the sprite's actions pause, the count resets,
 * and the Cache flags report the shake as done. restartShake resumes from that paused state.
 */
package com.taltaren;

import com.data.Cache;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Animation.IAnimationCallback;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

public class TreeAnimation extends Layer implements IAnimationCallback {


    private float ITEM_WIDTH = 0;
    private float ITEM_HEIGHT = 0;

    private Sprite sprite;
    private Animate animate;



    public TreeAnimation() {


        WYSize size = Director.getInstance().getWindowSize();

        //创建元素
        ITEM_WIDTH = ResolutionIndependent.resolveDp(60);
        ITEM_HEIGHT = ResolutionIndependent.resolveDp(60);

        sprite = Sprite.make(R.drawable.tree1);


        addChild(sprite);
        // The sprite is placed at the window centre, whatever its size.
        sprite.setPosition(size.width / 2, size.height / 2);


        // Frames tree1, tree1 and tree2 at 0.2 s each, so the first pose holds for 0.4 s of every
        // 0.6 s cycle.
        Animation anim = (Animation) new Animation(0, 0.2f, new int[] { Cache.tree1, Cache.tree1, Cache.tree2 }).autoRelease();


        anim.setCallback(this);


        animate = (Animate) Animate.make(anim).autoRelease();


        sprite.runAction((Action) RepeatForever.make(animate).autoRelease());


    }

    @Override
    public void onAnimationEnded(int tag) {

    }

    @Override
    public void onAnimationFrameChanged(int tag, int frameIndex) {

        // For example, with treeMaxInt 10 the shake pauses on the eleventh frame change, because
        // the test is strictly greater.
        Cache.treeInt++;
        Cache.treeShakeBool = true;
        if (Cache.treeInt > Cache.treeMaxInt){
            Cache.setTreeBools(true);

            Cache.treeInt = 0;
            // Pausing leaves the RepeatForever attached to the sprite.
            sprite.pauseAllActions();
            Cache.treeShakeBool = false;
        }



    }


    /**
     * Starts the shake again with a new RepeatForever built on the same animate, in place of the
     * paused one.
     */
    public void restartShake(){
        // Stopping first drops the paused repeat so that the sprite never holds two repeats at
        // once.
        sprite.stopAllActions();
        sprite.runAction((Action) RepeatForever.make(animate).autoRelease());


    }
}
