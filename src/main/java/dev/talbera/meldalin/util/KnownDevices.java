/*
 * Process-wide cache of known devices backed by the "devices" table of ProfileDatabase.
 * loadDevices fills the static list from the table once unless forced. saveDevices replaces both
 * the list and the table when the set of descriptors changes, then broadcasts an update intent.
 * getDevices returns only the descriptors of the cached list.
 */
package dev.talbera.meldalin.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.background.DeviceInfo;
import app.background.ProfileDatabase;
import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Set;

public final class KnownDevices {
    /**
     * List of DeviceInfo shared by all three methods. saveDevices mutates this list in place,
     * while loadDevices swaps in a new one.
     */
    public static ArrayList devices = new ArrayList();
    /**
     * Set after the first complete load and never cleared here, so later loads happen only when z
     * is true.
     */
    public static boolean loaded = false;

    public static ArrayList getDevices() {
        ArrayList devices = KnownDevices.devices;
        ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(devices, 10));
        for (DeviceInfo device : (ArrayList<DeviceInfo>) devices) {
            // Only descriptors are copied, in cached order; names and sources are dropped.
            list.add(device.descriptor);
        }
        return list;
    }

    public static void loadDevices(Context context, boolean z) {
        // z forces a reload even when the cache is already loaded.
        if (loaded && !z) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        SQLiteOpenHelper helper = new ProfileDatabase(applicationContext);
        ArrayList list = new ArrayList();
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        try {
            Cursor cursor = readableDatabase.rawQuery("SELECT descriptor, name, source FROM devices", null);
            try {
                // Columns are read by position in the SELECT order (0 descriptor, 1 name, 2
                // source) and passed to DeviceInfo as source, descriptor, name.
                while (cursor.moveToNext()) {
                    String descriptor = cursor.getString(0);
                    String name = cursor.getString(1);
                    int source = cursor.getInt(2);
                    list.add(new DeviceInfo(source, descriptor, name));
                }
            } catch (Throwable readError) {
                try {
                    throw readError;
                } catch (Throwable rethrown) {
                    com.bumptech.glide.c_2.j(cursor, readError);
                    throw rethrown;
                }
            }
            cursor.close();
        } catch (Throwable queryError) {
            try {
                throw queryError;
            } finally {
                com.bumptech.glide.c_2.j(readableDatabase, queryError);
            }
        }
        readableDatabase.close();
        // Reached only after the whole table is read, since read errors are rethrown, so a failed
        // read leaves the old list and loaded unchanged.
        devices = CollectionExtensions.toArrayList(list);
        loaded = true;
    }

    public static void saveDevices(Context context, ArrayList list) {
        ArrayList devices = KnownDevices.devices;
        ArrayList currentList = new ArrayList(CollectionUtils.collectionSizeOrDefault(devices, 10));
        for (DeviceInfo device : (ArrayList<DeviceInfo>) devices) {
            currentList.add(device.descriptor);
        }
        Set currentDescriptors = CollectionExtensions.toSet(currentList);
        ArrayList newList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
        for (DeviceInfo device2 : (ArrayList<DeviceInfo>) list) {
            newList.add(device2.descriptor);
        }
        // Compares sets of descriptors, so order, duplicates and changed names or sources are
        // ignored. For example, replacing [A, B] with [B, A], or renaming A, writes nothing and
        // sends no broadcast.
        if (currentDescriptors.equals(CollectionExtensions.toSet(newList))) {
            return;
        }
        // This local is the static list itself, so the cache changes before the database write and
        // stays changed if the write fails.
        devices.clear();
        devices.addAll(list);
        SQLiteOpenHelper helper = new ProfileDatabase(context.getApplicationContext());
        ArrayList toSave = devices;
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            try {
                // The delete and the inserts share one transaction. If an insert throws before
                // setTransactionSuccessful, endTransaction rolls back and the old rows remain.
                writableDatabase.delete("devices", null, null);
                for (DeviceInfo deviceInfo : (ArrayList<DeviceInfo>) toSave) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("descriptor", deviceInfo.descriptor);
                    contentValues.put("name", deviceInfo.name);
                    contentValues.put("source", Integer.valueOf(deviceInfo.source));
                    writableDatabase.insert("devices", null, contentValues);
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (Throwable writeError) {
            try {
                throw writeError;
            } finally {
                com.bumptech.glide.c_2.j(writableDatabase, writeError);
            }
        }
        writableDatabase.close();
        // The broadcast is sent only after the table has been rewritten and the database closed.
        context.sendBroadcast(new Intent("dev.example.meldalin.ACTION_UPDATE_DEVICE_LIST"));
    }
}
