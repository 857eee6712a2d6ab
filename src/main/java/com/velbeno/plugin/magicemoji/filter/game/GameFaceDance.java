/*
 * Runs a timed round of face sprites over the incoming camera frame as a GPUImage filter. onInit
 * turns the supplied bitmaps into GL textures and builds a 480x640 stage. onOutputSizeChanged
 * scales that stage to fit the output, and resetGame fills it and registers timed callbacks with
 * the engine. onDraw drives everything: it points the placeholder texture at the camera frame,
 * advances engine time, fires callbacks that are due, and draws. Those callbacks spawn faces on
 * the beats listed in DanceConfig, show a report after the last beat, and call resetGame again at
 * 20000, so rounds repeat.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.expressiondetect.Expression;
import com.velbeno.plugin.magicemoji.marker.Marker;
import com.velbeno.plugin.magicemoji.filter.morph.util.TextureUtil;
import com.velbeno.plugin.magicemoji.media.SoundPlayer;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.b.f;
import org.wysaid.animation.b;
import org.wysaid.animation.g;
import org.wysaid.animation.h;
import org.wysaid.animation.j;
import org.wysaid.scene.d;
import org.wysaid.scene.e;
import org.wysaid.e.i;

public final class GameFaceDance extends GPUImageFilter implements Resettable {
    /**
     * Static, so it is shared by every instance in the process and kept across resetGame. The
     * badge in showGameReport appears only when a round beats it, and since it starts at 0 a round
     * scoring 0 never shows it.
     */
    private static int bestScore = 0;
    public static final Marker EMPTY_CALLBACK = new Marker() {};
    /**
     * Holds every face sprite spawnFace has made, with true meaning free for reuse and false
     * meaning in use. Entries are never removed, so onDestroy reaches every face ever created
     * through this map.
     */
    Map<d, Boolean> spritePool;
    /**
     * Faces currently shown: spawnFace adds them, each face's finishing listener removes it, and
     * resetGame clears the list without touching spritePool.
     */
    List<d> activeNodes;
    private DanceConfig config;
    private Map<String, Bitmap> bitmaps;
    /**
     * Textures keyed by bitmap name, plus the "face_place_hold" entry that onDraw repoints at the
     * camera texture every frame. A name whose bitmap was null or recycled has no entry, so
     * getTexture returns null for it.
     */
    private Map<String, org.wysaid.f.a> textures;
    private e engine;
    private SoundPlayer audioPlayer;
    private int totalScore;
    private int perfectCount;
    private int greatCount;
    private int goodCount;
    /**
     * Set when the beat list is used up; the beat callback checks it before spawning, and
     * resetGame clears it.
     */
    private boolean finished;
    private boolean running;
    private boolean ready;
    private Random random;
    private d rootScene;
    private d stage;
    private d topLineNode;
    private d bottomLineNode;
    private d tipsNode;
    private d gameReportNode;
    private d auxNodeA;
    private d auxNodeB;
    private org.wysaid.c.b.a scoreLabel;
    private Map<org.wysaid.c.b.a, Boolean> textPool;
    private f sceneFramebuffer;
    private f texSize;

    /**
     * Only stores the inputs and empty collections; textures, engine and scene are built later in
     * onInit.
     */
    public GameFaceDance(DanceConfig config, Map<String, Bitmap> bitmaps) {
        this.config = config;
        this.bitmaps = bitmaps;
        this.textures = new HashMap<>();
        this.random = new Random();
        this.spritePool = new HashMap<>();
        this.activeNodes = new ArrayList<>();
        this.textPool = new HashMap<>();
    }

    private org.wysaid.f.a getTexture(String name) {
        return textures.get(name);
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Null or recycled bitmaps are skipped, so any later lookup of their names yields null.
        for (String name : this.bitmaps.keySet()) {
            Bitmap bitmap = this.bitmaps.get(name);
            if (bitmap != null && !bitmap.isRecycled()) {
                int textureId = TextureUtil.createTexture(bitmap);
                this.textures.put(name, new org.wysaid.f.a(textureId, bitmap.getWidth(), bitmap.getHeight(), false));
            }
        }
        // Placeholder for the incoming frame. Its id 0 is replaced by onDraw's textureId every
        // frame, and onOutputSizeChanged resizes it to the output, so 480x640 only holds until the
        // first size change.
        this.textures.put("face_place_hold", new org.wysaid.f.a(0, 480, 640, false));
        GLES20.glBindTexture(3553, 0);
        this.engine = new e();
        this.sceneFramebuffer = this.engine.a(org.wysaid.e.a.class);
        this.texSize = this.engine.a(org.wysaid.e.d.class);
        this.engine.c_4 = 1.0f;
        this.engine.d_3 = -1.0f;
        if (this.engine.j != null) {
            this.engine.j.a(this.engine.a_4, this.engine.b_3, this.engine.c_4, this.engine.d_3);
        }
        // All sprite coordinates elsewhere (x 0..480, y 0..640, centre 240,320) are in this
        // 480x640 frame, and onOutputSizeChanged later passes stageWidth / 480 to stage.e.
        d spriteNode = new d(new i(), 480.0f, 640.0f);
        spriteNode.c(240.0f, 320.0f);
        this.engine.j = spriteNode;
        spriteNode.a(this.engine.a_4, this.engine.b_3, this.engine.c_4, this.engine.d_3);
        this.rootScene = new d(new i(), 480.0f, 640.0f);
        this.rootScene.c(240.0f, 320.0f);
        int zOrder = this.rootScene.g();
        if (this.engine.j != null) {
            this.engine.j.a(this.rootScene, zOrder, true);
        }
        this.stage = new d(new i(), 480.0f, 640.0f);
        this.stage.c(240.0f, 320.0f);
        this.stage.e(1.0f, 1.0f);
        this.rootScene.a(this.stage);
        GLES20.glBindBuffer(34962, 0);
        // resetGame reads engine, stage and texSize, which are all set just above, so this call
        // must stay last.
        resetGame();
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        float outWidth = width;
        float outHeight = height;
        this.engine.a_4 = outWidth;
        this.engine.b_3 = outHeight;
        if (this.engine.j != null) {
            this.engine.j.a(this.engine.a_4, this.engine.b_3, this.engine.c_4, this.engine.d_3);
        }
        org.wysaid.f.a textureInfo = getTexture("face_place_hold");
        // Matches the placeholder's size to the output before it is wrapped for rootScene on the
        // next line.
        textureInfo.b = width;
        textureInfo.c = height;
        this.rootScene.a(org.wysaid.e.a.a(textureInfo, this.sceneFramebuffer.a, this.sceneFramebuffer.b)).a();
        this.rootScene.f().h(1.0f, -1.0f);
        // Worked example: 1080x1920 gives 1080/1920 = 0.5625, which is not greater than 0.5625, so
        // stageWidth is 1080 and the scale is 2.25. With isLive and 1440x1920, the ratio is 0.75,
        // so stageWidth becomes (int)(1920*0.5625) = 1080.
        int stageWidth = (this.config.isLive && outWidth / outHeight > 0.5625f) ? (int) (outHeight * 0.5625f) : width;
        this.stage.c(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        this.stage.e(stageWidth / 480.0f, stageWidth / 480.0f);
        this.rootScene.e(getOutputWidth());
        this.rootScene.f(getOutputHeight());
        this.rootScene.c(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        this.engine.j.e(getOutputWidth());
        this.engine.j.f(getOutputHeight());
        this.engine.j.c(getOutputWidth() / 2.0f, getOutputHeight() / 2.0f);
        this.engine.j.a(this.rootScene, false);
        this.engine.j.b();
        this.engine.j.a(this.rootScene, 1);
        // Keeps the 480:640 proportion, so a stageWidth of 1080 gives a stageHeight of 1440.
        float stageHeight = stageWidth / 0.75f;
        // Fill the space above and below the 3:4 game area
        if (stageWidth / outHeight < 0.75f) {
            // Worked example at 1080x1920: 1080/1920 = 0.5625 < 0.75, so the bands are added. Each
            // band is 1080 x 240 (width times 0.2222). The top band sits at y (1920-1440)/2 = 240
            // and the bottom band at 1440 + 240 = 1680. An output whose ratio is 0.75 or wider
            // adds no bands.
            org.wysaid.f.a texture = getTexture("fill_top_bottom");
            org.wysaid.e.d topEffect = org.wysaid.e.d.b(texture, this.texSize.a, this.texSize.b);
            topEffect.a(1, 2, 2);
            topEffect.a(0);
            topEffect.j();
            d topNode = new d(topEffect, getOutputWidth(), getOutputWidth() * 0.22222222f);
            topNode.b(0.0f, 1.0f);
            topNode.a(texture.b, texture.c / 2.0f);
            topNode.c(getOutputWidth() / 2.0f, (outHeight - stageHeight) / 2.0f);
            org.wysaid.e.d bottomEffect = org.wysaid.e.d.b(texture, this.texSize.a, this.texSize.b);
            bottomEffect.a(1, 2, 2);
            bottomEffect.a(1);
            bottomEffect.j();
            d bottomNode = new d(bottomEffect, getOutputWidth(), getOutputWidth() * 0.22222222f);
            bottomNode.b(0.0f, -1.0f);
            bottomNode.c(getOutputWidth() / 2.0f, stageHeight + (height - stageHeight) / 2.0f);
            bottomNode.a(texture.b, texture.c / 2.0f);
            this.engine.j.a(topNode, 20);
            this.engine.j.a(bottomNode, 20);
        }
        GLES20.glBindBuffer(34962, 0);
    }

    @Override
    public final void reset() {
        // runOnDraw queues the reset, and onDraw runs it through runPendingOnDrawTasks before
        // advancing time. The round is therefore rebuilt on the drawing thread between frames,
        // never in the middle of one.
        runOnDraw(new Runnable() {
            @Override
            public final void run() {
                GameFaceDance.this.resetGame();
            }
        });
    }

    private void resetGame() {
        this.totalScore = 0;
        this.perfectCount = 0;
        this.greatCount = 0;
        this.goodCount = 0;
        this.finished = false;
        this.running = true;
        this.ready = true;
        // Only the active list is cleared; spritePool keeps its faces, so the next round reuses
        // them.
        this.activeNodes.clear();
        this.engine.a();
        this.stage.b();
        // Builds four corner sprites from frames 0 to 3 of "game_area_corner". The first sits at
        // (202,280), and each runs two 500-long steps: first up or down to y 72 or 536, then out
        // to x 0 or 480, with the second step's l set to 500.
        org.wysaid.f.a texture = getTexture("game_area_corner");
        org.wysaid.e.d create = org.wysaid.e.d.b(texture, this.texSize.a, this.texSize.b);
        create.a(2, 2, 4);
        create.a(0);
        create.j();
        d spriteNode = new d(create, 43.0f, 43.0f);
        spriteNode.a(texture.b / 2.0f, texture.c / 2.0f);
        spriteNode.b(-1.0f, -1.0f);
        spriteNode.c(202.0f, 280.0f);
        org.wysaid.c.a.c[] animations = new org.wysaid.c.a.c[2];
        animations[0] = new org.wysaid.c.a.f(202.0f, 280.0f, 202.0f, 72.0f, 500L);
        org.wysaid.c.a.c animation = new org.wysaid.c.a.f(202.0f, 72.0f, 0.0f, 72.0f, 500L);
        animation.l = 500L;
        animations[1] = animation;
        spriteNode.a(j.a(animations));
        this.stage.a(spriteNode, 1);
        create = org.wysaid.e.d.b(texture, this.texSize.a, this.texSize.b);
        create.a(2, 2, 4);
        create.a(1);
        create.j();
        spriteNode = new d(create, 43.0f, 43.0f);
        spriteNode.a(texture.b / 2.0f, texture.c / 2.0f);
        spriteNode.b(1.0f, -1.0f);
        spriteNode.c(274.0f, 280.0f);
        animations = new org.wysaid.c.a.c[2];
        animations[0] = new org.wysaid.c.a.f(274.0f, 280.0f, 274.0f, 72.0f, 500L);
        animation = new org.wysaid.c.a.f(274.0f, 72.0f, 480.0f, 72.0f, 500L);
        animation.l = 500L;
        animations[1] = animation;
        spriteNode.a(j.a(animations));
        this.stage.a(spriteNode, 1);
        create = org.wysaid.e.d.b(texture, this.texSize.a, this.texSize.b);
        create.a(2, 2, 4);
        create.a(2);
        create.j();
        spriteNode = new d(create, 43.0f, 43.0f);
        spriteNode.a(texture.b / 2.0f, texture.c / 2.0f);
        spriteNode.b(-1.0f, 1.0f);
        spriteNode.c(202.0f, 351.0f);
        animations = new org.wysaid.c.a.c[2];
        animations[0] = new org.wysaid.c.a.f(202.0f, 351.0f, 202.0f, 536.0f, 500L);
        animation = new org.wysaid.c.a.f(202.0f, 536.0f, 0.0f, 536.0f, 500L);
        animation.l = 500L;
        animations[1] = animation;
        spriteNode.a(j.a(animations));
        this.stage.a(spriteNode, 1);
        create = org.wysaid.e.d.b(texture, this.texSize.a, this.texSize.b);
        create.a(2, 2, 4);
        create.a(3);
        create.j();
        spriteNode = new d(create, 43.0f, 43.0f);
        spriteNode.a(texture.b / 2.0f, texture.c / 2.0f);
        spriteNode.b(1.0f, 1.0f);
        spriteNode.c(274.0f, 351.0f);
        animations = new org.wysaid.c.a.c[2];
        animations[0] = new org.wysaid.c.a.f(274.0f, 351.0f, 274.0f, 536.0f, 500L);
        animation = new org.wysaid.c.a.f(274.0f, 536.0f, 480.0f, 536.0f, 500L);
        animation.l = 500L;
        animations[1] = animation;
        spriteNode.a(j.a(animations));
        this.stage.a(spriteNode, 1);
        // Tips sprite shown at the start of the round; the 1000 callback below releases it and
        // sets tipsNode to null.
        org.wysaid.e.d tipsEffect = org.wysaid.e.d.b(getTexture("tips"), this.texSize.a, this.texSize.b);
        tipsEffect.a(1, 7, 7);
        tipsEffect.a(0);
        tipsEffect.w = true;
        tipsEffect.b(30.0);
        this.tipsNode = new d(tipsEffect, 300.0f, 40.0f);
        this.tipsNode.a(tipsEffect.c().b, tipsEffect.c().c / 7.0f);
        this.tipsNode.c(240.0f, 360.0f);
        this.stage.a(this.tipsNode, 1);
        org.wysaid.f.a lineTexture = getTexture("line");
        // Declared final so the anonymous listener can reset this effect to frame 0 from both of
        // its callbacks.
        final org.wysaid.e.d topLineEffect = org.wysaid.e.d.b(lineTexture, this.texSize.a, this.texSize.b);
        topLineEffect.a(1, 10, 10);
        topLineEffect.a(0);
        topLineEffect.w = true;
        topLineEffect.b(10.0);
        this.topLineNode = new d(topLineEffect, 480.0f, 40.0f);
        this.topLineNode.a(lineTexture.b, lineTexture.c / 10.0f);
        this.topLineNode.c(240.0f, 80.0f);
        this.topLineNode.au_().a(new h() {
            @Override
            public final void a() {
                topLineEffect.a(0);
            }

            @Override
            public final void b() {
                topLineEffect.a(0);
            }
        });
        this.stage.a(this.topLineNode, 1);
        final org.wysaid.e.d bottomLineEffect = org.wysaid.e.d.b(lineTexture, this.texSize.a, this.texSize.b);
        bottomLineEffect.a(1, 10, 10);
        bottomLineEffect.a(0);
        bottomLineEffect.w = true;
        bottomLineEffect.b(10.0);
        this.bottomLineNode = new d(bottomLineEffect, 480.0f, 40.0f);
        this.bottomLineNode.a(lineTexture.b, lineTexture.c / 10.0f);
        this.bottomLineNode.c(240.0f, 530.0f);
        this.bottomLineNode.au_().a(new h() {
            @Override
            public final void a() {
                bottomLineEffect.a(0);
            }

            @Override
            public final void b() {
                bottomLineEffect.a(0);
            }
        });
        this.stage.a(this.bottomLineNode, 1);
        org.wysaid.e.d noteEffect = org.wysaid.e.d.b(getTexture("yinfu"), this.texSize.a, this.texSize.b);
        noteEffect.a(2, 5, 10);
        noteEffect.a(0);
        noteEffect.w = true;
        noteEffect.b(20.0);
        noteEffect.g(1.0f, 0.969f);
        // Its value in d starts at 0 and is raised to 1000 in the callback below; final so that
        // callback can reach it.
        final d noteNode = new d(noteEffect, 480.0f, 130.0f);
        noteNode.a(noteEffect.c().b / 2.0f, noteEffect.c().c / 5.0f);
        noteNode.b(0.0f, 1.0f);
        noteNode.c(240.0f, 640.0f);
        noteNode.d(0.0f);
        this.stage.a(noteNode, 20);
        // Any text given to this label or to the report labels must use only characters from this
        // glyph string, which is why scores are shown as digits and the percentage as digits plus
        // '%'.
        this.scoreLabel = new org.wysaid.c.b.a(getTexture("font_3"), "0123456789+%\u5206", 36.0f, 52.0f, this.texSize);
        this.scoreLabel.a(String.valueOf(this.totalScore));
        this.scoreLabel.c(240.0f, 120.0f);
        this.scoreLabel.d(0.0f);
        this.stage.a(this.scoreLabel, 20);
        // At 1000 the tips node is handed b(500L), and a nested callback 500 later releases it.
        // The note strip and the score label are started in the same step, and the label's
        // listener sets its value in d to 1 in both of its callbacks.
        this.engine.a(new org.wysaid.c.b.c.a() {
            @Override
            public final void a() {
                GameFaceDance.this.tipsNode.a(org.wysaid.c.b.b.b(500L));
                GameFaceDance.this.engine.a(new org.wysaid.c.b.c.a() {
                    @Override
                    public final void a() {
                        GameFaceDance.this.tipsNode.c();
                        GameFaceDance.this.tipsNode = null;
                    }
                }, 500L);
                noteNode.a(org.wysaid.c.b.b.a(1000L));
                GameFaceDance.this.scoreLabel.a(org.wysaid.c.b.b.a(500L).a(new h() {
                    @Override
                    public final void a() {
                        GameFaceDance.this.scoreLabel.d(1.0f);
                    }

                    @Override
                    public final void b() {
                        GameFaceDance.this.scoreLabel.d(1.0f);
                    }
                }));
            }
        }, 1000L);
        // beat holds pairs of (start time, duration)
        final int[] nextDuration = {this.config.beat[1]};
        // Worked example with beat {1000,800,3000,600}: the first run spawns a face with duration
        // 800. At engine time 1000 the loop skips index 0, stops at 3000, and hands itself back
        // with delay 2000 and duration 600. At 3000 it spawns with 600, finds no future start, and
        // waits 1000 with duration 0. That final run takes the report branch.
        this.engine.a(new org.wysaid.c.b.c.a() {
            @Override
            public final void a() {
                if (!GameFaceDance.this.finished && nextDuration[0] > 0) {
                    GameFaceDance.this.spawnFace(nextDuration[0]);
                    long elapsed = GameFaceDance.this.engine.h;
                    long delay = 0;
                    int index = 0;
                    // Even entries are start times compared with engine.h and odd entries are
                    // durations. A trailing odd element is never read as a start time.
                    while (index < GameFaceDance.this.config.beat.length - 1) {
                        if (elapsed >= GameFaceDance.this.config.beat[index]) {
                            index += 2;
                        } else {
                            delay = GameFaceDance.this.config.beat[index] - elapsed;
                            nextDuration[0] = GameFaceDance.this.config.beat[index + 1];
                            break;
                        }
                    }
                    // A delay of 0 means no start time is still ahead. One more run follows after
                    // 1000 with duration 0, and that run sets finished and shows the report.
                    if (delay == 0) {
                        delay = 1000L;
                        nextDuration[0] = 0;
                    }
                    GameFaceDance.this.engine.a(this, delay);
                    return;
                }
                GameFaceDance.this.finished = true;
                GameFaceDance.this.showGameReport();
            }
        }, this.config.beat[0]);
        // At 19000 the report board is released if present, and a restart tips sprite appears. It
        // is not tracked, so it goes only with the next resetGame.
        this.engine.a(new org.wysaid.c.b.c.a() {
            @Override
            public final void a() {
                if (GameFaceDance.this.gameReportNode != null) {
                    GameFaceDance.this.gameReportNode.c();
                    GameFaceDance.this.gameReportNode = null;
                }
                org.wysaid.f.a restartTexture = GameFaceDance.this.getTexture("restart_tips");
                org.wysaid.e.d restartEffect = org.wysaid.e.d.b(restartTexture, GameFaceDance.this.texSize.a, GameFaceDance.this.texSize.b);
                restartEffect.a(1, 4, 4);
                restartEffect.b(4.0);
                restartEffect.a(0);
                d restartNode = new d(restartEffect, 200.0f, 33.0f);
                restartNode.a(restartTexture.b, restartTexture.c / 4.0f);
                restartNode.c(240.0f, 360.0f);
                GameFaceDance.this.stage.a(restartNode, 20);
            }
        }, 19000L);
        // Restarts the round at 20000, rebuilding the stage and registering all of these callbacks
        // again.
        this.engine.a(new org.wysaid.c.b.c.a() {
            @Override
            public final void a() {
                GameFaceDance.this.resetGame();
            }
        }, 20000L);
    }

    private void spawnFace(int duration) {
        // faceIndex is in [0, faceCount), so exps needs at least faceCount rows and faceCount must
        // be positive.
        int faceIndex = this.random.nextInt(this.config.faceCount);
        Integer[] expressions = this.config.exps[faceIndex];
        // Reuse a free face sprite from the pool, or create a new one
        d faceNode = null;
        // Takes the first free entry and marks it in use at once, so the same face cannot be given
        // out twice.
        Iterator<Map.Entry<d, Boolean>> iterator = this.spritePool.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<d, Boolean> entry = iterator.next();
            if (entry.getValue().booleanValue()) {
                entry.setValue(false);
                faceNode = entry.getKey();
                break;
            }
        }
        // New faces go into the pool as in use and are never removed. The frame size is the
        // texture size divided by faceCol and faceRow, so both must be nonzero.
        if (faceNode == null) {
            org.wysaid.e.d faceEffect = org.wysaid.e.d.b(getTexture(this.config.faceName), this.texSize.a, this.texSize.b);
            faceEffect.a(this.config.faceCol, this.config.faceRow, this.config.faceCount);
            faceEffect.j();
            faceNode = new d(faceEffect, 100.0f, 100.0f);
            faceNode.a(faceEffect.c().b / (float) this.config.faceCol, faceEffect.c().c / (float) this.config.faceRow);
            this.spritePool.put(faceNode, false);
        }
        ((org.wysaid.e.d) faceNode.f()).a(faceIndex);
        // x is in [50, 430). Faces left of 240 get offset -100, so for x = 100 the arguments are
        // (100, 100, 200, 0). For x = 300 they are (300, 300, 200, 400).
        int x = this.random.nextInt(380) + 50;
        int offset = 100;
        if (x < 240) {
            offset = -100;
        }
        faceNode.c(x, 640.0f);
        // Created lazily on first use; key 0 carries this face's row of expression ids.
        if (faceNode.o == null) {
            faceNode.o = new SparseArray<>(2);
        }
        faceNode.o.put(0, expressions);
        org.wysaid.c.a.c[] animations = new org.wysaid.c.a.c[2];
        animations[0] = new b(x, x, x - offset, offset + x, duration);
        org.wysaid.c.a.c fadeOut = org.wysaid.c.b.b.b(300L);
        // Tied to the beat duration: for a 2000 duration, l is 1700.
        fadeOut.l = duration - 300;
        animations[1] = fadeOut;
        final d node = faceNode;
        // When the sequence ends, the face is released, marked free in the pool and dropped from
        // the active list, so it can be reused by a later spawn.
        faceNode.a(j.a(animations).a(new h() {
            @Override
            public final void a() {
                node.c();
                GameFaceDance.this.spritePool.put(node, true);
                GameFaceDance.this.activeNodes.remove(node);
            }
        }));
        this.stage.a(faceNode, 10, false);
        this.activeNodes.add(faceNode);
    }

    private void showGameReport() {
        this.scoreLabel.c();
        // Divides the output size by stage.J and truncates to int for the mask's size.
        int maskWidth = (int) (getOutputWidth() / this.stage.J.a);
        int maskHeight = (int) (getOutputHeight() / this.stage.J.b);
        d mask = new d(org.wysaid.e.b.a(maskWidth, maskHeight), maskWidth, maskHeight);
        mask.c(240.0f, 320.0f);
        mask.d(0.5f);
        mask.a(new org.wysaid.c.a.a(0.0f, 0.5f, 500L));
        this.stage.a(mask, 10);
        DanceConfig.GameReport gameReport = this.config.gameReport;
        // Without a gameReport only the mask appears. With one, every Resource in it is
        // dereferenced, so all eight must be present.
        if (gameReport != null) {
            DanceConfig.Resource resource = gameReport.board;
            d board = new d(getTexture(resource.src), resource.size[0], resource.size[1], this.sceneFramebuffer);
            board.c(resource.pos[0], resource.pos[1]);
            resource = gameReport.totalScore;
            org.wysaid.c.b.a textNode = new org.wysaid.c.b.a(getTexture(resource.src), "0123456789+%\u5206", resource.size[0], resource.size[1], this.texSize);
            textNode.a(String.valueOf(this.totalScore));
            textNode.c(resource.pos[0], resource.pos[1]);
            board.a(textNode);
            resource = gameReport.perfect;
            textNode = new org.wysaid.c.b.a(getTexture(resource.src), "0123456789+%\u5206", resource.size[0], resource.size[1], this.texSize);
            textNode.a(String.valueOf(this.perfectCount));
            textNode.c(resource.pos[0], resource.pos[1]);
            board.a(textNode);
            resource = gameReport.great;
            textNode = new org.wysaid.c.b.a(getTexture(resource.src), "0123456789+%\u5206", resource.size[0], resource.size[1], this.texSize);
            textNode.a(String.valueOf(this.greatCount));
            textNode.c(resource.pos[0], resource.pos[1]);
            board.a(textNode);
            resource = gameReport.good;
            textNode = new org.wysaid.c.b.a(getTexture(resource.src), "0123456789+%\u5206", resource.size[0], resource.size[1], this.texSize);
            textNode.a(String.valueOf(this.goodCount));
            textNode.c(resource.pos[0], resource.pos[1]);
            board.a(textNode);
            resource = gameReport.miss;
            // Beats are counted as beat.length / 2. For example, 10 entries are 5 beats, and with
            // 1 perfect and 2 great the miss count is 2. The count is clamped so it never shows a
            // negative number.
            int missCount = this.config.beat.length / 2 - this.goodCount - this.greatCount - this.perfectCount;
            textNode = new org.wysaid.c.b.a(getTexture(resource.src), "0123456789+%\u5206", resource.size[0], resource.size[1], this.texSize);
            textNode.a(String.valueOf(Math.max(0, missCount)));
            textNode.c(resource.pos[0], resource.pos[1]);
            board.a(textNode);
            // scoreRange holds pairs of (score range, beaten percentage range)
            int beatPercent = 0;
            if (this.totalScore > 0) {
                // Worked example: the ranges {0,100} and {10,50} with a score of 60 give
                // round(60/100*40 + 10) = 34, plus a jitter from -3 to +2, so 31 to 36. The result
                // is clamped to 0..99. Equal percent bounds give that value with no jitter, and a
                // score outside every range, or a score of 0, gives 0.
                for (int index = 0; index < this.config.scoreRange.length - 1; index += 2) {
                    int[] range = this.config.scoreRange[index];
                    int[] percentRange = this.config.scoreRange[index + 1];
                    if (this.totalScore >= range[0] && this.totalScore < range[1]) {
                        beatPercent = Math.min(99, Math.max(0, percentRange[0] == percentRange[1] ? percentRange[0]
                                : Math.round((float) (this.totalScore - range[0]) / (range[1] - range[0]) * (percentRange[1] - percentRange[0])
                                + percentRange[0]) + this.random.nextInt(6) - 3));
                        break;
                    }
                }
            }
            resource = gameReport.beat;
            textNode = new org.wysaid.c.b.a(getTexture(resource.src), "0123456789+%\u5206", resource.size[0], resource.size[1], this.texSize);
            textNode.a(beatPercent + "%");
            textNode.c(resource.pos[0], resource.pos[1]);
            board.a(textNode);
            // Compared with the static best, so the badge appears at most once for each new high
            // across all instances.
            if (this.totalScore > bestScore) {
                bestScore = this.totalScore;
                resource = gameReport.highScore;
                d highScoreNode = new d(getTexture(resource.src), resource.size[0], resource.size[1], this.sceneFramebuffer);
                highScoreNode.c(resource.pos[0], resource.pos[1]);
                board.a(highScoreNode);
            }
            board.a(new g());
            this.gameReportNode = board;
            this.stage.a(board, 20);
        }
    }

    @Override
    public final void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Must run before runPendingOnDrawTasks and drawing, so that anything sampling the
        // placeholder this frame sees the current camera texture.
        getTexture("face_place_hold").a = textureId;
        runPendingOnDrawTasks();
        // The blend function set here covers everything drawn until the disable at the end of this
        // method.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        // Time advances and callbacks fire only while engine.f_3 is true; the draw call below runs
        // either way.
        if (this.engine.f_3) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // On the first frame the stored time is seeded with now, so the first delta is 0
            // rather than the whole uptime.
            if (this.engine.e_3 == 0L) {
                this.engine.e_3 = uptimeMillis;
            }
            // Real elapsed time is scaled by engine.g and truncated. For example, 16 ms at g = 0.5
            // adds 8 to engine.h.
            long delta = (long) ((uptimeMillis - this.engine.e_3) * this.engine.g);
            this.engine.e_3 = uptimeMillis;
            this.engine.h += delta;
            // Walks a copy of the list, so callbacks that register tasks or call resetGame do not
            // break the loop, and removing a task while iterating is allowed.
            for (e.a task : (e.a[]) this.engine.i.toArray(new e.a[0])) {
                if (task.a != 2) {
                    long passed = this.engine.h - task.d;
                    if (passed >= task.e) {
                        // One-shot tasks run once when engine.h - d reaches e and are then
                        // removed. Tasks with a equal to 2 are skipped entirely.
                        if (task.a == 0) {
                            ((org.wysaid.c.b.c.a) task.c).a();
                            this.engine.i.remove(task);
                        } else {
                            // Other tasks only record how many periods have passed: with 2500
                            // passed and e = 1000, f is raised to 2, and it never goes down.
                            int repeats = (int) (passed / task.e);
                            if (repeats > task.f) {
                                task.f = repeats;
                            }
                        }
                    }
                }
            }
            if (this.engine.j != null) {
                this.engine.j.a(delta);
            }
        }
        if (this.engine.j != null) {
            this.engine.j.d();
            GLES20.glBindBuffer(34962, 0);
        }
        GLES20.glDisable(3042);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
        }
        if (this.engine != null) {
            this.engine.a();
            if (this.engine.j != null) {
                this.engine.j.a();
            }
            // Each entry's two parts are released before the map is cleared.
            for (f shaderPair : this.engine.k.values()) {
                shaderPair.a.a();
                shaderPair.b.a();
            }
            this.engine.k.clear();
        }
        if (this.auxNodeB != null) {
            this.auxNodeB.a();
        }
        if (this.auxNodeA != null) {
            this.auxNodeA.a();
        }
        // spritePool contains every face ever spawned, including those still on stage, so this
        // loop releases all of them.
        for (d node : this.spritePool.keySet()) {
            node.a();
        }
        for (org.wysaid.c.b.a textNode : this.textPool.keySet()) {
            textNode.a();
        }
        // Removed first so that the camera texture id it last held is not among the deleted ids;
        // only textures created in onInit are deleted.
        this.textures.remove("face_place_hold");
        int[] textureIds = new int[this.textures.values().size()];
        Iterator<org.wysaid.f.a> iterator = this.textures.values().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            textureIds[index] = iterator.next().a;
            index++;
        }
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    }

    public static class DanceConfig implements Serializable {
        @SerializedName("beat")
        public int[] beat;
        @SerializedName("define_exp")
        public Expression[] expDefine;
        @SerializedName("exps")
        public Integer[][] exps;
        @SerializedName("face_col")
        public int faceCol;
        @SerializedName("face_count")
        public int faceCount;
        @SerializedName("face")
        public String faceName;
        @SerializedName("face_row")
        public int faceRow;
        @SerializedName("game_report")
        public GameReport gameReport;
        @SerializedName("isLive")
        public boolean isLive;
        @SerializedName("score_range")
        public int[][] scoreRange;
        @SerializedName("textures")
        public Map<String, String> textures;

        public static class GameReport implements Serializable {
            @SerializedName("beat")
            public Resource beat;
            @SerializedName("board")
            public Resource board;
            @SerializedName("good")
            public Resource good;
            @SerializedName("great")
            public Resource great;
            @SerializedName("highScore")
            public Resource highScore;
            @SerializedName("miss")
            public Resource miss;
            @SerializedName("perfect")
            public Resource perfect;
            @SerializedName("totalScore")
            public Resource totalScore;
        }

        public static class Resource implements Serializable {
            /**
             * showGameReport reads the first two entries of pos and size, in stage coordinates.
             */
            @SerializedName("pos")
            public float[] pos;
            @SerializedName("size")
            public float[] size;
            @SerializedName("src")
            public String src;
        }

        /**
         * Linear search that returns the first Expression with a matching id. It returns null when
         * expDefine is null or empty or when no entry matches.
         */
        Expression getExpressionById(int id) {
            if (this.expDefine != null && this.expDefine.length != 0) {
                for (Expression expression : this.expDefine) {
                    if (expression.id == id) {
                        return expression;
                    }
                }
            }
            return null;
        }
    }
}
