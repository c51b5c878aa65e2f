package dev.talbera.meldalin;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app's callback binder for the helper server (interface descriptor "dev.talbera.meldalin.IClient").
 * app.background.ClientStub implements it and decodes the transactions: 1 launchIntent, 2
 * runInjectCodes2, 3 runQuickAction, 4 sendGamepadKey, 5 injectTouch.
 */
public interface IClient extends IInterface {
    void launchIntent(int type, String data) throws RemoteException;

    void runInjectCodes2(int keyCode, int action, int metaState, int uinputCode, String duration, String path, int[] codes) throws RemoteException;

    void runQuickAction(int targetAction, float delayTime, int requiredPackage, String gesture, String data, int[] codes) throws RemoteException;

    void sendGamepadKey(int keyCode, int action, int uinputCode, int metaState, String duration) throws RemoteException;

    void injectTouch(int touchAction, float x, int y, String duration) throws RemoteException;
}
