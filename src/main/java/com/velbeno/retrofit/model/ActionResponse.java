package com.velbeno.retrofit.model;

import java.io.Serializable;

/**
 * The data of a call that only reports that the action was done; the envelope carries the result.
 */
public class ActionResponse implements Serializable {
  private static final long serialVersionUID = 4052370411458385624L;
}
