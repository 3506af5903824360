/*
 * Binder interface for a remote-control service with four calls that return ints. Stub receives
 * incoming transactions, checks the interface token, reads the arguments from the Parcel in order,
 * calls the matching abstract method, and writes a no-exception marker followed by the int result.
 * Transaction codes 1 to 4 map to getVersion, queryStatus, sendCommand and sendKeyCode. Any other
 * code goes to Binder's default handling.
 */
package app.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteControl extends IInterface {
    int getVersion();

    int queryStatus();

    int sendCommand(String command, String args);

    int sendKeyCode(int keyCode);

    abstract class Stub extends Binder implements RemoteControl {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION replies with the descriptor string, so a client can check what
            // it is bound to.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.ralredor.newlive.console.IRemoteControl");
                return true;
            } else if (code == 1) {
                data.enforceInterface("com.ralredor.newlive.console.IRemoteControl");
                int result = getVersion();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.ralredor.newlive.console.IRemoteControl");
                int result = queryStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else if (code == 3) {
                data.enforceInterface("com.ralredor.newlive.console.IRemoteControl");
                // Reads command first and then args, so a caller must write them in that order.
                int result = sendCommand(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else if (code != 4) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("com.ralredor.newlive.console.IRemoteControl");
                int result = sendKeyCode(data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
        }

        /**
         * Registering the descriptor lets queryLocalInterface return this object to in-process
         * callers.
         */
        public Stub() {
            attachInterface(this, "com.ralredor.newlive.console.IRemoteControl");
        }
    }
}
