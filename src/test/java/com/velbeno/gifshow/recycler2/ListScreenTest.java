package com.velbeno.gifshow.recycler2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.annotation.registry.Annotations;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.mvp.MvpProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    private TestListScreen mScreen;

    @Before
    public void setUp() {
        Annotations.provider = new MvpProvider();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mScreen = new TestListScreen(activity);
    }

    @Test
    public void loadsPagesShowsThemWithPresentersRefreshesAndLoadsMore() {
        mScreen.pageList.responses.add(Observable.just(page(true, "a", "b")));
        mScreen.pageList.loadNextPage();
        assertNotNull(tips(TipsType.LOADING));
        idle();
        assertNull(tips(TipsType.LOADING));
        assertEquals(Arrays.asList("a", "b"), shownTexts());

        mScreen.pageList.responses.add(Observable.just(page(false, "c")));
        mScreen.pageList.loadNextPage();
        assertNull("a next page shows no loading tip", tips(TipsType.LOADING));
        assertEquals(View.VISIBLE, mScreen.footer.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, mScreen.footer.getVisibility());
        assertEquals(Arrays.asList("a", "b", "c"), shownTexts());
        mScreen.pageList.responses.add(Observable.just(page(false, "x")));
        mScreen.pageList.loadNextPage();
        assertEquals("no request past the last page", 1, mScreen.pageList.responses.size());
        mScreen.pageList.responses.clear();

        mScreen.refreshLayout.setRefreshing(true);
        mScreen.pageList.responses.add(Observable.just(page(true, "d")));
        mScreen.pageList.refreshIfNeeded();
        assertNull("a pull shows no loading tip", tips(TipsType.LOADING));
        idle();
        assertFalse(mScreen.refreshLayout.isRefreshing());
        assertEquals(Collections.singletonList("d"), shownTexts());
        assertTrue(mScreen.pageList.hasMore());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyTip() {
        mScreen.pageList.responses.add(Observable.just(page(false)));
        mScreen.pageList.loadNextPage();
        idle();
        assertNotNull(tips(TipsType.EMPTY));
        assertNull(tips(TipsType.LOADING));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorTipAndItsRetryLoadsAgain() {
        mScreen.pageList.responses.add(Observable.<TestListScreen.Page>error(new IOException("offline")));
        mScreen.pageList.loadNextPage();
        idle();
        View failed = tips(TipsType.LOADING_FAILED);
        assertEquals("offline", ((TextView) failed.findViewById(R.id.description)).getText().toString());

        mScreen.pageList.responses.add(Observable.just(page(false, "a")));
        failed.findViewById(R.id.retry_btn).performClick();
        idle();
        assertNull(tips(TipsType.LOADING_FAILED));
        assertEquals(Collections.singletonList("a"), shownTexts());
    }

    private static TestListScreen.Page page(boolean nextPage, String... items) {
        return new TestListScreen.Page(Arrays.asList(items), nextPage);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tip of the type laid over the list, or null. */
    private View tips(TipsType type) {
        ViewGroup parent = (ViewGroup) mScreen.recyclerView.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getTag(R.id.tips_type) == type) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    private java.util.List<String> shownTexts() {
        RecyclerView list = mScreen.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }
}
