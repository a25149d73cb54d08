/*
 * Wraps an XmlPullParser and builds up, by bitwise OR, the changing-configuration flags of each
 * TypedArray read through getNamedFloat or passed to addConfigChanges. Equality and hashCode cover
 * the parser and the collected flags, so an instance's hash changes as reads add bits.
 */
package vector.xml

import android.content.res.TypedArray
import org.xmlpull.v1.XmlPullParser
import androidx.core.content.res.TypedArrayUtils

public class AndroidVectorParser(public val parser: XmlPullParser, configChanges: Int = 0) {
    /**
     * The configuration changes collected from the typed arrays read so far.
     */
    public var configChanges: Int = configChanges

    public fun getNamedFloat(a: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        var value = defaultValue
        // The float is read only when the parser's current element declares the named attribute;
        // otherwise defaultValue is returned unchanged.
        if ( TypedArrayUtils.hasAttribute(parser, name) ) {
            value = a.getFloat(index, defaultValue)
        }
        // Flags are merged even when the attribute is absent.
        addConfigChanges(a.changingConfigurations)
        return value
    }

    /**
     * Adds the given bits to current configuration changes.
     */
    public fun addConfigChanges(configChanges: Int) {
        // Bits only accumulate and are never cleared: 0b0001 then 0b0100 gives 0b0101, and adding
        // 0b0001 again changes nothing.
        this.configChanges = this.configChanges or configChanges
    }

    // region Boilerplate

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (parser != other.parser) return false
        if (configChanges != other.configChanges) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        result = 31 * result + configChanges
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$configChanges)"
    }

    // endregion

}
