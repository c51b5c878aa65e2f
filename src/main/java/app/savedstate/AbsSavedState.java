/*
 * Parcelable base for saved view state that wraps the parent's state, with EMPTY_STATE standing
 * for "no parent state". The object constructor turns EMPTY_STATE into null, and the parcel
 * constructor turns a null read back into EMPTY_STATE.
 */
package app.savedstate;

import app.misc.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable
{
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    public static final Creator<AbsSavedState> CREATOR = new SavedStateCreator(2);
    public final Parcelable superState;

    public AbsSavedState()
    {
        this.superState = null;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        // A null superState is written as a null parcelable, which the parcel constructor reads
        // back as EMPTY_STATE.
        parcel.writeParcelable(this.superState, flags);
    }

    public AbsSavedState(Parcelable superState)
    {
        if (superState == null)
        {
            throw new IllegalArgumentException("superState must not be null");
        }
        else
        {
            // Identity check against the shared sentinel; only that instance is unwrapped.
            if (superState == AbsSavedState.EMPTY_STATE)
            {
                superState = null;
            }
            this.superState = superState;
        }
    }

    public AbsSavedState(final Parcel parcel, final ClassLoader classLoader)
    {
        final Parcelable parcelable = parcel.readParcelable(classLoader);
        if (parcelable == null)
        {
            this.superState = AbsSavedState.EMPTY_STATE;
            return;
        }
        this.superState = parcelable;
    }
}
