package com.velbeno.gifshow.model;

/**
 * The model a detail page was opened with (PhotoDetailContext.photoModel); nothing reads its
 * members yet.
 */
public class DetailPageModel {
}
