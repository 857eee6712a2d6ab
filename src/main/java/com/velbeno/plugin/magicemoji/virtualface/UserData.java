/*
 * Holds one frame of face data, the image size, face count, camera focal length and view angle
 * plus point and orientation arrays, for ThreedDRenderer.setFaceData to pass to native code.
 */
package com.velbeno.plugin.magicemoji.virtualface;

public class UserData {

    public int mImageWidth;
    public int mImageHeight;
    public int mFaceCount;
    public int mTimestamp;
    public float mFocalLength;
    public float mHorizontalViewAngle;

    public int[] mFacePoints;
    public int[] mFaceOrientations;
    public int[] mEarPoints;
    public int[] mFixedFacePoints;

    /**
     * The arrays are stored by reference rather than copied, fixed_face_points comes before
     * ear_points in the argument list, and mTimestamp is not set here, so it stays 0.
     */
    public UserData( int image_width, int image_height,
                     int face_count,
                     float focal_length,
                     float hva,
                     int [] face_points, int[] face_orientations, int []fixed_face_points,  int[] ear_points
                    )
    {
        mImageWidth = image_width;
        mImageHeight = image_height;
        mFaceCount = face_count;

        mFocalLength = focal_length;
        mHorizontalViewAngle = hva;

        mFacePoints = face_points;
        mFaceOrientations = face_orientations;
        mFixedFacePoints = fixed_face_points;

        mEarPoints = ear_points;
    }

}
