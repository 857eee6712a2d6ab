package com.velbeno.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Shows the items of one list adapter as pages of a grid (columns x rows items a page), swiped
 * sideways; the pages follow the adapter's data changes.
 */
public class GridViewPager extends ViewPager {
    int columns = 4;
    int rows = 2;
    ListAdapter gridAdapter;

    final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    };

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGrid(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public ListAdapter getGridAdapter() {
        return gridAdapter;
    }

    public void setGridAdapter(ListAdapter adapter) {
        if (gridAdapter != null) {
            gridAdapter.unregisterDataSetObserver(observer);
        }
        gridAdapter = adapter;
        adapter.registerDataSetObserver(observer);
        setAdapter(new PagesAdapter());
    }

    int pageSize() {
        return columns * rows;
    }

    final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return gridAdapter == null ? 0 : (gridAdapter.getCount() + pageSize() - 1) / pageSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int page) {
            GridView grid = new GridView(container.getContext());
            grid.setNumColumns(columns);
            grid.setHorizontalSpacing((int) columnMargin);
            grid.setVerticalSpacing((int) rowMargin);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return Math.min(pageSize(), gridAdapter.getCount() - page * pageSize());
                }

                @Override
                public Object getItem(int position) {
                    return gridAdapter.getItem(page * pageSize() + pagePosition(page, position));
                }

                @Override
                public long getItemId(int position) {
                    return gridAdapter.getItemId(page * pageSize() + pagePosition(page, position));
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return gridAdapter.getView(page * pageSize() + pagePosition(page, position), convertView, parent);
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    float columnMargin;
    float rowMargin;
    boolean fillByColumn;

    /**
     * Pages of the given number of columns, four rows each.
     */
    public void setColumnNumber(int columns) {
        setGrid(columns, 4);
    }

    /**
     * Pages of the given number of rows, four columns each.
     */
    public void setRowNumber(int rows) {
        setGrid(4, rows);
    }

    /**
     * The gap between columns in px.
     */
    public void setColumnMargin(float columnMargin) {
        this.columnMargin = columnMargin;
    }

    /**
     * The gap between rows in px.
     */
    public void setRowMargin(float rowMargin) {
        this.rowMargin = rowMargin;
    }

    /**
     * Fills a full page column by column (top to bottom, then the next column) instead of row by
     * row; a last page with fewer items stays row by row.
     */
    public void setFillByColumn(boolean fillByColumn) {
        this.fillByColumn = fillByColumn;
    }

    int pagePosition(int page, int position) {
        if (!fillByColumn || gridAdapter.getCount() - page * pageSize() < pageSize()) {
            return position;
        }
        return position % columns * rows + position / columns;
    }
}
