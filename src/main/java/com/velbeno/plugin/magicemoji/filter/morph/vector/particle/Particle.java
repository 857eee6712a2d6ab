/*
 * Holds the state of one particle: position, velocity and acceleration vectors, damping, mass, an
 * optional LifeTimer and a remaining/maximum life pair. The setters return this so calls can be
 * chained. clone builds a new particle with its own copies of the three vectors. getLifeRatio
 * turns the life pair into the remaining share of maxLife.
 */
package com.velbeno.plugin.magicemoji.filter.morph.vector.particle;

import com.velbeno.plugin.magicemoji.filter.morph.vector.Vector3;
import com.velbeno.plugin.magicemoji.filter.morph.vector.timer.LifeTimer;

import java.security.InvalidParameterException;

/**
 * 粒子的定义.
 *
 */
public final class Particle {
    public Vector3 position;      // 位置
    public Vector3 velocity;      // 速度向量
    public Vector3 acceleration;  // 加速度向量

    /**
     * Stays null with the no-argument constructor; the mass constructor starts it at the current
     * wall-clock time in milliseconds.
     */
    public LifeTimer timer = null;

    public float damping;
    private float inverseMass;

    public int life;        // 剩余寿命
    public int maxLife;     // 最大寿命
    public float mass = 0;

    @Override
    public final String toString() {
        return "Particle{" +
            "position=" + position +
            ", velocity=" + velocity +
            ", acceleration=" + acceleration +
            ", damping=" + damping +
            ", inverseMass=" + inverseMass +
            ", life=" + life +
            '}';
    }

    @Override
    public final Object clone() {
        Particle p = new Particle();
        // Duplicating the vectors lets the copy move independently; clone throws
        // NullPointerException if any of the three is unset.
        p.acceleration = acceleration.duplicate();
        p.velocity = velocity.duplicate();
        p.position = position.duplicate();
        // Because setLife also sets maxLife, the copy's maxLife equals the source's current life,
        // so its ratio starts at 1 whenever life is positive.
        p.setLife(this.life);
        p.setDamping(this.damping);
        p.inverseMass = this.inverseMass;
        return p;
    }

    public Particle() {

    }

    public Particle(float mass) {
        this.timer =
            new LifeTimer(System.currentTimeMillis());
        this.mass = mass;
    }

    /**
     * 设置阻尼（0～1），超出范围时抛出异常.
     *
     * @param damping 该粒子运动时的阻尼，范围从0到1
     * @return 返回当前粒子对象的引用
     */
    public final Particle setDamping(float damping) {
        // Both bounds are inclusive: 0 and 1 are accepted, while 1.01 or -0.1 throws.
        if (damping > 1 || damping < 0) throw new InvalidParameterException("damping value is not reasonable.");
        this.damping = damping;
        return this;
    }

    /**
     * 设置该粒子的寿命，同时作为最大寿命.
     *
     * @param newLife 该粒子的最大寿命为newLife的值
     * @return 返回当前粒子对象的引用
     */
    public final Particle setLife(int newLife) {
        this.life = newLife;
        maxLife = newLife;
        return this;
    }

    /**
     * 返回剩余寿命占最大寿命的比例.
     * @return 寿命耗尽时返回0，否则返回剩余寿命与最大寿命之比
     *
     */
    public final float getLifeRatio() {
        // Example: life 30 with maxLife 120 gives 0.25; a life of 0 or below returns 0 before any
        // division.
        if (life <= 0) {
            return 0.0f;
        } else {
            return (float)life / (float)maxLife;
        }
    }
}
