/*
 * Turns a JSON object into one of two consumer models, chosen by the parser's fixed kind; the two
 * shared instances cover both kinds. Either path returns null instead of a model when the field it
 * depends on is absent.
 */
package garlanor;

import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.ConsumerPaymentDetailsShare;
import com.stripe.android.model.ConsumerSession;
import com.stripe.android.model.ConsumerSessionSignup;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AddressRenderer;
import app.parsing.ModelParser;

/**
 * Parses consumer models: kind 0 reads a payment details share,
 * any other kind a session signup.
 */
public final class ConsumerModelParser implements ModelParser<StripeModel> {
    /**
     * Kind 0, so parse takes the payment details share branch.
     */
    public final static ConsumerModelParser paymentDetailsShareParser = new ConsumerModelParser(0);

    public final static ConsumerModelParser signupParser = new ConsumerModelParser(1);

    public final int kind;

    public ConsumerModelParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final StripeModel parse(JSONObject json) throws JSONException {
        switch (kind) {
            case 0: {
                final String paymentMethod = AddressRenderer.optStringOrNull(json, "payment_method");
                // Only a present payment_method value builds a share; otherwise parse returns
                // null.
                return paymentMethod == null ? null : new ConsumerPaymentDetailsShare(paymentMethod);
            }
            default: {
                new ConsumerSessionParser();
                final ConsumerSession session = ConsumerSessionParser.parseSession(json);
                final String publishableKey = AddressRenderer.optStringOrNull(json, "publishable_key");
                // Only the session decides whether a signup is built; the publishable key is
                // passed through as read, even when it is null.
                return (session != null) ? new ConsumerSessionSignup(session, publishableKey) : null;
            }
        }
    }
}
