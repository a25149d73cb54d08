package app.telemetry;

/**
 * Holder for client-side feature flags.
 */
public abstract class FeatureFlags {

  public static final FeatureFlag NATIVE_LINK = new FeatureFlag("Native Link");

  public static final FeatureFlag
      INSTANT_BANK_PAYMENTS;

  static {
    // This flag is created but not kept in a field.
    new FeatureFlag("Enable new update card screen");
    // Only this flag and NATIVE_LINK can be read from outside this class.
    INSTANT_BANK_PAYMENTS = new FeatureFlag("Instant Bank Payments Incentives");
  }
}
