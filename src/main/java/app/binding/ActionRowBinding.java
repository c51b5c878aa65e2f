package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.util.AppUtils;
import dev.talbera.meldalin.ActionHandler;

/**
 * Row with left, center and right buttons, an icon, a caption and a subtitle; a button is hidden
 * when its label is null and shown otherwise.
 */
public final class ActionRowBinding extends ViewDataBinding {
    /**
     * Both branches on variant in this class run the same code, so any value behaves like 0.
     */
    public final int variant;
    private Drawable icon;
    private android.view.View.OnClickListener leftClickListener;
    private android.view.View.OnClickListener rightClickListener;
    private String centerLabel;
    public final AppCompatButton centerButton;
    private String caption;
    /**
     * Setter bits: 0x1 rightLabel, 0x2 icon, 0x8 caption, 0x40 leftLabel, 0x80 subtitle, 0x100
     * left listener, 0x200 right listener, plus 0x10 and 0x20 as tested in e(); 0x400 is added to
     * every mask.
     */
    public long dirtyFlags;
    public final LinearLayoutCompat container;
    public final android.widget.TextView captionView;
    public final AppCompatImageView iconView;
    public static final int ROW_VARIANT_NONE = 0;
    private String subtitle;
    public final android.widget.TextView subtitleView;
    public ActionHandler actionHandler;
    public final AppCompatButton leftButton;
    private String leftLabel;
    public final AppCompatButton rightButton;
    private String rightLabel;

    public ActionRowBinding(View root, AppCompatButton leftButton, AppCompatButton centerButton,
                            AppCompatButton rightButton, AppCompatImageView iconView,
                            LinearLayoutCompat container, android.widget.TextView captionView,
                            android.widget.TextView subtitleView, int variant) {
        // 0 means this row watches no observable fields, so i() never has anything to mark.
        super(null, root, 0);

        this.variant = variant;

        this.leftButton    = leftButton;
        this.centerButton  = centerButton;
        this.rightButton   = rightButton;
        this.iconView      = iconView;
        this.container     = container;
        this.captionView   = captionView;
        this.subtitleView  = subtitleView;
    }

    /**
     * Applies pending values; the flags are swapped out under the lock so a setter that runs
     * during the pass still reaches the next pass.
     */
    @Override
    public final void executeBindings() {
        switch (variant) {
            case 0: {
                long flags;
                synchronized (this) {
                    flags = dirtyFlags;
                    dirtyFlags = 0L;
                }

                String  rLabel   = this.rightLabel;
                Drawable icon    = this.icon;
                String  caption  = this.caption;
                String  cLabel   = this.centerLabel;
                ActionHandler handler = this.actionHandler;
                String  lLabel   = this.leftLabel;
                String  subtitle = this.subtitle;
                android.view.View.OnClickListener lClick = this.leftClickListener;
                android.view.View.OnClickListener rClick = this.rightClickListener;

                // rightLabel visibility
                int rightVis = 0;
                // Only null hides a button; an empty string keeps it visible.
                if ((flags & 0x401L) != 0L) {
                    boolean rlEmpty = (rLabel == null);
                    if ((flags & 0x401L) != 0L)
                        flags |= rlEmpty ? 0x1000L : 0x800L;
                    rightVis = rlEmpty ? View.GONE : View.VISIBLE;
                }

                // centerLabel visibility
                int centerVis = 0;
                if ((flags & 0x410L) != 0L) {
                    boolean clEmpty = (cLabel == null);
                    if ((flags & 0x410L) != 0L)
                        flags |= clEmpty ? 0x10000L : 0x8000L;
                    centerVis = clEmpty ? View.GONE : View.VISIBLE;
                }

                // leftLabel visibility
                int leftVis = 0;
                if ((flags & 0x440L) != 0L) {
                    boolean llEmpty = (lLabel == null);
                    if ((flags & 0x440L) != 0L)
                        flags |= llEmpty ? 0x4000L : 0x2000L;
                    leftVis = llEmpty ? View.GONE : View.VISIBLE;
                }

                // A subtitle is written when its bit is set, including a null value.
                boolean hasSubtitle = (flags & 0x480L) != 0L;
                boolean hasRight    = (flags & 0x600L) != 0L;

                if ((flags & 0x500L) != 0L)
                    leftButton.setOnClickListener(lClick);

                if ((flags & 0x440L) != 0L) {
                    AppUtils.setTextIfChanged(leftButton, lLabel);
                    leftButton.setVisibility(leftVis);
                }

                // Uses the 0x20 bit, which no setter here sets, so actionHandler is applied only
                // when that bit or 0x400 is set.
                if ((flags & 0x420L) != 0L)
                    centerButton.setOnClickListener(centerListener != null ? centerListener : handler);

                if ((flags & 0x410L) != 0L) {
                    AppUtils.setTextIfChanged(centerButton, cLabel);
                    centerButton.setVisibility(centerVis);
                }

                if (hasRight)
                    rightButton.setOnClickListener(rClick);

                // Text and visibility change together, so a label cleared to null also hides its
                // button.
                if ((flags & 0x401L) != 0L) {
                    AppUtils.setTextIfChanged(rightButton, rLabel);
                    rightButton.setVisibility(rightVis);
                }

                if ((flags & 0x402L) != 0L)
                    iconView.setImageDrawable(icon);

                if ((flags & 0x408L) != 0L)
                    AppUtils.setTextIfChanged(captionView, caption);

                if (hasSubtitle)
                    AppUtils.setTextIfChanged(subtitleView, subtitle);
                break;
            }
            default: {
                long flags;
                synchronized (this) {
                    flags = dirtyFlags;
                    dirtyFlags = 0L;
                }

                String  rLabel   = this.rightLabel;
                Drawable icon    = this.icon;
                String  caption  = this.caption;
                String  cLabel   = this.centerLabel;
                ActionHandler handler = this.actionHandler;
                String  lLabel   = this.leftLabel;
                String  subtitle = this.subtitle;
                android.view.View.OnClickListener lClick = this.leftClickListener;
                android.view.View.OnClickListener rClick = this.rightClickListener;

                int rightVis = 0;
                if ((flags & 0x401L) != 0L) {
                    boolean rlEmpty = (rLabel == null);
                    if ((flags & 0x401L) != 0L)
                        flags |= rlEmpty ? 0x1000L : 0x800L;
                    rightVis = rlEmpty ? View.GONE : View.VISIBLE;
                }

                int centerVis = 0;
                if ((flags & 0x410L) != 0L) {
                    boolean clEmpty = (cLabel == null);
                    if ((flags & 0x410L) != 0L)
                        flags |= clEmpty ? 0x10000L : 0x8000L;
                    centerVis = clEmpty ? View.GONE : View.VISIBLE;
                }

                int leftVis = 0;
                if ((flags & 0x440L) != 0L) {
                    boolean llEmpty = (lLabel == null);
                    if ((flags & 0x440L) != 0L)
                        flags |= llEmpty ? 0x4000L : 0x2000L;
                    leftVis = llEmpty ? View.GONE : View.VISIBLE;
                }

                boolean hasSubtitle = (flags & 0x480L) != 0L;
                boolean hasRight    = (flags & 0x600L) != 0L;

                if ((flags & 0x500L) != 0L)
                    leftButton.setOnClickListener(lClick);

                if ((flags & 0x440L) != 0L) {
                    AppUtils.setTextIfChanged(leftButton, lLabel);
                    leftButton.setVisibility(leftVis);
                }

                if ((flags & 0x420L) != 0L)
                    centerButton.setOnClickListener(centerListener != null ? centerListener : handler);

                if ((flags & 0x410L) != 0L) {
                    AppUtils.setTextIfChanged(centerButton, cLabel);
                    centerButton.setVisibility(centerVis);
                }

                if (hasRight)
                    rightButton.setOnClickListener(rClick);

                if ((flags & 0x401L) != 0L) {
                    AppUtils.setTextIfChanged(rightButton, rLabel);
                    rightButton.setVisibility(rightVis);
                }

                if ((flags & 0x402L) != 0L)
                    iconView.setImageDrawable(icon);

                if ((flags & 0x408L) != 0L)
                    AppUtils.setTextIfChanged(captionView, caption);

                if (hasSubtitle)
                    AppUtils.setTextIfChanged(subtitleView, subtitle);
                break;
            }
        }
    }

    /**
     * True while any setter bit is still pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        switch (variant) {
            case 0:
                synchronized (this) {
                    return dirtyFlags != 0L;
                }
            default:
                synchronized (this) {
                    return dirtyFlags != 0L;
                }
        }
    }

    /**
     * Nothing is observed, so no field change ever asks for a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        switch (variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    /**
     * Each setter stores the value, marks its bit under the lock, calls c with its own id and then
     * schedules a pass with k(), so many setter calls can share one pass.
     */
    public final void setLeftLabel(String value) {
        switch (variant) {
            case 0:
                this.leftLabel = value;
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                notifyPropertyChanged(2);
                requestRebind();
                break;
            default:
                this.leftLabel = value;
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                notifyPropertyChanged(2);
                requestRebind();
                break;
        }
    }

    public final void setCaption(String value) {
        switch (variant) {
            case 0:
                this.caption = value;
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                notifyPropertyChanged(3);
                requestRebind();
                break;
            default:
                this.caption = value;
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                notifyPropertyChanged(3);
                requestRebind();
                break;
        }
    }

    public final void setIcon(Drawable value) {
        switch (variant) {
            case 0:
                this.icon = value;
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(4);
                requestRebind();
                break;
            default:
                this.icon = value;
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(4);
                requestRebind();
                break;
        }
    }

    public final void setRightLabel(String value) {
        switch (variant) {
            case 0:
                this.rightLabel = value;
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(7);
                requestRebind();
                break;
            default:
                this.rightLabel = value;
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(7);
                requestRebind();
                break;
        }
    }

    public final void setLeftClickListener(android.view.View.OnClickListener listener) {
        switch (variant) {
            case 0:
                this.leftClickListener = listener;
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                notifyPropertyChanged(9);
                requestRebind();
                break;
            default:
                this.leftClickListener = listener;
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                notifyPropertyChanged(9);
                requestRebind();
                break;
        }
    }

    public final void setRightClickListener(android.view.View.OnClickListener listener) {
        switch (variant) {
            case 0:
                this.rightClickListener = listener;
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                notifyPropertyChanged(10);
                requestRebind();
                break;
            default:
                this.rightClickListener = listener;
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                notifyPropertyChanged(10);
                requestRebind();
                break;
        }
    }

    public final void setSubtitle(String value) {
        switch (variant) {
            case 0:
                this.subtitle = value;
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                notifyPropertyChanged(13);
                requestRebind();
                break;
            default:
                this.subtitle = value;
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                notifyPropertyChanged(13);
                requestRebind();
                break;
        }
    }

    // Getters beside the setters, so that Kotlin callers (the intro slides) go through the setters,
    // which mark the value for the next rebind, rather than writing the fields.
    public final Drawable getIcon() {
        return icon;
    }

    public final android.view.View.OnClickListener getLeftClickListener() {
        return leftClickListener;
    }

    public final android.view.View.OnClickListener getRightClickListener() {
        return rightClickListener;
    }

    public final String getCenterLabel() {
        return centerLabel;
    }

    public final void setCenterLabel(String value) {
        this.centerLabel = value;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    public final String getCaption() {
        return caption;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getLeftLabel() {
        return leftLabel;
    }

    public final String getRightLabel() {
        return rightLabel;
    }

    /**
     * The center button's listener as the intro slides set it (binding.centerClickListener): it
     * takes the place of actionHandler and is applied on the next rebind.
     */
    public android.view.View.OnClickListener centerListener;

    public final android.view.View.OnClickListener getCenterClickListener() {
        return centerListener;
    }

    public final void setCenterClickListener(android.view.View.OnClickListener listener) {
        this.centerListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    // ViewDataBinding's abstract members, missing from the first commit's copy: a full rebind, and no variables.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
