/*
 * Reads the "object" field of a customer payment source JSON, hands the object to the matching
 * model parser and wraps that parser's result in the customer type. The interface method parse
 * simply delegates to the static parseSource, so both entry points behave alike. A missing type,
 * or any type other than source, card or bank_account, gives null.
 */
package garlanor;

import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.BankAccount;
import com.stripe.android.model.Card;
import com.stripe.android.model.CustomerBankAccount;
import com.stripe.android.model.CustomerCard;
import com.stripe.android.model.CustomerPaymentSource;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AddressRenderer;
import app.parsing.ModelParser;

public final class CustomerPaymentSourceParser implements ModelParser<StripeModel> {
    @Override
    public final StripeModel parse(JSONObject json) throws JSONException {
        return parseSource(json);
    }

    public static CustomerPaymentSource parseSource(final JSONObject jsonObject) throws JSONException {
        final String type = AddressRenderer.optStringOrNull(jsonObject, "object");
        if (type != null) {
            switch (type) {
                case "source": {
                    new SourceParser();
                    // A null source falls through the break to the final null return instead of
                    // being wrapped.
                    final Source source = SourceParser.parseStripeSource(jsonObject);
                    if (source != null) {
                        return new CustomerSource(source);
                    }
                    break;
                }
                case "card": {
                    new CardParser();
                    // Same rule as sources: for example "object":"card" that parses gives a
                    // CustomerCard, and a null card gives null.
                    final Card card = CardParser.parseCard(jsonObject);
                    if (card != null) {
                        return new CustomerCard(card);
                    }
                    break;
                }
                case "bank_account": {
                    new BankAccountParser();
                    final BankAccount account = BankAccountParser.parseBankAccount(jsonObject);
                    return new CustomerBankAccount(account);
                }
            }
        }
        return null;
    }
}
