/*
 * Names a page response type without adding members to PageResponse.
 */
package com.velbeno.gifshow.retrofit.page;

public interface PageResult<MODEL> extends PageResponse<MODEL> {
}
