// Stand-in for Stripe's financial-connections callback (Stripe's SDK is not linked in this build).
package app.connections;

public interface ConnectionsCallback {
}
