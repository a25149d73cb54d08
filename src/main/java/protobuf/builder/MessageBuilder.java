/*
 * Builder with four string setters. Each setter calls copyOnWrite first, then passes the builder's
 * current instance and the value to the matching static setter on ClickHandler, so no field is
 * written before copyOnWrite has run.
 */
package protobuf.builder;

import com.google.protobuf.G_2;
import com.google.protobuf.H_2;
import com.google.protobuf.t0_2;

public final class MessageBuilder extends G_2 implements t0_2 {
    public final void setKey(String str) {
        copyOnWrite();
        ClickHandler.setKey((ClickHandler) this.instance, str);
    }

    public final void setType(String str) {
        copyOnWrite();
        ClickHandler.setType((ClickHandler) this.instance, str);
    }

    public final void setHint(String str) {
        copyOnWrite();
        ClickHandler.setHint((ClickHandler) this.instance, str);
    }

    public final void setSource(String str) {
        copyOnWrite();
        ClickHandler.setSource((ClickHandler) this.instance, str);
    }

    public MessageBuilder(H_2 defaultInstance) {
        super(defaultInstance);
    }
}
