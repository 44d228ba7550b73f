/*
 * Declares a two-call Binder interface and an abstract stub that decodes incoming transactions and
 * dispatches them to isEmulator or runCheck, which a subclass supplies. The stub registers itself
 * under a descriptor string that the constructor, the interface query and both transactions
 * repeat, so every copy must stay identical.
 */
package emulator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EmulatorCheck extends IInterface {
    void runCheck() throws RemoteException;

    boolean isEmulator() throws RemoteException;

    abstract class EmulatorCheckStub extends Binder implements EmulatorCheck {
        public EmulatorCheckStub() {
            // Attaching the descriptor lets queryLocalInterface hand same-process callers this
            // object directly, without going through a Parcel.
            this.attachInterface(this, "com.snail.antifake.IEmulatorCheck");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags)
            throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.snail.antifake.IEmulatorCheck");
                    return true;
                }
                // Callers must send code 1 for isEmulator and code 2 for runCheck; renumbering
                // these breaks them.
                case 1: {
                    data.enforceInterface("com.snail.antifake.IEmulatorCheck");
                    boolean result = isEmulator();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, written after the
                    // no-exception header that readers check first.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.snail.antifake.IEmulatorCheck");
                    runCheck();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any other code falls back to Binder's default handling.
                    return super.onTransact(code, data, reply,
                        flags);
                }
            }
        }
    }
}
