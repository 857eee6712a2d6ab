package com.velbeno.widget.viewpager.page;

import android.support.v4.app.Fragment;

/**
 * An empty page that only remembers its pager position; a pager adapter shows it in place of a
 * page that is not built yet and recreates it once its real content is known.
 */
public class PageItem extends Fragment {
   public int position;
}
