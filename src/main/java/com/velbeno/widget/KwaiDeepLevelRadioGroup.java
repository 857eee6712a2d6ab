/*
 * Acts as a radio group for RadioButtons nested at any depth in its children, picked out by a list
 * of view ids rather than by being direct children. As each child subtree is added,
 * HierarchyChangeDispatcher installs the shared CheckedChangeHandler on the listed buttons inside
 * it. A later state change unchecks the button recorded in checkedId and records the new one. Each
 * programmatic setChecked is wrapped in suppressCheckCallback so the handler ignores it. Buttons
 * already checked when added are taken on in addView, and onFinishInflate applies the result
 * again.
 */
package com.velbeno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velbeno.utility.reflect.Reflect;

import java.util.ArrayList;
import java.util.List;

public class KwaiDeepLevelRadioGroup extends LinearLayout {
  /**
   * Only views with these ids are searched for, wired up and recorded as checked; with the
   * one-argument constructor this stays null until setIds is called.
   */
  private List<Integer> radioButtonIds;

  /**
   * -1 means no button is recorded.
   */
  private int checkedId = -1;
  /**
   * True while this class changes a button itself, so the handler skips the callback that change
   * causes.
   */
  private boolean suppressCheckCallback = false;
  private HierarchyChangeDispatcher hierarchyListener;
  private RadioCheckedListener checkedListener;
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;

  public KwaiDeepLevelRadioGroup(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KwaiDeepLevelRadioGroup);
    int idsRes = a.getResourceId(R.styleable.KwaiDeepLevelRadioGroup_radioButtonIds, 0);
    String[] ids = idsRes != 0 ? context.getResources().getStringArray(idsRes) : new String[0];
    radioButtonIds = new ArrayList<Integer>();
    for (String id : ids) {
      // Each string names an id resource in the app package and is turned into its int id.
      radioButtonIds.add(getResources().getIdentifier(
              id, "id", context.getApplicationContext().getPackageName()));
    }
    a.recycle();
    initListeners();
  }

  public KwaiDeepLevelRadioGroup(final Context context) {
    super(context);
    // Only this constructor sets vertical orientation; the XML constructor leaves it to the layout
    // attributes.
    setOrientation(VERTICAL);
    initListeners();
  }

  private void initListeners() {
    checkedChangeListener = new CheckedChangeHandler();
    hierarchyListener = new HierarchyChangeDispatcher();
    super.setOnHierarchyChangeListener(hierarchyListener);
  }

  /**
   * Replaces the list rather than merging, and null gives an empty list; buttons already wired
   * keep their listener, so call this before children are added.
   */
  public void setIds(final int[] ids) {
    List<Integer> list = new ArrayList<Integer>();
    if (ids != null) {
      for (int id : ids) {
        list.add(id);
      }
    }
    radioButtonIds = list;
  }

  @Override
  public void setOnHierarchyChangeListener(final OnHierarchyChangeListener listener) {
    // The internal dispatcher stays registered with the superclass and forwards each event to this
    // listener after its own work.
    hierarchyListener.downstreamListener = listener;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // When addView recorded a checked button, it is checked again silently and its id recorded
    // once more.
    if (checkedId != -1) {
      suppressCheckCallback = true;
      setButtonChecked(checkedId, true);
      suppressCheckCallback = false;
      setCheckedId(checkedId);
    }
  }

  @Override
  public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
    // Runs before super.addView, so the handler is not yet on these buttons. Example: inflating A
    // then B, both checked, records A, then silently unchecks A and records B.
    List<RadioButton> radioButtons = findRadioButtons(child);
    for (RadioButton button : radioButtons) {
      if (button.isChecked()) {
        suppressCheckCallback = true;
        if (checkedId != -1) {
          setButtonChecked(checkedId, false);
        }
        suppressCheckCallback = false;
        setCheckedId(button.getId());
      }
    }
    super.addView(child, index, params);
  }

  private List<RadioButton> findRadioButtons(final View view) {
    // findViewById also matches the view itself, so a child that is itself a button counts; any
    // view found under a listed id must be a RadioButton, as it is cast.
    List<RadioButton> radioButtons = new ArrayList<RadioButton>(radioButtonIds.size());
    for (int id : radioButtonIds) {
      RadioButton rb = (RadioButton) view.findViewById(id);
      if (rb != null) {
        radioButtons.add(rb);
      }
    }
    return radioButtons;
  }

  private final class HierarchyChangeDispatcher implements OnHierarchyChangeListener {
    private OnHierarchyChangeListener downstreamListener;

    @Override
    public final void onChildViewAdded(final View parent, final View child) {
      List<RadioButton> radioButtons = findRadioButtons(child);
      for (RadioButton rb : radioButtons) {
        // Writes the shared handler into each button's mOnCheckedChangeWidgetListener field;
        // removal sets it back to null.
        Reflect.setField(rb, "mOnCheckedChangeWidgetListener", checkedChangeListener);

      }
      if (downstreamListener != null) {
        downstreamListener.onChildViewAdded(parent, child);
      }
    }

    @Override
    public final void onChildViewRemoved(final View parent, final View child) {
      List<RadioButton> radioButtons = findRadioButtons(child);
      for (RadioButton rb : radioButtons) {
        Reflect.setField(rb, "mOnCheckedChangeWidgetListener", null);
      }
      if (downstreamListener != null) {
        downstreamListener.onChildViewRemoved(parent, child);
      }
    }
  }

  private void setCheckedId(final int id) {
    // Ids outside the list are ignored and leave checkedId unchanged.
    if (radioButtonIds.contains(id)) {
      checkedId = id;
    }
  }

  private final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
      if (suppressCheckCallback) {
        return;
      }
      suppressCheckCallback = true;
      if (checkedId != -1) {
        setButtonChecked(checkedId, false);
      }
      suppressCheckCallback = false;
      // isChecked is not read: any change on a registered button silently unchecks the recorded
      // one and then records this button's id.
      int id = buttonView.getId();
      setCheckedId(id);
    }
  }

  private void setButtonChecked(final int id, final boolean checked) {
    if (radioButtonIds.contains(id)) {
      View checkedView = findViewById(id);
      if (checkedView != null && checkedView instanceof RadioButton) {
        ((RadioButton) checkedView).setChecked(checked);
      }
    }
  }

  public int getCheckedRadioButtonId() {
    return checkedId;
  }

  public void setOnCheckedChangeListener(final RadioCheckedListener listener) {
    checkedListener = listener;
  }

  public interface RadioCheckedListener {
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public CharSequence getAccessibilityClassName() {
    return KwaiDeepLevelRadioGroup.class.getName();
  }
}
