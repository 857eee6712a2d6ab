/*
 * Hosts the review editor fragment and passes it a game id and a numeric source. Both come from a
 * data URI when the intent has one; otherwise the id comes from the GAME_INFO_ID extra set by
 * start. The fragment can also hold back back presses.
 */
package com.velbeno.gifshow.gamelive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.gamelive.fragment.GameReviewEditFragment;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;

public class GameReviewEditActivity extends SingleFragmentActivity {
    /**
     * Stays 0 unless the data URI carries a source parameter that parses as an integer.
     */
    private int sourceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.applyStatusBarStyle(this, 0, false);
    }

    @Override
    protected final Fragment createFragment() {
        GameReviewEditFragment fragment = new GameReviewEditFragment();
        Bundle bundle = new Bundle();
        // getGameInfoId must run before the next line, because it is what parses and stores
        // sourceType.
        bundle.putString("GAME_INFO_ID", getGameInfoId());
        bundle.putInt("source", sourceType);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * For a data URI whose last segment is 123 and whose source parameter is 2, this returns "123"
     * and sets sourceType to 2.
     */
    private String getGameInfoId() {
        String gameId;

        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();

            gameId = uri.getLastPathSegment();

            String sourceString = uri.getQueryParameter("source");

            if (!StringUtils.isEmpty(sourceString)) {
                try {
                    // A non-numeric value throws, is caught, and leaves sourceType unchanged.
                    sourceType = Integer.parseInt(sourceString);
                } catch (Exception e) {
                }
            }

        } else {
            gameId = getIntent().getStringExtra("GAME_INFO_ID");
        }

        return gameId;
    }

    @Override
    public final String getPageUrl() {
        return "ks://game/review/edit";
    }

    public static void start(Context context, String gameInfoId) {
        Intent intent = new Intent(context, GameReviewEditActivity.class);
        intent.putExtra("GAME_INFO_ID", gameInfoId);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports skip enabled, the back press is consumed here and the activity
        // stays open.
        if (getCurrentFragment() instanceof SkipPolicy) {
            boolean intercept = ((SkipPolicy) getCurrentFragment()).isSkipEnabled();
            if (!intercept) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
