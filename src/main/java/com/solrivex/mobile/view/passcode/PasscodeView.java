/*
 * Shows the views an adapter supplies as a keypad grid, three keys per row, and reports taps on
 * them. setAdapter registers adapterObserver, whose onChanged calls populateChildren to rebuild
 * the children from the adapter and set columnCount and rowCount. onMeasure sizes each visible
 * child, either to an equal cell share when this view's own size is not wrap_content or to the
 * child's own size otherwise. It then calls buildRows to group the children into Row objects.
 * onLayout places children from the rows built by the latest measure pass, top to bottom and left
 * to right.
 */
package com.solrivex.mobile.view.passcode;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.KeypadItemList;
import unnamed.PasscodeKeypadAdapter;

public class PasscodeView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(PasscodeView parent, int position, View view, Object item);
    }

    public KeypadItemList adapter;
    /**
     * Both stay zero until the first populate, which keeps hasFixedWidth and hasFixedHeight false
     * and so keeps computeCellWidth and computeCellHeight from dividing by zero.
     */
    public int columnCount, rowCount;
    /**
     * Recomputed on every measure pass; they hold WRAP_CONTENT when the matching dimension is not
     * fixed.
     */
    public int cellWidth, cellHeight;
    public boolean fixedWidth = false;
    public boolean fixedHeight = false;
    /**
     * Rebuilt by each onMeasure through buildRows and read by onLayout.
     */
    public ArrayList<Row> rows;
    public OnItemClickListener itemClickListener;

    public static final class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }
    }

    /**
     * Builds up a row's size as children are added: width is the sum of each child's width plus
     * its left and right margins, and height is the tallest child plus its top and bottom margins.
     * For example, two children 100 wide with margins of 8 on each side give a width of 232.
     */
    public static final class Row {
        public ArrayList<View> children = new ArrayList<>();
        public int height, width;

        public void addChild(View child) {
            // The cast needs PasscodeView.LayoutParams, which populateChildren supplies, and the
            // child must already be measured because its measured size is read here.
            PasscodeView.LayoutParams parms = (PasscodeView.LayoutParams) child.getLayoutParams();
            height = Math.max(height, parms.topMargin + child.getMeasuredHeight() + parms.bottomMargin);
            width = width + parms.leftMargin + child.getMeasuredWidth() + parms.rightMargin;
            children.add(child);
        }

        public ArrayList<View> getChildren() {
            return children;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public int getChildCount() {
            return children.size();
        }
    }

    public DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            populateChildren();
        }
    };

    public PasscodeView(Context context) {
        super(context);
        init();
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PasscodeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    public final void init() {
        // rows must exist before setAdapter, because the populate and measure passes that follow
        // read and clear the list.
        rows = new ArrayList<>();
        setAdapter(new PasscodeKeypadAdapter(getContext()));
    }

    public final void populateChildren() {

        if (adapter != null) {
            int itemCount = adapter.getCount();

            for (int i = 0; i < itemCount; i++) {
                View convertView = null;

                // The child already at index i is handed to the adapter as convertView so it can
                // be reused.
                if (getChildCount() > i) {
                    convertView = getChildAt(i);
                }

                if (convertView != null) {
                    // The old view is detached first so the view getView returns, which may be the
                    // same one, can be added again at index i without already having a parent.
                    removeViewInLayout(convertView);
                }

                // The loop index is copied into a final local so each click listener reports its
                // own position.
                final int position = i;

                View child = adapter.getView(i, convertView, this);
                // The listener is attached again on every populate and looks up the adapter item
                // only when the click happens.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(PasscodeView.this, position, v, adapter.getItem(position));
                        }
                    }
                });

                // A child that already has PasscodeView.LayoutParams keeps them; any other child
                // gets wrap_content in both directions.
                LayoutParams defaultLayoutParms = generateDefaultLayoutParams();

                if (child.getLayoutParams() != null && child.getLayoutParams() instanceof LayoutParams) {
                    defaultLayoutParms = (LayoutParams) child.getLayoutParams();
                }

                addViewInLayout(child, i, defaultLayoutParms, true);
            }

            // The InLayout add and remove calls do not ask for a layout themselves, so a single
            // request is made after the whole loop.
            requestLayout();
        }

        // The keypad is always laid out in three columns
        columnCount = 3;
        // This is integer division: 12 children give 4 rows and 10 give 3. buildRows later
        // replaces this value with the number of rows it actually builds.
        rowCount = (int) Math.floor(getChildCount() / columnCount);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams parms) {
        return parms instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only width and height are carried over; margins from the source params are not copied.
        return new LayoutParams(layoutParams.width, layoutParams.height);
    }

    public KeypadItemList getAdapter() {
        return adapter;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are repositioned only when this view's bounds have changed or a layout was
        // asked for, as after the adapter repopulated them.
        if (!changed && !isLayoutRequested())
            return;

        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int top = parentTop;

        for (Row row : rows) {
            if (row.getChildCount() > 0) {
                final int rowHeight = row.getHeight();
                int left = parentLeft;

                for (View child : row.getChildren()) {

                    PasscodeView.LayoutParams childParms = (PasscodeView.LayoutParams) child.getLayoutParams();

                    // In fixed mode a child fills its cell less its margins; otherwise it keeps
                    // its measured size.
                    int childWidth = (fixedWidth) ? cellWidth - childParms.leftMargin - childParms.rightMargin : child.getMeasuredWidth();
                    int childHeight = (fixedHeight) ? cellHeight - childParms.topMargin - childParms.bottomMargin : child.getMeasuredHeight();

                    int childLeft = left + childParms.leftMargin;
                    int childTop = top + childParms.topMargin;
                    child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

                    left = childLeft + childWidth + childParms.rightMargin;
                    // top is reset to the row's top edge after each child, so every child in a row
                    // starts at the same y.
                    top = childTop - childParms.topMargin;
                }

                // The next row starts one cell height lower in fixed mode, or otherwise below the
                // tallest child of this row.
                top = top + ((fixedHeight) ? cellHeight : rowHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first call records a measured size from the parent's specs, which computeCellWidth
        // and computeCellHeight divide.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        fixedWidth = hasFixedWidth();
        fixedHeight = hasFixedHeight();

        cellWidth = computeCellWidth();
        cellHeight = computeCellHeight();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                PasscodeView.LayoutParams childParms = (PasscodeView.LayoutParams) child.getLayoutParams();

                int childWidthMode = (fixedWidth) ?
                        MeasureSpec.EXACTLY :
                        measureSpecMode(childParms.width, fixedWidth);

                // Example: a measured width of 300 with 3 columns gives cellWidth 100, so a child
                // with margins of 5 on each side is measured at exactly 90.
                int childWidth = (fixedWidth) ?
                        cellWidth - childParms.leftMargin - childParms.rightMargin :
                        (childParms.width == LayoutParams.MATCH_PARENT) ? LayoutParams.WRAP_CONTENT : childParms.width;

                int childHeightMode = (fixedHeight) ?
                        MeasureSpec.EXACTLY :
                        measureSpecMode(childParms.height, fixedHeight);
                int childHeight = (fixedHeight) ?
                        cellHeight - childParms.topMargin - childParms.bottomMargin :
                        (childParms.height == LayoutParams.MATCH_PARENT) ? LayoutParams.WRAP_CONTENT : childParms.height;

                child.measure(MeasureSpec.makeMeasureSpec(childWidth, childWidthMode), MeasureSpec.makeMeasureSpec(childHeight, childHeightMode));
            }
        }

        // Rows are built only after the children are measured, because Row.addChild sums their
        // measured sizes.
        buildRows();

        int height = 0;
        int width = 0;
        for (Row row : rows) {
            width = Math.max(row.getWidth(), width);
            height += row.getHeight();
        }

        // When a dimension is not fixed, this view takes exactly the widest row or the sum of the
        // row heights; when it is fixed, the parent's spec is passed through unchanged.
        width = (!fixedWidth) ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec;
        height = (!fixedHeight) ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;

        super.onMeasure(width, height);
    }

    /**
     * Gives AT_MOST for a wrap_content or match_parent size when not fixed and the API level is
     * above 18; an explicit size, a fixed dimension or an older API level gives EXACTLY.
     */
    public final int measureSpecMode(int dimen, boolean fixed) {
        dimen = (dimen == LayoutParams.MATCH_PARENT) ? LayoutParams.WRAP_CONTENT : dimen;
        return (dimen == LayoutParams.WRAP_CONTENT && !fixed && Build.VERSION.SDK_INT > 18) ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
    }

    public final boolean hasFixedWidth() {
        // The width counts as fixed only when the parent gave this view a non-wrap_content width
        // and columnCount is positive.
        return (getLayoutParams() != null)
                && (getLayoutParams().width != LayoutParams.WRAP_CONTENT)
                && columnCount > 0;
    }

    public final boolean hasFixedHeight() {
        return (getLayoutParams() != null)
                && (getLayoutParams().height != LayoutParams.WRAP_CONTENT)
                && rowCount > 0;
    }

    public final int computeCellWidth() {
        // The division is reached only when fixedWidth is true, which requires columnCount to be
        // positive.
        return (fixedWidth) ?
                getMeasuredWidth() / columnCount :
                LayoutParams.WRAP_CONTENT;
    }

    public final int computeCellHeight() {
        // The division is reached only when fixedHeight is true, which requires rowCount to be
        // positive.
        return (fixedHeight) ?
                getMeasuredHeight() / rowCount :
                LayoutParams.WRAP_CONTENT;
    }

    // Groups visible children into rows of columnCount, starting a new row at each column boundary
    public final void buildRows() {
        rows.clear();
        PasscodeView.Row row = new PasscodeView.Row();

        int i = 0;
        int childCount = getChildCount();
        while (i < childCount) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The test uses the child index, which also counts GONE children. With 3 columns,
                // children 0 to 2 form the first row, but if child 3 is GONE no new row starts, so
                // children 4 and 5 join the first row.
                if (i % columnCount == 0) {
                    row = new PasscodeView.Row();
                    rows.add(row);
                    row.addChild(child);
                } else {
                    row.addChild(child);
                }
            }
            ++i;
        }

        // For example, 10 visible children give 4 rows, with the last row holding a single key.
        rowCount = rows.size();
    }

    public void setAdapter(KeypadItemList adapter) {
        this.adapter = adapter;
        // The observer is registered before the notify so that this first change reaches
        // populateChildren.
        this.adapter.registerDataSetObserver(adapterObserver);

        this.adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is read when a click happens, so setting it after the children are
        // populated still takes effect.
        this.itemClickListener = listener;
    }
}
