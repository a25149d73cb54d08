// Stand-in for Stripe's analytics setting (Stripe's SDK is not linked in this build).
package app.logging.backend;

public final class AnalyticsCategory {
  public final int value;

  public AnalyticsCategory(int value) {
    this.value = value;
  }
}
