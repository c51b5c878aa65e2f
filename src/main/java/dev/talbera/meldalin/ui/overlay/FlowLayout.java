/*
 * Lays out visible children in rows, filling each row from the start padding and wrapping when the
 * next child would not fit in the width inside the padding; it can also paint a solid bar behind
 * them. onMeasure measures every child and adds up row heights to size the view. onLayout runs the
 * same wrapping test again on the measured widths, then places each row according to itemGravity.
 * itemSpacing follows each child within a row, and lineSpacing separates rows. Bar mode, set
 * through setBarModeEnabled and setBarModeColor, makes the view take the full offered width and
 * fills it with barPaint before the children draw.
 */
package dev.talbera.meldalin.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FlowLayout extends ViewGroup {

    /**
     * Pixels added after every child, the last in a row included, when testing fit; onLayout takes
     * the trailing one off again before aligning.
     */
    public int itemSpacing = 8;
    /**
     * Pixels between rows; onMeasure adds it only between rows, never after the last.
     */
    public int lineSpacing = 8;
    /**
     * Only its horizontal bits are read, in onLayout; setItemGravity requests no new layout, so a
     * change shows at the next layout pass.
     */
    public int itemGravity = Gravity.START;
    public boolean barModeEnabled = false;
    /**
     * Mirrors barPaint's color only when set through setBarModeColor; writing the field directly
     * leaves the paint unchanged.
     */
    public int barModeColor = 0xFF000000;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        barPaint.setColor(0xFF000000);
        barPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The bar is drawn before super.dispatchDraw so it sits behind the children, and it is
        // skipped while the view has no height.
        if (barModeEnabled && getHeight() > 0) {
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), barPaint);
        }
        super.dispatchDraw(canvas);
    }

    public final void setBarModeEnabled(boolean enabled) {
        this.barModeEnabled = enabled;
        setWillNotDraw(!enabled);
        // Layout is requested because bar mode changes the width onMeasure asks for.
        requestLayout();
        invalidate();
    }

    public final boolean getBarModeEnabled() {
        return barModeEnabled;
    }

    public final void setBarModeColor(int color) {
        this.barModeColor = color;
        barPaint.setColor(color);
        invalidate();
    }

    public final int getBarModeColor() {
        return barModeColor;
    }

    public final void setItemGravity(int gravity) {
        this.itemGravity = gravity;
    }

    public final int getItemGravity() {
        return itemGravity;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is read, not the mode; with a size of 0, every child after the first
        // starts its own row.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int totalHeight = getPaddingTop() + getPaddingBottom();
        int maxWidth = getPaddingStart() + getPaddingEnd();

        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            // measureChild removes this view's padding from the specs before measuring the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Example: content width 300, itemSpacing 8, children 100 wide: after two children
            // lineWidth is 216, and a third gives 316 > 300, so it wraps. The lineWidth > 0 check
            // keeps a child wider than the row on a row of its own rather than leaving an empty
            // row.
            if (lineWidth + childWidth > widthSize - getPaddingStart() - getPaddingEnd() && lineWidth > 0) {
                // The closed row's width still includes its trailing itemSpacing.
                maxWidth = Math.max(maxWidth, getPaddingStart() + lineWidth + getPaddingEnd());
                totalHeight += lineHeight + lineSpacing;
                lineWidth = childWidth + itemSpacing;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth + itemSpacing;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Closes the last row; with no visible children lineHeight stays 0, so only the padding
        // counts.
        maxWidth = Math.max(maxWidth, getPaddingStart() + lineWidth + getPaddingEnd());
        totalHeight += lineHeight;

        // In bar mode the view asks for the whole offered width so the bar spans it; otherwise it
        // asks for its widest row, and resolveSize holds either to the spec.
        int width = resolveSize(barModeEnabled ? widthSize : maxWidth, widthMeasureSpec);
        int height = resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from the laid-out width rather than the measure spec, using the same
        // wrapping rule as onMeasure.
        int containerWidth = r - l;
        int contentWidth = containerWidth - getPaddingStart() - getPaddingEnd();

        List<List<View>> lines = new ArrayList<>();
        List<View> currentLine = new ArrayList<>();
        int currentLineWidth = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childWidth = child.getMeasuredWidth();
            if (currentLineWidth + childWidth > contentWidth && currentLineWidth > 0) {
                lines.add(currentLine);
                currentLine = new ArrayList<>();
                currentLineWidth = 0;
            }
            currentLine.add(child);
            currentLineWidth += childWidth + itemSpacing;
        }
        if (!currentLine.isEmpty()) lines.add(currentLine);

        int y = getPaddingTop();

        for (List<View> line : lines) {
            int lineWidth = 0;
            int lineHeight = 0;
            for (View child : line) {
                lineWidth += child.getMeasuredWidth() + itemSpacing;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            // Drops the spacing after the last child so alignment uses the visible row width.
            lineWidth -= itemSpacing;

            int x;
            int horizontal = itemGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            // Example: contentWidth 300 and a row of two 100-wide children with spacing 8 give
            // lineWidth 208, so the row starts 46 past the start padding.
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x = getPaddingStart() + (contentWidth - lineWidth) / 2;
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = containerWidth - getPaddingEnd() - lineWidth;
            } else {
                x = getPaddingStart();
            }

            for (int i = 0; i < line.size(); i++) {
                View child = line.get(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Every child sits at the top of its row; shorter children are not centered within
                // the row height.
                child.layout(x, y, x + childWidth, y + childHeight);
                x += childWidth + itemSpacing;
            }
            y += lineHeight + lineSpacing;
        }
    }
}
