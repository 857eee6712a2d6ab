/*
 * Stand-in for the model info types of the CNN render library (com.kwai.kscnnrenderlib, a native
 * detection library no registry serves). The app only extends its gesture result type.
 */
package com.kwai.kscnnrenderlib;

public class YCNNModelInfo {
    public static class KSGestureID {
    }
}
