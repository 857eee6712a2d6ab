/*
 * Scene-graph node that wraps a drawable Sprite and keeps its own transform state, pushing it into
 * the wrapped sprite only during render and only when marked dirty. Every setter marks the node
 * and all descendants dirty, render updates and draws a parent before its children, and a child's
 * final alpha, position, scale and rotation are composed from its parent's wrapped sprite. advance
 * drives an attached animation through an AnimationTarget that calls the node's own setters, then
 * a frame animation or the sprite's own frame timing, then every child. releaseFlags records per
 * child whether removal also releases it.
 */
package org.wysaid.scene;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.wysaid.animation.Animation;
import org.wysaid.animation.AnimationTarget;
import org.wysaid.animation.TargetedAnimation;
import org.wysaid.config.SpriteOptions;
import org.wysaid.math.Vector2;
import org.wysaid.sprite.AnimatedSprite;
import org.wysaid.sprite.FrameSprite;
import org.wysaid.sprite.Sprite;
import org.wysaid.sprite.TextureSprite;
import org.wysaid.texture.Texture;

public class SpriteNode extends Sprite {
    /**
     * Display size; with the texture size it sets the fit ratio in scale, and a parent's size
     * locates its children's top-left corner.
     */
    protected float width;
    protected float height;
    protected float originX;
    protected float originY;
    protected float pivotX;
    protected float pivotY;
    protected SpriteNode parent = null;
    protected List<SpriteNode> children = new ArrayList<>();
    /**
     * Per-child ownership: true means removing or releasing this node also releases that child.
     */
    protected Map<SpriteNode, Boolean> releaseFlags = new HashMap<>();
    protected boolean transformDirty = false;
    /**
     * Set when a child is added below the current top z; render then sorts children by zOrder.
     */
    protected boolean sortDirty = false;
    protected Sprite node;
    public SparseArray<Object> tags;
    protected int zOrder = 0;
    /**
     * Ratio of display size to texture size, multiplied into the user scale when the transform is
     * pushed to the wrapped sprite.
     */
    protected Vector2 scale = new Vector2(1.0f, 1.0f);
    /**
     * Reused on each dirty update to scale and rotate a child's position around its parent.
     */
    private Matrix matrix;
    private TargetedAnimation frameAnimation = null;
    private Animation<AnimationTarget> animation = null;
    /**
     * Forwards animation output to this node's overridden setters, so animated changes also mark
     * the subtree dirty.
     */
    private AnimationTarget animationTarget = new AnimationTarget() {
        @Override
        public final void setAlpha(final float alpha) {
            SpriteNode.this.setAlpha(alpha);
        }

        @Override
        public final void setPosition(final float vx, final float vy) {
            SpriteNode.this.setPosition(vx, vy);
        }

        @Override
        public final void setScale(final float sx, final float sy) {
            SpriteNode.this.setScale(sx, sy);
        }
    };

    public SpriteNode(Sprite node, float width, float height) {
        this.node = node;
        this.width = width;
        this.height = height;
        this.matrix = new Matrix();
        // Unbinds any array buffer; as a GL call it needs a current GL context on the calling
        // thread.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public SpriteNode(Texture texture, float width, float height, SpriteOptions fontConfig) {
        // Without font options the texture sprite is created with its default settings.
        if (fontConfig == null) {
            this.node = TextureSprite.create(texture);
        } else {
            this.node = TextureSprite.create(texture, fontConfig.first, fontConfig.second);
        }
        this.width = width;
        this.height = height;
        this.matrix = new Matrix();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Example: width 64 on a 128-wide texture gives scale.x 0.5.
        setTextureSize(texture.width, texture.height);
    }

    /**
     * Returns the previous sprite without releasing it, so the caller owns it; origin, pivot,
     * hotspot and depth are copied so the new sprite lines up with the old one.
     */
    public final Sprite setNode(Sprite n) {
        Sprite o = this.node;
        this.node = n;
        if (this.node instanceof TextureSprite) {
            ((TextureSprite)this.node).setOrigin(this.originX, this.originY);
            ((TextureSprite)this.node).setPivot(this.pivotX, this.pivotY);
        }
        this.node.setHotspot(getHotspot().x, getHotspot().y);
        this.node.setDepth(getDepth());
        this.transformDirty = true;
        return o;
    }

    public final void setTextureSize(float textureWidth, float textureHeight) {
        // A zero texture size gives an infinite ratio by float division.
        scale.x = width / textureWidth;
        scale.y = height / textureHeight;
        transformDirty = true;
    }

    public final void addChild(SpriteNode child) {
        // Uses the child's stored zOrder, which is 0 for a fresh node, so a fresh node lands on
        // top.
        addChildAt(child, child.zOrder);
    }

    public final void addChildAt(SpriteNode child, int z) {
        // Children added this way are released together with this node.
        addChildAt(child, z, true);
    }

    /**
     * z = 0 means on top: one above the highest child, or 1 for the first child. A z below the
     * highest child's marks the list for sorting on the next render.
     */
    public final void addChildAt(SpriteNode child, int z, boolean release) {
        if (children.isEmpty()) {
            child.zOrder = z == 0 ? 1 : z;
        } else {
            int maxZ = children.get(children.size() - 1).zOrder;
            // Every child is scanned because the list may stay unsorted until the next render;
            // with z values 1, 3 and 2, maxZ is 3, so z = 0 gives 4 and z = 2 requests a sort.
            for (SpriteNode c : children) {
                maxZ = Math.max(maxZ, c.zOrder);
            }
            if (z == 0) {
                child.zOrder = ++maxZ;
            } else {
                child.zOrder = z;
                if (z < maxZ) {
                    this.sortDirty = true;
                }
            }
        }
        // The child inherits this node's origin and pivot, and markDirty makes its next render
        // recompute against the new parent.
        child.setTransformOrigin(originX, originY, pivotX, pivotY);
        child.parent = this;
        child.markDirty();
        this.children.add(child);
        this.releaseFlags.put(child, release);
    }

    public final void removeChild(SpriteNode child, boolean release) {
        // Nothing happens if the node is not a child.
        if (children.remove(child)) {
            releaseFlags.remove(child);
            child.parent = null;
            child.markDirty();
            if (release) {
                // For a plain SpriteNode, release also frees the child's wrapped sprite and its
                // owned children.
                child.release();
            }
        }
    }

    public final void removeAllChildren() {
        // The iterator's remove keeps the loop valid while children are taken out; a child with no
        // recorded flag is not released.
        Iterator<SpriteNode> iterator = children.iterator();
        while (iterator.hasNext()) {
            SpriteNode child = iterator.next();
            Boolean release = releaseFlags.get(child);
            if (release != null && release) {
                child.release();
            }
            releaseFlags.remove(child);
            iterator.remove();
        }
    }

    public final void removeFromParent() {
        if (parent != null) {
            SpriteNode node = parent;
            Boolean release = node.releaseFlags.get(this);
            // A missing flag is treated as not owned.
            if (release == null) {
                release = false;
            }
            node.removeChild(this, release);
        }
    }

    public final void setTransformOrigin(float x, float y, float px, float py) {
        originX = x;
        originY = y;
        pivotX = px;
        pivotY = py;
        if (node instanceof TextureSprite) {
            ((TextureSprite)node).setOrigin(originX, originY);
            ((TextureSprite)node).setPivot(pivotX, pivotY);
        }
        // Every descendant gets the same origin and pivot.
        for (SpriteNode child : children) {
            child.setTransformOrigin(x, y, px, py);
        }
    }

    @Override
    public final void setHotspot(float x, float y) {
        super.setHotspot(x, y);
        node.setHotspot(x, y);
    }

    @Override
    public final void setDepth(float depth) {
        super.setDepth(depth);
        node.setDepth(depth);
    }

    @Override
    public final void setPosition(float vx, float vy) {
        // Each transform setter marks the whole subtree dirty because children are placed relative
        // to this node.
        super.setPosition(vx, vy);
        markDirty();
    }

    @Override
    public final void setParentScale(float sx, float sy) {
        super.setParentScale(sx, sy);
        markDirty();
    }

    @Override
    public final void setScale(float sx, float sy) {
        super.setScale(sx, sy);
        markDirty();
    }

    @Override
    public final void setParentRotation(float rotation) {
        super.setParentRotation(rotation);
        markDirty();
    }

    @Override
    public final void setRotation(float rotation) {
        super.setRotation(rotation);
        markDirty();
    }

    @Override
    public final void setAlpha(float alpha) {
        super.setAlpha(alpha);
        markDirty();
    }

    @Override
    public final void render() {
        // The transform is pushed before drawing, and children draw after this node in list order,
        // so higher z values draw later.
        updateTransform();
        node.render();
        for (SpriteNode child : children) {
            child.render();
        }
    }

    @Override
    public void release() {
        super.release();
        node.release();
        // Only children added with release = true are released here.
        removeAllChildren();
    }

    public final void advance(long dt) {
        if (animation != null) {
            // The result is ignored; once the animation has ended its advance returns false at
            // once, and it stays attached.
            animation.advance(dt, animationTarget);
        }
        // A frame animation takes precedence over the wrapped sprite's own frame timing.
        if (frameAnimation != null) {
            frameAnimation.advance(dt, null);
        } else if (node instanceof AnimatedSprite) {
            ((AnimatedSprite)node).update((double)dt);
        } else if (node instanceof FrameSprite) {
            FrameSprite sprite = (FrameSprite)node;
            if (sprite.playing) {
                sprite.elapsedTime += (double)dt;
                if (sprite.elapsedTime > sprite.frameDuration) {
                    // Example: frameDuration 100 and elapsedTime 250 advance 2 frames and leave
                    // 50; because the test is strict, exactly 100 waits for the next tick.
                    double times = Math.floor(sprite.elapsedTime / sprite.frameDuration);
                    sprite.advanceFrames((int)times);
                    sprite.elapsedTime -= times * sprite.frameDuration;
                }
            }
        }
        // Iterating over a copy lets callbacks fired during a child's advance add or remove
        // children without breaking this loop.
        SpriteNode[] snapshot = children.toArray(new SpriteNode[children.size()]);
        for (SpriteNode child : snapshot) {
            child.advance(dt);
        }
    }

    public final TargetedAnimation getFrameAnimation() {
        if (frameAnimation == null) {
            // Created with 10 frames; it does nothing until restart is called, since
            // Animation.advance skips animations that are neither active nor started.
            frameAnimation = new FrameAnimation(this, 10);
        }
        // Runs on every call, so a duration set on the returned animation is reset to 500 by the
        // next call.
        frameAnimation.setDuration(500);
        return frameAnimation;
    }

    protected final void setFrame(int frame) {
        // Other sprite types ignore the frame.
        if (node instanceof AnimatedSprite) {
            ((AnimatedSprite)node).setFrame(frame);
        } else if (node instanceof FrameSprite) {
            ((FrameSprite)node).setFrame(frame);
        }
    }

    public final void setAnimation(Animation<AnimationTarget> animation) {
        if (this.animation != null) {
            // An animation replaced mid-run gets onCancel instead of onEnd.
            stopAnimation();
            this.animation = null;
        }
        this.animation = animation;
        if (this.animation != null) {
            // restart resets the new animation's clock and flags, so it plays from the beginning
            // even if it ran before.
            this.animation.restart();
        }
    }

    private void stopAnimation() {
        if (animation != null) {
            Animation<AnimationTarget> anim = animation;
            // onCancel fires only for a run that started and has not ended; setting ended then
            // keeps notifyEnd from firing for it later.
            if (anim.initialized && !anim.ended) {
                if (anim.listeners != null && !anim.listeners.isEmpty()) {
                    for (Animation.AnimationListener l : anim.listeners) {
                        l.onCancel();
                    }
                }
                anim.ended = true;
            }
            animation.stopped = true;
            animation.running = false;
            // Clearing endNotifyPending and active keeps a stopped animation from reporting the
            // extra final tick or ticking again.
            animation.endNotifyPending = false;
            animation.active = false;
        }
    }

    public final Sprite getNode() {
        return node;
    }

    public final void setWidth(float width) {
        this.width = width;
        markDirty();
    }

    public final void setHeight(float height) {
        this.height = height;
        markDirty();
    }

    public final int getZOrder() {
        return zOrder;
    }

    /**
     * Recursive, so every descendant recomputes on its next render.
     */
    private void markDirty() {
        this.transformDirty = true;
        for (SpriteNode child : children) {
            child.markDirty();
        }
    }

    private void updateTransform() {
        if (sortDirty) {
            sortDirty = false;
            // Collections.sort is stable, so children with equal zOrder keep their insertion
            // order.
            Collections.sort(children, new Comparator() {

                @Override
                public final int compare(Object node1, Object node2) {
                    SpriteNode first = (SpriteNode)node1;
                    SpriteNode second = (SpriteNode)node2;
                    return first.getZOrder() - second.getZOrder();
                }
            });
        }
        if (transformDirty) {
            transformDirty = false;
            // The node's own values are pushed first; with a parent they are overwritten below by
            // composed values.
            this.node.setAlpha(alpha);
            this.node.setPosition(position.x, position.y);
            this.node.setScale(scaling.x * scale.x, scaling.y * scale.y);
            this.node.setRotation(rotation);
            if (parent != null) {
                // Brings the parent's wrapped sprite up to date before its values are read;
                // usually already done, since render visits parents first.
                parent.updateTransform();
            }
            if (parent != null) {
                // Combine with the parent's alpha, position, scale and rotation.
                SpriteNode parent = this.parent;
                Sprite parentNode = parent.node;
                this.node.setAlpha(parentNode.alpha * alpha);
                // (hotspot + 1) / 2 maps a hotspot of -1 to 0 and 1 to 1, locating the parent's
                // top-left corner: at x 200 with width 100 and hotspot 0 this gives 150, so a
                // child at local x 10 starts at 160.
                float x = parentNode.position.x - parent.width * (parentNode.getHotspot().x + 1.0f) / 2.0f;
                float y = parentNode.position.y - parent.height * (parentNode.getHotspot().y + 1.0f) / 2.0f;
                PointF offset = new PointF(x, y);
                this.node.setPosition(offset.x + position.x, offset.y + position.y);
                // Dividing the parent sprite's scaling by parent.scale removes the fit ratio that
                // updateTransform multiplies in, so a child is not stretched by how the parent's
                // texture was fitted.
                float sx = parentNode.scaling.x / parent.scale.x;
                float sy = parentNode.scaling.y / parent.scale.y;
                this.node.setParentScale(sx, sy);
                this.node.setParentRotation(parentNode.rotation);
                matrix.reset();
                // Scaling then rotating around the parent's position keeps the child fixed
                // relative to that point; rotation is held in radians while Matrix takes degrees.
                matrix.postScale(sx, sy, parentNode.position.x, parentNode.position.y);
                matrix.postRotate((float)Math.toDegrees(parentNode.rotation), parentNode.position.x, parentNode.position.y);
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{this.node.position.x, this.node.position.y});
                this.node.setPosition(pts[0], pts[1]);
            }
        }
    }
}
