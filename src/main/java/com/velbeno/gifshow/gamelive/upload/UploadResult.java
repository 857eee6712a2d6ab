/*
 * Abstract, memberless type for the data of a successful upload response.
 */
package com.velbeno.gifshow.gamelive.upload;

public abstract class UploadResult {

}
