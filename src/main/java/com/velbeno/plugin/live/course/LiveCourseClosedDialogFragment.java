package com.velbeno.plugin.live.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.course.model.CourseRate;
import com.velbeno.plugin.live.course.rate.CourseRateAdapter;
import com.velbeno.plugin.live.course.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * Asks the audience to rate the lesson that has just ended: one of the rates, then submit. A
 * submitted rating is remembered as the last evaluated lesson, so the live-ended page does not ask
 * for the same lesson again. The flag says whether a tap outside or back may close it unrated.
 */
public class LiveCourseClosedDialogFragment extends ThemedDialogFragment {
    static final String KEY_LESSON_ID = "lesson_id";
    static final String KEY_CANCELABLE = "cancelable";

    String lessonId;
    CourseRate selectedRate;
    View submitButton;

    public static LiveCourseClosedDialogFragment newInstance(String lessonId, boolean cancelable) {
        LiveCourseClosedDialogFragment fragment = new LiveCourseClosedDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_LESSON_ID, lessonId);
        arguments.putBoolean(KEY_CANCELABLE, cancelable);
        fragment.setArguments(arguments);
        return fragment;
    }

    public final boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_course_closed_dialog, container, false);
        lessonId = getArguments().getString(KEY_LESSON_ID);
        setCancelable(getArguments().getBoolean(KEY_CANCELABLE, true));
        CourseRateAdapter adapter = new CourseRateAdapter(getActivity(), 0);
        adapter.rates.add(new CourseRate(1, "1", getString(R.string.live_course_rate_bad),
                R.drawable.game_img_evaluation_star_light, R.drawable.game_img_evaluation_star_dark));
        adapter.rates.add(new CourseRate(2, "2", getString(R.string.live_course_rate_fair),
                R.drawable.game_img_evaluation_star_light, R.drawable.game_img_evaluation_star_dark));
        adapter.rates.add(new CourseRate(3, "3", getString(R.string.live_course_rate_good),
                R.drawable.game_img_evaluation_star_light, R.drawable.game_img_evaluation_star_dark));
        submitButton = rootView.findViewById(R.id.course_rate_submit);
        // Submit is enabled once one rate is checked; single mode keeps at most one.
        adapter.listener = new CourseRateAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(ArrayList<CourseRate> checkedCourseRates) {
                selectedRate = checkedCourseRates.isEmpty() ? null : checkedCourseRates.get(0);
                submitButton.setEnabled(selectedRate != null);
            }
        };
        ((NoScrollGridView) rootView.findViewById(R.id.course_rate_grid)).setAdapter(adapter);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    final void submit() {
        if (selectedRate == null) {
            return;
        }
        final long lesson = Long.parseLong(lessonId);
        submitButton.setEnabled(false);
        LiveApiProvider.getLessonApi().evaluateLesson(lesson, selectedRate.mValue).subscribe(response -> {
            AppPreferences.setEvaluatedLessonId(lesson);
            ToastUtil.info(R.string.live_course_rate_done);
            dismissAllowingStateLoss();
        }, new ErrorDialogConsumer(getActivity()) {
            @Override
            public void accept(Object throwable) {
                super.accept(throwable);
                submitButton.setEnabled(selectedRate != null);
            }
        });
    }
}
