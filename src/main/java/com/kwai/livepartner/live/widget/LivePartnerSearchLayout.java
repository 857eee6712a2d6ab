/*
 * A search bar view with two modes. In idle mode the centered hint is shown, the icon is empty and
 * the editor hint is transparent. In search mode the cancel button is shown and the keyboard is
 * open. Child views are bound when inflation finishes. The view reports keyword changes, confirmed
 * searches and panel open/close to a SearchListener. It registers itself as the editor's
 * TextWatcher only while attached to a window. It also acts as a SkipPolicy, so an open search
 * panel can be closed from outside.
 */
package com.kwai.livepartner.live.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.widget.search.SearchListener;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class LivePartnerSearchLayout extends RelativeLayout implements TextWatcher, SkipPolicy {
  @BindView(R.id.clear_button) View mClearView;
  @BindView(R.id.cancel_button) public View mCancelView;
  @BindView(R.id.search_icon) ImageView mSearchView;
  @BindView(R.id.editor) EditText mEditText;
  @BindView(R.id.inside_editor_hint) TextView mCenterHintView;
  @BindView(R.id.focus_trick_view) View mFocusTrickView;

  /**
   * Holds the last reported trimmed keyword; afterTextChanged compares new text against it to
   * suppress repeat notifications.
   */
  private SearchListener searchListener;
  private String keyword;
  /**
   * When set, the keyboard is hidden through this window; otherwise the context must be an
   * Activity.
   */
  private Window window;
  private CharSequence searchHint;
  private boolean notRestoreText;
  /**
   * Null means the default search button drawable is used in search mode.
   */
  private Integer searchIcon;
  /**
   * Set when an icon is requested before the hint view is bound; setSearchMode applies it later.
   */
  private boolean iconPending;
  private boolean darkBackground;

  public LivePartnerSearchLayout(Context context) {
    this(context, null);
  }
  public LivePartnerSearchLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  public LivePartnerSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
    // Starts with no icon, matching the idle mode that setSearchMode(true) produces.
    mSearchView.setImageDrawable(null);
  }

  public void setWindow(Window window) {
    this.window = window;
  }

  public void setSearchListener(SearchListener searchListener) {
    this.searchListener = searchListener;
  }

  public void setSearchHint(CharSequence hint) {
    searchHint = hint;
    // A null hint becomes an empty string on both the editor hint and the centered hint.
    mEditText.setHint(searchHint == null ? "" : searchHint);
    mCenterHintView.setText(searchHint == null ? "" : searchHint);
  }

  public void setSearchHint(int resId) {
    setSearchHint(getContext().getString(resId));
  }

  public void setDarkBackground(boolean b) {
    this.darkBackground = b;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setSearchKeyword(String keyword) {
    this.keyword = keyword;
    // Because keyword already equals the new text, afterTextChanged returns early and the listener
    // is not told about this change, unless keyword is null or empty.
    mEditText.setText(keyword);
  }

  @Override
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    // The watcher is detached during restore so the restored saved text never reaches
    // onKeywordChanged; the text is then cleared while still detached.
    if (notRestoreText) {
      mEditText.removeTextChangedListener(this);
    }
    super.dispatchRestoreInstanceState(container);
    if (notRestoreText) {
      clearText();
      // Re-added only when attached; otherwise onAttachedToWindow adds it, and adding it here too
      // would register it twice.
      if (getWindowToken() != null) {
        mEditText.addTextChangedListener(this);
      }
    }
  }

  public void setNotRestoreText(boolean notRestoreText) {
    this.notRestoreText = notRestoreText;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int amountDeleted, int amountAdd) {

  }
  @Override
  public void onTextChanged(CharSequence s, int start, int amountDeleted, int amountAdd) {

  }
  @Override
  public void afterTextChanged(Editable s) {
    // Example: keyword "cat" and text "cat" return here; text "cat " is not equal, so keyword
    // becomes "cat" and the listener is called again with it.
    if (!StringUtils.isEmpty((CharSequence) keyword) && keyword.equals(s.toString())) {
      return;
    }
    keyword = s != null ? s.toString().trim() : "";
    // The clear button is visible only for a non-empty trimmed keyword, so "  " hides it.
    mClearView.setVisibility(StringUtils.isEmpty((CharSequence) keyword) ? View.GONE : View.VISIBLE);
    if (searchListener != null) {
      searchListener.onKeywordChanged(keyword);
    }
  }

  /**
   * Gaining focus enters search mode. Losing focus hides the keyboard only when a keyword exists.
   */
  @OnFocusChange(R.id.editor) void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      showSearch();
    } else if (!StringUtils.isEmpty((CharSequence) keyword)) {
      hideKeyboard();
    }
  }

  /**
   * While the watcher is attached, this runs afterTextChanged, which resets keyword to "", hides
   * the clear button and notifies the listener.
   */
  @OnClick(R.id.clear_button) void clearText() {
    mEditText.setText("");
  }

  /**
   * Reports close with false; isSkipEnabled reports it with true.
   */
  @OnClick(R.id.cancel_button) public void cancelSearch() {
    resetSearch();
    if (searchListener != null) {
      searchListener.onSearchPanelClose(false);
    }
  }

  /**
   * Reads the editor live and untrimmed, unlike the keyword field.
   */
  public String getKeyword() {
    return StringUtils.getText(mEditText).toString();
  }

  /**
   * Before binding, mCenterHintView is null, so the icon is deferred through iconPending.
   */
  public void setSearchIcon(int iconRes) {
    searchIcon = iconRes;
    if (mCenterHintView == null) {
      iconPending = true;
    } else {
      mCenterHintView.setCompoundDrawablesWithIntrinsicBounds(searchIcon, 0, 0, 0);
    }
  }

  /**
   * Moves focus off the editor onto the optional dummy view, falling back to the search icon.
   */
  private void focusSearchView() {
    if (mFocusTrickView != null) {
      mFocusTrickView.requestFocus();
    } else {
      mSearchView.requestFocus();
    }
  }

  /**
   * Always returns to idle mode. Clearing, focus moving and keyboard hiding happen only if the
   * panel was open. Text is cleared only when non-empty, which avoids a redundant change callback.
   */
  private void resetSearch() {
    setSearchMode(true);
    if (isCancelVisible()) {
      if (!StringUtils.isEmpty(StringUtils.getText(mEditText))) {
        mEditText.setText("");
      }
      mCancelView.setVisibility(GONE);
      focusSearchView();
      hideKeyboard();
    }
  }

  private void hideKeyboard() {
    if (window != null) {
      UiUtils.hideKeyboardFromWindow(window);
    } else {
      // Requires an Activity context when no window was set.
      UiUtils.hideKeyboard((Activity) getContext());
    }
  }

  /**
   * Mode switch, focus and keyboard come before the listener, so onSearchPanelOpen sees the editor
   * ready.
   */
  public final void showSearch() {
    setSearchMode(false);
    mCancelView.setVisibility(VISIBLE);
    mEditText.requestFocus();
    mEditText.requestFocusFromTouch();
    UiUtils.showKeyboard(getContext(), mEditText, false);
    if (searchListener != null) {
      searchListener.onSearchPanelOpen();
    }
  }

  private boolean isCancelVisible() {
    return mCancelView.getVisibility() == VISIBLE;
  }

  /**
   * true gives idle mode with a transparent editor hint; false gives search mode with a visible
   * hint. A dark background uses a fixed color, otherwise the resource color.
   */
  private void setSearchMode(boolean isSearchMode) {
    mCenterHintView.setVisibility(isSearchMode ? VISIBLE : GONE);
    if (isSearchMode) {
      mCenterHintView.setVisibility(VISIBLE);
      mSearchView.setImageResource(0);
    } else {
      mCenterHintView.setVisibility(GONE);
      mSearchView.setImageResource(searchIcon != null ? searchIcon : R.drawable.live_partner_search_button);
    }
    if (iconPending && searchIcon != null) {
      mCenterHintView.setCompoundDrawablesWithIntrinsicBounds(searchIcon, 0, 0, 0);
    }
    mEditText.setHintTextColor(isSearchMode
            ? Color.TRANSPARENT :
            (darkBackground ?
                    Color.parseColor("#4E4E59") :
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.color_d28456_alpha30, null)));
  }

  /**
   * Only the IME search action is handled. False is returned in every case, so default editor
   * handling still runs. An empty trimmed keyword moves focus but confirms nothing and leaves the
   * keyboard up.
   */
  @OnEditorAction(R.id.editor) boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (EditorInfo.IME_ACTION_SEARCH != actionId) {
      return false;
    }
    focusSearchView();
    keyword = StringUtils.getText(mEditText).toString().trim();
    if (!StringUtils.isEmpty((CharSequence) keyword)) {
      hideKeyboard();
      if (searchListener != null) {
        searchListener.onConfirmSearch(keyword);
      }
    }
    return false;
  }

  /**
   * When the panel is open, closes it, reports onSearchPanelClose(true) and returns true; when
   * idle, returns false and changes nothing.
   */
  @Override
  public final boolean isSkipEnabled() {
    if (isCancelVisible()) {
      resetSearch();
      if (searchListener != null) {
        searchListener.onSearchPanelClose(true);
      }
      return true;
    }
    return false;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mEditText.addTextChangedListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    // The watcher is removed before clearing, so the cleared text never reaches the listener.
    mEditText.removeTextChangedListener(this);
    clearText();
    super.onDetachedFromWindow();
  }
}
