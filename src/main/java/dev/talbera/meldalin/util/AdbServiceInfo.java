/*
 * Immutable value holding a service's name, IP, port and local flag, with equality and hashing
 * over all four fields.
 */
package dev.talbera.meldalin.util;

public final class AdbServiceInfo {
    public final String serviceName;
    public final String ip;
    public final int port;
    public final boolean isLocal;

    /**
     * Port comes first in the parameter order; AdbDiscoveryListener builds a lost-service marker
     * with port -1 and an empty ip.
     */
    public AdbServiceInfo(final int port, final String serviceName, final boolean isLocal, final String ip) {
        this.serviceName = serviceName;
        this.ip = ip;
        this.port = port;
        this.isLocal = isLocal;
    }

    @Override
    public final String toString() {
        return "AdbServiceInfo(serviceName=" + this.serviceName + ", ip=" + this.ip + ", port=" + this.port + ", isLocal=" + this.isLocal + ")";
    }

    @Override
    public final int hashCode() {
        // hashCode is called directly on serviceName and ip, so both must be non-null; it uses the
        // same four fields as equals.
        return (31 * (31 * (31 * this.serviceName.hashCode() + this.ip.hashCode()) + this.port) + Boolean.hashCode(this.isLocal));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdbServiceInfo)) {
            return false;
        }
        AdbServiceInfo other = (AdbServiceInfo) o;
        return t4.k_2.a(this.serviceName, other.serviceName) && t4.k_2.a(this.ip, other.ip) && this.port == other.port && this.isLocal == other.isLocal;
    }
}
