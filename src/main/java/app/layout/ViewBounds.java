/*
 * Mutable rectangle of four int edges with value equality over all four; toString also prints
 * height as bottom minus top and width as right minus left.
 */
package app.layout;

public final class ViewBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewBounds)) {
            return false;
        }
        ViewBounds that = (ViewBounds) o;
        if (this.left != that.left) {
            return false;
        }
        if (this.top != that.top) {
            return false;
        }
        if (this.right != that.right) {
            return false;
        }
        return this.bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields equals compares, so equal bounds hash alike.
        int result = Integer.hashCode(left);
        result = 31 * result + Integer.hashCode(top);
        result = 31 * result + Integer.hashCode(right);
        result = 31 * result + Integer.hashCode(bottom);
        return result;
    }

    @Override
    public String toString() {
        // e.g. left 10, top 20, right 110, bottom 70 prints height=50 and width=100.
        return "ViewBounds("
                + "left="
                + left
                + ", top="
                + top
                + ", right="
                + right
                + ", bottom="
                + bottom
                + ", height="
                + (bottom - top)
                + ", width="
                + (right - left)
                + ")";
    }
}
