/*
 * Serializable result of one face detection: a success code, position, visibility, rotation
 * angles, a hint code, expression values and a few flags.
 */
package com.velbeno.plugin.magicemoji.mmuMemoji;

import java.io.Serializable;

/**
 * mmu人脸检测器返回结果.
 */
public class MMUOut implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -2466442375051539160L;

    /**
     * Zero means OK and 1 asks to hold still, while each negative value asks for a head or mouth
     * correction; the hint field carries one of these.
     */
    public static final int HINT_CODE_OK = 0;
    public static final int HINT_CODE_HOLD_STILL = 1;
    public static final int HINT_CODE_BOW_DOWN = -1;
    public static final int HINT_CODE_LOOK_UP = -2;
    public static final int HINT_CODE_TURN_LEFT = -3;
    public static final int HINT_CODE_TURN_RIGHT = -4;
    public static final int HINT_CODE_CLOSE_MOUTH = -5;         // 提示码，表示需要闭嘴


    //  0 为成功，否则为错误码
    public int succ;

    public String materialJson;                                 // 初始blendshape表情系数

    //
    // 人脸的位置信息
    //
    public float x;
    public float y;
    public float z;

    // visible, 该人脸是否可见
    public boolean visible;

    //
    // pitch, roll和yaw, 人脸的旋转信息
    //
    public float pitch;
    public float roll;
    public float yaw;

    //
    // hint, 人脸检测的提示信息，看前面的定义
    //
    public int hint;

    public float[] expressions;

    /**
     * 数据标记
     */
    public int dataFlag = -1;

    public float[] idcoff;

    public boolean hasGlass = false;
    public boolean ismale = false;
}
