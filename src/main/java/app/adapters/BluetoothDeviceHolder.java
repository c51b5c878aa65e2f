/*
 * An immutable list entry for a Bluetooth device, with value equality over name, address, device
 * and the paired and connected flags, plus a matching hash and a readable toString.
 */
package app.adapters;

import util.arrays.Checks;
import android.bluetooth.BluetoothDevice;

import app.resources.DimenUtils;

import app.data.support.DataClassSupport;


public final class BluetoothDeviceHolder extends ListItem {
   public final String name;
   public final String address;
   public final BluetoothDevice device;
   public final boolean paired;
   public final boolean connected;

   public BluetoothDeviceHolder(String name, String address, BluetoothDevice bluetoothDevice, boolean paired, boolean connected) {
      this.name = name;
      this.address = address;
      this.device = bluetoothDevice;
      this.paired = paired;
      this.connected = connected;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else if(!(other instanceof BluetoothDeviceHolder)) {
         result = false;
      } else {
         BluetoothDeviceHolder that = (BluetoothDeviceHolder)other;
         // Name and address go through a null-aware check, while device is compared with its own
         // equals.
         if(!Checks.areEqual(this.name, that.name)) {
            result = false;
         } else if(!Checks.areEqual(this.address, that.address)) {
            result = false;
         } else if(!this.device.equals(that.device)) {
            result = false;
         } else if(this.paired != that.paired) {
            result = false;
         } else if(this.connected != that.connected) {
            result = false;
         } else {
            result = true;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // The hash folds fields in order with factor 31: name, address, device, then paired, with
      // connected added last; name and device are dereferenced directly, so both must be non-null
      // here.
      int nameAddressHash = DataClassSupport.hashString(this.name.hashCode() * 31, 31, this.address);
      int partialHash = DimenUtils.hashBoolean((this.device.hashCode() + nameAddressHash) * 31, this.paired, 31);
      return Boolean.hashCode(this.connected) + partialHash;
   }

   @Override
   public String toString() {
      return androidx.datastore.preferences.protobuf.m_2.v(new StringBuilder("Device(name=").append(this.name)
              .append(", address=").append(this.address).append(", bluetoothDevice=").append(this.device)
              .append(", paired=").append(this.paired).append(", connected="), this.connected, ")");
   }
}
