package com.velbeno.gifshow.events;

import java.io.File;

/**
 * Posted on the default EventBus when a new avatar was uploaded; avatarFile is its local copy.
 */
public class AvatarUpdateEvent {
    public File avatarFile;
}
