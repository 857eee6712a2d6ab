/*
 * A letter index with a popup bubble: it inflates the side_bar layout into itself, forwards each
 * letter the SideBar reports to an optional listener, and shows that letter in a TextView placed
 * at the touch height, hiding it on release. Letter lists and the highlighted letter pass straight
 * through to the SideBar.
 */
package com.velbeno.gifshow.users;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

import java.util.List;

public class SideBarLayout extends RelativeLayout {
  private SideBar sideBar;
  private TextView letterTextView;
  private OnLetterSelectedListener listener;

  public SideBarLayout(Context context) {
    super(context);
    initView();
  }

  public SideBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SideBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Runs from every constructor; inflating with attachToRoot true returns this layout, so the
   * lookups below search its newly added children.
   */
  private void initView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.side_bar, this, true);
    this.sideBar = ((SideBar)view.findViewById(R.id.side_bar));
    this.letterTextView = ((TextView)view.findViewById(R.id.selectd_letter));
    this.sideBar.setOnCurrentLetterListener(new SideBar.LetterChangeListener() {
      @Override
      public final void onLetterChanged(String letter, int touchY) {
        int y = 0;
        // The listener may be unset, so forwarding is skipped until setOnLetterSelectedListener is
        // called.
        if (SideBarLayout.this.listener != null) {
          SideBarLayout.this.listener.onLetterSelected(letter);
        }
        // The bubble shows while a letter is touched.
        SideBarLayout.this.letterTextView.setVisibility(View.VISIBLE);
        // Centres the bubble on the touch, then clamps it between 0 and the layout height minus
        // the bubble height; with a 40 px bubble in a 500 px layout, touchY 10 gives 0, 300 gives
        // 280 and 490 gives 460.
        int top = touchY - SideBarLayout.this.letterTextView.getHeight() / 2;
        if (top > 0) {
          // Keep the letter bubble inside the layout's bounds
          y = SideBarLayout.this.getHeight() - SideBarLayout.this.letterTextView.getHeight();
          if (top <= y) {
            y = top;
          }
        }
        SideBarLayout.this.letterTextView.setY(y);
        SideBarLayout.this.letterTextView.setText(letter);
      }

      @Override
      public final void onLetterReleased() {
        // Hides the bubble once the touch is released.
        SideBarLayout.this.letterTextView.setVisibility(View.GONE);
      }
    });
  }
  
  public void setLetter(List<String> letters) {
    this.sideBar.setLetter(letters);
  }
  
  public void setCurrentLetter(String letter) {
    this.sideBar.setCurrentLetter(letter);
  }
  
  public void setOnLetterSelectedListener(OnLetterSelectedListener onLetterSelectedListener) {
    this.listener = onLetterSelectedListener;
  }
  
  public static abstract interface OnLetterSelectedListener {
    public abstract void onLetterSelected(String letter);
  }
}
