/*
 * Declares a single callback that delivers a session's identifiers, a linked-accounts string and
 * its elements session context together.
 */
package app.connections;

import com.stripe.android.financialconnections.FinancialConnectionsSheet;

public interface SessionContextListener {

  void onSessionReady(
      final String linkAccountSessionId,
      final String linkedAccounts,
      final String linkAuthIntentId,
      final FinancialConnectionsSheet.ElementsSessionContext elementsSessionContext
  );
}
