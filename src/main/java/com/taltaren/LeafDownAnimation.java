/*
 * Drops one animated leaf, a 55 by 34 dp box, from near the top of the window onto a ground edge
 * at the bottom, using a Box2D world. Construction sets gravity and the contact listener, then
 * builds the ground, then the dynamic body and its fixture. It ends by scheduling updates and
 * looping the Cache.leaf frames on that fixture. A contact only logs and sets stopBool, with no
 * broadcast and no change to Cache.
 */
package com.taltaren;

import android.app.Activity;
import android.view.KeyEvent;

import com.data.Cache;
import com.tree.Box2DLayer;
import com.wiyun.engine.box2d.Box2DRender;
import com.wiyun.engine.box2d.FixtureAnimation;
import com.wiyun.engine.box2d.collision.EdgeShape;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.box2d.dynamics.World.IContactListener;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class LeafDownAnimation extends Box2DLayer implements IContactListener {
    /**
     * The box size in pixels, set in the constructor from 55 dp by 34 dp, so the box is wider than
     * it is tall.
     */
    private float ITEM_WIDTH = 0;
    private float ITEM_HEIGHT = 0;
    private FixtureAnimation anim;
    private Body ball;
    private Fixture bodyFixture;
    /**
     * Set to true on any contact, and nowhere else in this class.
     */
    boolean stopBool = false;


    private Activity mContext;

     public LeafDownAnimation(Activity context,Scene s,float move,float moveY){

     this.mContext = context;
    WYSize size = Director.getInstance().getWindowSize();

     // Negative y gravity moves the leaf toward the ground edge at y=0.
     mWorld.setGravity(0, -10);
     mWorld.setContactListener(this);
    ITEM_WIDTH = ResolutionIndependent.resolveDp(55);
    ITEM_HEIGHT = ResolutionIndependent.resolveDp(34);



    mWorld.setGravity(0, -10);


    mBox2D.setDebugDraw(false);

     Box2DRender render = Box2DRender.make();

     mBox2D.setBox2DRender(render);

     BodyDef def = BodyDef.make();

     def.setPosition(0, 0);

    Body groundBody = mWorld.createBody(def);

    def.destroy();


     EdgeShape sd = EdgeShape.make();

        FixtureDef fd = FixtureDef.make();

        fd.setShape(sd);

        fd.setDensity(0.0f);

        fd.setRestitution(0.1f);

        // The edge runs the whole window width at y=0, in meters.
        sd.setEndpoints(0, 0, mBox2D.pixel2Meter(size.width), 0);

        groundBody.createFixture(fd);

        fd.destroy();

        //创建物体
        BodyDef bd = BodyDef.make();

        // dynamic body
        bd.setType(2);

        int maxRand = 50;
        int minRand = 0;
        // A value of 0..50: above 25 offsets the leaf right of centre by move, otherwise left.
        // moveY is measured down from the top edge.
        int randNum = (int) (minRand + (Math.random() * (maxRand - minRand + 1)));

        if (randNum > 25) {
            move = size.width/2+move;
            bd.setPosition(mBox2D.pixel2Meter(move), mBox2D.pixel2Meter(size.height-moveY));

        }else{
            // For example, with a 720 px wide window and move 80, this branch starts the leaf at x
            // 280 px.
            move = size.width/2-move;
            bd.setPosition(mBox2D.pixel2Meter(move), mBox2D.pixel2Meter(size.height-moveY));

        }


        ball = mWorld.createBody(bd);

    bd.destroy();

     PolygonShape ps = PolygonShape.make();

        // Half extents again, which gives a 55 by 34 dp rectangle.
        ps.setAsBox(mBox2D.pixel2Meter(ITEM_WIDTH/2), mBox2D.pixel2Meter(ITEM_HEIGHT/2));

        fd = FixtureDef.make();

        fd.setShape(ps);

        fd.setRestitution(0.1f);

        fd.setDensity(1.0f);

        // Kept so that the frame animation and Break can reach the body.
        bodyFixture = ball.createFixture(fd);

        fd.destroy();




    schedule(new TargetSelector(this, "update(float)", new Object[] { 0f }));


        // Cache.leaf frames, 0.2 s apart.
        anim = FixtureAnimation.make(0.2f, Cache.leaf);

        anim.setLoop(true);

        anim.start(bodyFixture);

        anim.autoRelease();

    }
    /**
     * Sets the body's angular velocity from m_angularVelocity and its linear velocity from
     * m_velocity plus an angular term built from the world centre.
     */
    public void Break(){
     Body body=  this.bodyFixture.getBody();
        WYPoint center =body.getWorldCenter();
        WYPoint oldCenter =body.getWorldCenter();
        WYPoint velocity= WYPoint.add(m_velocity ,WYPoint.cross(m_angularVelocity,WYPoint.sub(oldCenter, center)));
        body.setAngularVelocity(m_angularVelocity);
        body.setLinearVelocity(velocity);
    }
    @Override
    public void update(float dt) {

       super.update(dt);



    }

    public void runApple() {

    }

    WYPoint m_velocity= WYPoint.makeZero();
    boolean m_break;
    boolean m_broke;
    private float m_angularVelocity;

    @Override
    public void beginContact(int contact) {
        // Every contact logs, so a landing and any later touches look the same here.
        System.out.println("撞到地面");


        stopBool = true;

    }

    @Override
    public void endContact(int contact) {

    }

    @Override
    public void preSolve(int contact, int impulse) {

    }

    @Override
    public void postSolve(int contact, int impulse) {

    }

    @Override
    public boolean wyKeyDown(KeyEvent event) {
        // Back is consumed, and any other key goes to Box2DLayer.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.wyKeyDown(event);
    }
}
