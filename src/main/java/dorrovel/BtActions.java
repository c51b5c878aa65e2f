/*
 * Holds two Bluetooth helpers used across this package. disconnectDevice drops a device from one
 * profile proxy by calling the proxy's disconnect method through reflection, and
 * ProfileServiceListener calls it once a proxy arrives. buildActions turns each stored menu entity
 * into an ActionItem whose icon comes either from a cached image file or from an icon-font name.
 * PROFILE_TYPES lists the profile ids that ConnectBtDeviceCoroutine requests a proxy for.
 */
package dorrovel;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import actiondb.AppDataAccess;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;

import app.entity.DorroVelEntity;

import com.mikepenz.iconics.IconicsDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.logging.AppLogger;

import app.model.ActionItem;

import emu.DaoQuery;

import app.util.AppUtils;

import app.data.support.DataClassSupport;

import app.text.StringUtils2;

public abstract class BtActions {
    /**
     * Profile ids, one proxy each: A2DP (2), HEADSET (1) and profile 4. ConnectBtDeviceCoroutine
     * starts its pending counter at 3, so the counter must stay equal to the length of this array.
     */
    public static final int[] PROFILE_TYPES = {2, 1, 4};

    public static boolean disconnectDevice(BluetoothProfile bluetoothProfile, BluetoothDevice bluetoothDevice) {
        try {
            // disconnect(BluetoothDevice) is looked up by name on the proxy's runtime class. A
            // missing method, an access error or an exception thrown inside the call all land in
            // the catch and give false.
            Object objInvoke = bluetoothProfile.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(bluetoothProfile, bluetoothDevice);
            // Any result that is not a Boolean, such as the null from a void method, counts as
            // success. Only an explicit false is reported as failure.
            return objInvoke instanceof Boolean ? ((Boolean) objInvoke).booleanValue() : true;
        } catch (Exception e) {
            Log.e("BT_ACTIONS", "disconnect reflection failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs DaoQuery 14 on the menu DAO through AppUtils.withTransaction. It maps every returned
     * entity, in result order, to an ActionItem tagged "bt_device_action" and carrying the
     * entity's uid. An empty result gives an empty list.
     */
    public static ArrayList buildActions(Context context) {
        Drawable drawableLoadDrawable;
        ArrayList arrayList = new ArrayList();
        AppDataAccess menuDao = AppDatabase.versionCallback.getInstance(context).getMenuDao();
        menuDao.getClass();
        DaoQuery query = new DaoQuery(14, menuDao);
        for (DorroVelEntity dorroVelEntity : (List<DorroVelEntity>) AppUtils.withTransaction((AppDatabase_Impl) menuDao.context, true, false, query)) {
            if (StringUtils2.startsWith(dorroVelEntity.getIcon(), "cachefile", false)) {
                // Uses the external files directory when storage is mounted or not removable, and
                // the internal files directory otherwise. getExternalFilesDir can return null, and
                // then a null path is handed to join.
                File externalFilesDir = "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalFilesDir(null) : context.getFilesDir();
                File file = new File(DataClassSupport.join(externalFilesDir != null ? externalFilesDir.getPath() : null, "/custom_icons"));
                File file2 = new File(file, StringUtils2.replace(dorroVelEntity.getIcon(), "cachefile://", ""));
                if (file2.exists()) {
                    drawableLoadDrawable = Drawable.createFromPath(file2.getPath());
                } else {
                    file2.getPath();
                    // When the cached file is gone, a built-in drawable resource is used, so every
                    // entity still gets an icon.
                    drawableLoadDrawable = androidx.datastore.preferences.protobuf.m_2.g(AppLogger.logger, new Object[0], context, 2131231204);
                }
            } else {
                // Stored icon names use underscores, but the icon font key uses hyphens. For
                // example, "gmd_bluetooth" becomes "gmd-bluetooth". These icons are tinted grey;
                // file icons are left as they are.
                drawableLoadDrawable = new IconicsDrawable(context, StringUtils2.replace(dorroVelEntity.getIcon(), "_", "-"));
                drawableLoadDrawable.setTint(ContextCompat.getColor(context, R.color.grey200));
            }
            arrayList.add(new ActionItem(drawableLoadDrawable, dorroVelEntity.getTitle(), "bt_device_action", dorroVelEntity.getUid(), ""));
        }
        return arrayList;
    }
}
