package dev.talbera.meldalin;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import app.parcel.assets.HorizontalAssets;
import app.parcel.assets.KeyEvent2;
import app.parcel.assets.MotionEvent2;
import app.parcel.assets.OverlayConfig;

/**
 * Client-side Binder proxy for IServer. Every method writes the interface token and its arguments
 * into a pooled Parcel. It sends the Parcel with flag 1 (IBinder.FLAG_ONEWAY) and no reply Parcel,
 * so calls return without waiting for the server and nothing comes back. Only transport failures
 * surface, as RemoteException.
 */
public final class ServerProxy implements IServer {
    /**
     * Must be set before any call. With a null remote each method fails at transact after the
     * Parcel has been filled, and the finally block still recycles it.
     */
    public IBinder remote;

    @Override
    public final void setFlag(int n, boolean value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // The token must equal the descriptor the remote stub checks, or the server rejects
            // the transaction. Every method here writes the same string.
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            parcel.writeInt(n);
            // Booleans travel as int 1 or 0.
            parcel.writeInt(value ? 1 : 0);
            // The code selects the method on the remote side and has to match the stub's numbering
            // exactly. The codes are not contiguous, so they must not be renumbered to fill gaps.
            this.remote.transact(26, parcel, null, 1);
            return;
        }
        finally {
            // Recycling in finally returns the Parcel to the pool on both success and exception;
            // the Parcel must not be touched afterwards.
            parcel.recycle();
        }
    }

    @Override
    public final void setIconBitmap(int n, Bitmap bitmap) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            parcel.writeInt(n);
            // Parcelable arguments go through ConfigShortcutBinding.writeTypedObject, and the
            // remote must read them back in the matching typed-object format.
            ConfigShortcutBinding.writeTypedObject(parcel, bitmap);
            this.remote.transact(37, parcel, null, 1);
            return;
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public final void clearAction(int n) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                this.remote.transact(42, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that the
            // catch block ends here. The original exception, RemoteException included, reaches the
            // caller unchanged although this method does not declare it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void registerListener(IBinder iBinder) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeStrongBinder(iBinder);
                this.remote.transact(6, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void moveCursor(float f, float f2, int n, int n2) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                // Fields go out in wire order, not parameter order: n first, then the two floats,
                // then the fixed 0. The server reads them back in exactly this sequence.
                parcel.writeInt(n);
                parcel.writeFloat(f);
                parcel.writeFloat(f2);
                // the last argument is always sent as 0
                parcel.writeInt(0);
                this.remote.transact(22, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void addObserver(OverlayConfig overlayConfig) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                ConfigShortcutBinding.writeTypedObject(parcel, overlayConfig);
                this.remote.transact(34, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void sendTouchEvent(int n, float f, float f2, boolean value, int n2) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                parcel.writeFloat(f);
                parcel.writeFloat(f2);
                parcel.writeInt(value ? 1 : 0);
                // Five fields in total; the last is always 0 and n2 is not sent.
                parcel.writeInt(0);
                this.remote.transact(21, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void sendText(String text) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeString(text);
                this.remote.transact(32, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void moveTo(float f, float f2, int n) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                // Same wire order as moveCursor (int, then the x and y floats) but without the
                // trailing 0.
                parcel.writeInt(n);
                parcel.writeFloat(f);
                parcel.writeFloat(f2);
                this.remote.transact(18, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void showMessage(String message) throws RemoteException {
        // Unlike the wrapped methods, this one declares RemoteException and lets it propagate
        // directly.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            parcel.writeString(message);
            this.remote.transact(30, parcel, null, 1);
            return;
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public final void setTags(List list) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                // Written as a count followed by each string, so the list's element order is
                // preserved on the remote side.
                parcel.writeStringList(list);
                this.remote.transact(7, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setMode(int n) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                this.remote.transact(19, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setStateListener(HorizontalAssets assets) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                ConfigShortcutBinding.writeTypedObject(parcel, assets);
                this.remote.transact(35, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setIds(int[] ids) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            // Written as a length followed by the elements.
            parcel.writeIntArray(ids);
            this.remote.transact(3, parcel, null, 1);
            return;
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        // Exposes the same binder this proxy sends through, which is null until remote is set.
        return this.remote;
    }

    @Override
    public final void setCallback(MotionEvent2 event) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                ConfigShortcutBinding.writeTypedObject(parcel, event);
                this.remote.transact(12, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void removeObserver(OverlayConfig overlayConfig) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                ConfigShortcutBinding.writeTypedObject(parcel, overlayConfig);
                // Code 33 removes and 34 adds, and both send the same OverlayConfig layout, so
                // swapping the codes silently inverts the operation.
                this.remote.transact(33, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setActive(boolean value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            parcel.writeInt(value ? 1 : 0);
            this.remote.transact(8, parcel, null, 1);
            return;
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public final void sendGesture(float f, float f2, int n, boolean value) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                parcel.writeFloat(f);
                parcel.writeFloat(f2);
                parcel.writeInt(value ? 1 : 0);
                this.remote.transact(17, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void unregisterListener(IBinder iBinder) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeStrongBinder(iBinder);
                this.remote.transact(5, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setTimeout(int n, int n2, long l) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                parcel.writeInt(n2);
                // Order is n, n2, then l as a 64-bit long, and the remote must read a long here,
                // not an int.
                parcel.writeLong(l);
                this.remote.transact(14, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setResultHandler(KeyEvent2 event) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                ConfigShortcutBinding.writeTypedObject(parcel, event);
                this.remote.transact(13, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void reset() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            // Only the token is sent; this transaction carries no arguments.
            this.remote.transact(9, parcel, null, 1);
            return;
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public final void setColor(int n, int n2, int n3) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                parcel.writeInt(n2);
                parcel.writeInt(n3);
                this.remote.transact(16, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void clearAll() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            this.remote.transact(10, parcel, null, 1);
            return;
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public final void setEnabled(boolean value) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                // always sent as true
                parcel.writeInt(1);
                this.remote.transact(31, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setOverlay(int n, boolean value, int n2) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                // the first argument is always sent as 0
                parcel.writeInt(0);
                // After the fixed 0 come n2, then value; n is not sent.
                parcel.writeInt(n2);
                parcel.writeInt(value ? 1 : 0);
                this.remote.transact(15, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void sendAction(int n, float f, float f2, boolean value, int n2) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                parcel.writeFloat(f);
                parcel.writeFloat(f2);
                parcel.writeInt(value ? 1 : 0);
                // Same five-field layout as sendTouchEvent, with a trailing 0 in place of n2, but
                // sent under code 20.
                parcel.writeInt(0);
                this.remote.transact(20, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setLocked(boolean value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
            parcel.writeInt(value ? 1 : 0);
            this.remote.transact(4, parcel, null, 1);
            return;
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public final void setPackages(List list) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeStringList(list);
                this.remote.transact(28, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setAlpha(int n, float f) {
        try {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("dev.talbera.meldalin.IServer");
                parcel.writeInt(n);
                parcel.writeFloat(f);
                this.remote.transact(25, parcel, null, 1);
                return;
            }
            finally {
                parcel.recycle();
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same throwable object is rethrown as is.
        // At call sites T is inferred as RuntimeException, which is why callers need no throws
        // clause.
        throw (T) thrown;
    }
}
