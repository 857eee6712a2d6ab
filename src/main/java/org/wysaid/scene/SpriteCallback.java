/*
 * Marker interface for sprite callbacks, with a nested single-method variant for actions.
 */
package org.wysaid.scene;

public interface SpriteCallback {

    interface ActionCallback extends SpriteCallback {

        void onAction();
    }
}
