/*
 * Binds a list of rating options to rows that each hold an image and a label, and keeps each row's
 * checked state on its CourseRate. Touches only preview the checked image. Clicks change mChecked,
 * request a rebind through notifyDataSetChanged, and hand the listener a fresh list of checked
 * rates. In single mode a click on an unchecked row clears all others first; otherwise a click
 * toggles just that row.
 */
package com.velbeno.plugin.live.course.rate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.course.model.CourseRate;
import com.velbeno.plugin.live.course.widget.NoScrollGridView;
import com.velbeno.plugin.live.course.widget.SelectorImageView;

import java.util.ArrayList;
import java.util.List;

public final class CourseRateAdapter extends BaseAdapter {

    public interface OnSelectionChangedListener{
        void onSelectionChanged(ArrayList<CourseRate> checkedCourseRates);
    }

    public OnSelectionChangedListener   listener;
    /**
     * The adapter reads this by position and writes mChecked on its elements; getCount reports its
     * size.
     */
    public List<CourseRate>             rates = new ArrayList<>();
    /**
     * Only 0 takes the single-choice path; every other value behaves as multi-choice in the click
     * handler.
     */
    private int                         selectionMode = 0;//0,单选，1，多选
    private Context                     context;


    public CourseRateAdapter(Context context,int type)
    {
        this.context = context;
        selectionMode = type;
    }

    private static final class ViewHolder {
        /**
         * 等级图标
         */
        SelectorImageView imageView;
        TextView textView;
        ViewHolder(View view) {
            imageView = (SelectorImageView)view.findViewById(R.id.result_image_view);
            textView = (TextView) view.findViewById(R.id.result_text_view);
        }
    }

    @Override
    public final int getCount() {
        return rates.size();
    }

    @Override
    public final Object getItem(int i) {
        return rates.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when rates changes.
        return i;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        final CourseRate rate = rates.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_result_item, parent,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // GridView 测量期间不绑定数据
        if (parent instanceof NoScrollGridView) {
            // While the grid is measuring, the row is returned unbound. A fresh row shows its
            // layout defaults, a recycled row keeps its old content, and no listeners are set.
            // NoScrollGridView clears the flag in onLayout, so getView calls made after that bind
            // normally.
            final NoScrollGridView grid = (NoScrollGridView) parent;
            if (grid.measuring) {
                return view;
            }
        }

        holder.textView.setText(rate.mEvaluate);
        if (rate.mChecked) {
            holder.imageView.setChecked(true);
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, rate.mCheckedDrawableId));
        } else {
            holder.imageView.setChecked(false);
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, rate.mUnCheckedDrawableId));
        }

        // A press only previews the checked image. CANCEL or UP restores it unless the rate is checked.
        // Returning false lets the click listener still fire.
        holder.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!holder.imageView.isChecked()) {
                        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, rate.mCheckedDrawableId));
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Every move event shows the checked image whether or not the rate is checked;
                    // UP or CANCEL then restores the unchecked one if needed.
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, rate.mCheckedDrawableId));
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
                    if (!holder.imageView.isChecked()) {
                        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, rate.mUnCheckedDrawableId));
                    }
                }
                return false;
            }
        });

        // Both listeners are set again on each bind, replacing a recycled row's old ones, so the
        // captured holder and rate always belong to the row now shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode == 0) {
                    // Clicking the row that is already checked does nothing, so in single mode a
                    // selection cannot be cleared by tapping it.
                    if (!holder.imageView.isChecked()) {
                        for (int i = 0;i < rates.size(); i++) {
                            rates.get(i).mChecked = false;
                        }
                        // The rebind this requests runs after the click handler returns, by which
                        // point mChecked below is set, so every row is redrawn from the updated
                        // flags.
                        notifyDataSetChanged();
                        holder.imageView.setSelectorDrawable(ContextCompat.getDrawable(context, rate.mUnCheckedDrawableId));
                        holder.imageView.toggle();
                        rate.mChecked = holder.imageView.isChecked();
                        if (listener != null) {
                            // A new list is built for each call; here it holds only this rate,
                            // since all others were just cleared.
                            ArrayList<CourseRate> checkedRates = new ArrayList<>();
                            for (int j = 0;j < rates.size(); j++ ) {
                                if (rates.get(j).mChecked) {
                                    checkedRates.add(rates.get(j));
                                }
                            }
                            listener.onSelectionChanged(checkedRates);
                        }
                    }
                } else {
                    holder.imageView.toggle();
                    rate.mChecked = holder.imageView.isChecked();
                    notifyDataSetChanged();
                    if (listener != null) {
                        ArrayList<CourseRate> checkedRates = new ArrayList<>();
                        for (int i = 0;i < rates.size(); i++ ) {
                            if (rates.get(i).mChecked) {
                                checkedRates.add(rates.get(i));
                            }
                        }
                        // Rates appear in list order, and the list is empty when the last checked
                        // one was just toggled off.
                        listener.onSelectionChanged(checkedRates);
                    }
                }
            }
        });

        return view;
    }
}
