/*
 * Snapshots every network interface the JVM reports into AuthRequest records holding display name,
 * address strings and MTU, behind a shared instance usable as a ThrowingSupplier. Any failure
 * while listing, checked or not, escapes get unwrapped through sneakyThrow.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.ThrowingSupplier;
import com.welrorel.protection.model.AuthRequest;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

final class NetworkInterfaceLister implements ThrowingSupplier<List<AuthRequest>, RuntimeException> {
    private static final NetworkInterfaceLister INSTANCE = new NetworkInterfaceLister();

    public static NetworkInterfaceLister getInstance() {
        return INSTANCE;
    }

    private NetworkInterfaceLister() {
        // Singleton
    }

    @Override
    public final ArrayList<AuthRequest> get() {
        try {
            ArrayList<AuthRequest> interfaces = new ArrayList<>();
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // The display name may be null, so it is wrapped in Option instead of being passed
                // on raw.
                Option displayName = Option.ofNullable(networkInterface.getDisplayName());
                Collection<String> addresses = new ArrayList<>();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    // Each address is kept in its InetAddress toString form, a hostname part, a
                    // slash and the literal address.
                    addresses.add(inetAddresses.nextElement().toString());
                }
                // getMTU can throw SocketException; like every other failure here it reaches the
                // catch below.
                int mtu = networkInterface.getMTU();
                interfaces.add(new AuthRequest(displayName, addresses, mtu));
            }
            return interfaces;
        } catch (Throwable throwable) {
            // sneakyThrow itself throws, so this throw is never reached; it only lets the method
            // end without a return value.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at run time, so the original throwable
        // propagates unchanged, for example a SocketException leaving get even though get declares
        // none.
        throw (T) thrown;
    }
}
