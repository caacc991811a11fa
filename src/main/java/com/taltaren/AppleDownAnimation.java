/*
 * Drops one animated apple from near the top of the window onto a ground edge at the bottom, using
 * a Box2D world. The constructor builds, in order, gravity and the contact listener, the ground,
 * and the dynamic body with its fixture. It then schedules per-frame updates and loops the
 * Cache.apple frames on that fixture. The first contact sends a broadcast to the hosting activity,
 * and every contact updates flags in Cache.
 */
package com.taltaren;

import android.app.Activity;
import android.content.Intent;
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

public class AppleDownAnimation extends Box2DLayer implements IContactListener {
    /**
     * The box size in pixels, taken from 60 dp and halved into meters for setAsBox.
     */
    private float ITEM_WIDTH = 0;
    private float ITEM_HEIGHT = 0;
    private Body ball;
    private Fixture bodyFixture;
    private FixtureAnimation anim;
    /**
     * Becomes true at the first contact and stays true in this class.
     */
    boolean stopBool = false;
    /**
     * Makes the broadcast go out once per instance, even though a body resting on the ground can
     * report more contacts.
     */
    private boolean firstBool = true;





    private Activity mContext;

     public AppleDownAnimation(Activity context,Scene s,float move,float moveY){

     this.mContext = context;
    WYSize size = Director.getInstance().getWindowSize();

     // Negative y gravity pulls the body down toward y=0, where the ground edge lies.
     mWorld.setGravity(0, -10);
     mWorld.setContactListener(this);
    ITEM_WIDTH = ResolutionIndependent.resolveDp(60);
    ITEM_HEIGHT = ResolutionIndependent.resolveDp(60);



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

        // The edge spans the full window width at y=0 and uses the same pixel2Meter scale as the
        // body.
        sd.setEndpoints(0, 0, mBox2D.pixel2Meter(size.width), 0);

        groundBody.createFixture(fd);

        fd.destroy();

        //创建物体
        BodyDef bd = BodyDef.make();

        // dynamic body
        bd.setType(2);

        int maxRand = 50;
        int minRand = 0;
        // Math.random()*51, truncated, gives 0..50. Values 26..50 (25 of 51) place the apple right
        // of centre, and 0..25 (26 of 51) place it left, so the left side is slightly more likely.
        int randNum = (int) (minRand + (Math.random() * (maxRand - minRand + 1)));

        if (randNum > 25) {
            // For example, a 480x800 window with move 100 and moveY 150 starts the body at x 340
            // px and y 650 px, which is 150 px below the top.
            move = size.width/2+move;
            bd.setPosition(mBox2D.pixel2Meter(move), mBox2D.pixel2Meter(size.height-moveY));

        }else{
            move = size.width/2-move;
            bd.setPosition(mBox2D.pixel2Meter(move), mBox2D.pixel2Meter(size.height-moveY));

        }


        ball = mWorld.createBody(bd);

    bd.destroy();

     PolygonShape ps = PolygonShape.make();

        // setAsBox takes half extents, so 30 dp each way gives a 60 dp square.
        ps.setAsBox(mBox2D.pixel2Meter(ITEM_WIDTH/2), mBox2D.pixel2Meter(ITEM_HEIGHT/2));

        fd = FixtureDef.make();

        fd.setShape(ps);

        fd.setRestitution(0.1f);

        fd.setDensity(1.0f);

        // The fixture is kept because both the frame animation and Break reach the body through
        // it.
        bodyFixture = ball.createFixture(fd);

        fd.destroy();




    schedule(new TargetSelector(this, "update(float)", new Object[] { 0f }));


        // Frames 0.2 s apart, looping for as long as they are attached to the fixture.
        anim = FixtureAnimation.make(0.2f, Cache.apple);
        anim.setLoop(true);
        anim.start(bodyFixture);
        anim.autoRelease();

    }
    /**
     * Copies m_angularVelocity onto the body and sets its linear velocity to m_velocity plus an
     * angular term built from two reads of the body's world centre.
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

    /**
     * Starts at zero, and Break uses it as the base linear velocity.
     */
    WYPoint m_velocity= WYPoint.makeZero();
    boolean m_break;
    boolean m_broke;
    private float m_angularVelocity;

    @Override
    public void beginContact(int contact) {

        if (firstBool){
            System.out.println("撞到地面");

            // A receiver in the app must register for this action string to learn that the apple
            // has landed.
            Intent intent = new Intent("com.terry.broadcast.test");

            mContext.sendBroadcast(intent);
            firstBool = false;
        }

        stopBool = true;
        // Every contact, not only the first, clears the tree flag and marks the apple as down in
        // Cache.
        Cache.setTreeBool(false);
        Cache.appleYes = true;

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
        // Back is consumed and only logged, and any other key goes to Box2DLayer.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            System.out.println("apple");
            return true;
        }

        return super.wyKeyDown(event);
    }
}
