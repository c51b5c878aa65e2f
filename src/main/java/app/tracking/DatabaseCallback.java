package app.tracking;

import android.content.Context;

import androidx.room.RoomDatabase;

/**
 * Callback that AppHelper.getDatabase adds to the app database builder (kind 1, with the
 * application's context). Nothing in the project shows work done on create or open, so it keeps
 * Room's default (empty) callbacks.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    public final int kind;
    public final Context context;

    public DatabaseCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }
}
