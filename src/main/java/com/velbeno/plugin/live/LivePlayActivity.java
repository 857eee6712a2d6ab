package com.velbeno.plugin.live;

import com.velbeno.gifshow.activity.GifshowActivity;

public class LivePlayActivity extends GifshowActivity {
}
