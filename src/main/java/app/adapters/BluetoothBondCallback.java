/*
 * A row holder that renders one Bluetooth device entry and its context menu. bindDevice writes the
 * name and live connection status and picks an icon from the device class. It then wires focus and
 * click listeners, plus a long-click listener for paired devices only. showDeviceMenu shows the
 * device popup menu and routes choices to a listener that holds the owning ItemAdapter.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.focus.FocusChangeHandler;
import app.model.ShortcutUtils;

import dev.talbera.meldalin.App;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.BluetoothDeviceClassifier;

import listeners.ViewActionClickListener;
import listeners.ViewLongClickListener;


public final class BluetoothBondCallback extends RecyclerView.ViewHolder {
   public final ItemAdapter owner;

   public BluetoothBondCallback(ItemAdapter owner, View itemView) {
      super(itemView);
      this.owner = owner;
   }

   public final void bindDevice(BluetoothDeviceHolder device) {
      View itemView = this.itemView;
      ((TextView)itemView.findViewById(R.id.device_name)).setText(device.name);
      // Status text comes from a live connection query on the device, not from the holder's
      // connected flag.
      if(app.rules.StateValues.isDeviceConnected(device.device)) {
         ((TextView)itemView.findViewById(R.id.device_status)).setText(R.string.connected);
      } else {
         ((TextView)itemView.findViewById(R.id.device_status)).setText(R.string.not_connected);
      }

      ((TextView)itemView.findViewById(R.id.device_status)).setVisibility(View.VISIBLE);
      ImageView iconView = (ImageView)itemView.findViewById(R.id.device_icon);
      int maskA = BluetoothDeviceClassifier.deviceMaskA;
      int iconRes;
      resolveIcon: {
         // On API 31 and up, reading the device class needs the BLUETOOTH_CONNECT grant; when the
         // check result is not 0, iconRes becomes -1 and no class lookup happens.
         if(Build.VERSION.SDK_INT >= 31) {
            App app = App.instance;
            String permission = "android.permission.BLUETOOTH_CONNECT";
            if(androidx.core.content.ContextCompat.checkSelfPermission((Context)app, permission) != 0) {
               iconRes = -1;
               break resolveIcon;
            }
         }

         classifyDevice: {
            BluetoothClass btClass = device.device.getBluetoothClass();
            // A device that reports no class falls back to the default icon.
            if(btClass != null) {
               int deviceClass = btClass.getDeviceClass();
               // Checks run in priority order: exact class 1028 for headphones, then the four
               // listed exact classes for a headset, then mask D for a gamepad, then mask B or A
               // for a speaker, then mask C for a phone, else the default icon. A class that
               // matches no exact value but has a bit in both mask D and mask B gets the gamepad
               // icon.
               if(deviceClass == 1028) {
                  iconRes = R.drawable.ic_bt_headphones;
                  break classifyDevice;
               }

               if(deviceClass != 1048 && deviceClass != 1044 && deviceClass != 1052 && deviceClass != 1064) {
                  if((BluetoothDeviceClassifier.deviceMaskD & deviceClass) != 0) {
                     iconRes = R.drawable.ic_bt_gamepad;
                     break classifyDevice;
                  }

                  if((BluetoothDeviceClassifier.deviceMaskB & deviceClass) == 0 && (BluetoothDeviceClassifier.deviceMaskA & deviceClass) == 0) {
                     if((deviceClass & BluetoothDeviceClassifier.deviceMaskC) != 0) {
                        iconRes = R.drawable.ic_bt_phone;
                        break classifyDevice;
                     }

                     iconRes = R.drawable.ic_bt_default;
                     break classifyDevice;
                  }

                  iconRes = R.drawable.ic_bt_speaker;
                  break classifyDevice;
               }

               iconRes = R.drawable.ic_bt_headset;
               break classifyDevice;
            }

            iconRes = R.drawable.ic_bt_default;
         }
      }

      iconView.setImageResource(iconRes);
      itemView.setFocusable(true);
      itemView.setOnFocusChangeListener(new FocusChangeHandler(6, this));
      itemView.setOnClickListener(new ViewActionClickListener(7, device, this));
      // Only paired devices get a long-click action; unpaired rows clear any listener left from an
      // earlier bind.
      if(device.paired) {
         itemView.setOnLongClickListener(new ViewLongClickListener(2, this, device));
      } else {
         itemView.setOnLongClickListener(null);
      }

   }

   public final void showDeviceMenu(View anchorView, final BluetoothDevice device) {
      Context context = null;
      if(anchorView != null) {
         context = anchorView.getContext();
      }

      PopupMenu popup = new PopupMenu(context, anchorView);
      popup.inflate(R.menu.menu_bluetooth_device);
      // Both A2DP menu items are removed unless the classifier reports type 2 for the device.
      if(BluetoothDeviceClassifier.getBluetoothDeviceType(device) != 2) {
         popup.getMenu().removeItem(R.id.menu_a2dp_mode);
         popup.getMenu().removeItem(R.id.menu_a2dp_custom_codec);
      }

      final ItemAdapter adapter = this.owner;
      popup.setOnMenuItemClickListener(new BluetoothMenuListener(device, adapter));
      popup.show();
   }
}
