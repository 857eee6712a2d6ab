package com.velbeno.gifshow.events;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * What a list tells the swipe-down of the detail page it opened: the card a dismissed page shrinks
 * back into. The swipe's own progress comes as SwipeEvent.
 */
public final class SwipeFocusEvent {

  private SwipeFocusEvent() {
  }

  /** The card (focus view) of an opened photo in the list of the activity with activityHashCode. */
  public static final class FocusInfo {
    public final int activityHashCode;
    /** The photo's position in the list. */
    public final int position;
    /** The card's index among the list's children, -1 when unknown. */
    public final int childIndex;
    public View focusView;
    /** A view outside the card whose children hide and show together with it. */
    public View extraView;
    public final List<View> relatedViews = new ArrayList<>();

    public FocusInfo(int activityHashCode, int position, int childIndex, View focusView, View extraView) {
      this.activityHashCode = activityHashCode;
      this.position = position;
      this.childIndex = childIndex;
      this.focusView = focusView;
      this.extraView = extraView;
    }

    /** Adds the view, when a group, to groups and its shown children to relatedViews. */
    public void collectViews(List<ViewGroup> groups, View view) {
      if (!(view instanceof ViewGroup)) {
        return;
      }
      ViewGroup group = (ViewGroup) view;
      groups.add(group);
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        if (child != focusView && child.getVisibility() == View.VISIBLE) {
          relatedViews.add(child);
        }
      }
    }

    /** The list rebound its children: the card now is the given view. */
    public void updateFocusView(View view) {
      this.focusView = view;
    }
  }
}
