/*
 * Models displayable text as a tree of Parcelable nodes that become a CharSequence only when a
 * Context is available. Leaf nodes supply strings: a literal, a string or plural resource, or a
 * formatted time. Wrapper nodes render their child first and then add styling spans, a trailing
 * image, masking or concatenation, so render recurses down the tree. Every node writes its fields
 * to a Parcel in a fixed order, and its CREATOR or Parcel constructor reads them back in that same
 * order, with children nested through writeParcelable. The String-returning helpers on the base
 * type all call render and drop the spans.
 */
package com.privovik.resources

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.IntDef
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import java.io.Serializable
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale

sealed class Text : Parcelable {
    /**
     * Needs a Context because resources, colors, drawables and the 24-hour clock setting are
     * looked up from it at render time, so the same node can render differently under different
     * contexts.
     */
    abstract fun render(context: Context): CharSequence

    /**
     * Calling toString on the rendered CharSequence keeps only the characters and discards every
     * span, including bold, color, appearance and images; resolve, getString and toString(context)
     * all delegate here and return the same plain string.
     */
    fun toDisplayString(context: Context): String = render(context).toString()

    fun resolve(context: Context): String = toDisplayString(context)

    fun getString(context: Context): String = toDisplayString(context)

    fun toString(context: Context): String = toDisplayString(context)

    /**
     * asText, toCharSequence and invoke all return the spanned result of render unchanged.
     */
    fun asText(context: Context): CharSequence = render(context)

    fun toCharSequence(context: Context): CharSequence = render(context)

    operator fun invoke(context: Context): CharSequence = render(context)

    data class AppearanceText(
        @StyleRes val appearance: Int,
        val text: Text
    ) : Text() {
        override fun render(context: Context): CharSequence {
            return SpannableStringBuilder().apply {
                // The span is opened just before the child is appended and closed after it, so it
                // covers exactly the child, and any spans the child already carries remain inside
                // it and apply as well.
                inSpans(TextAppearanceSpan(context, appearance)) {
                    append(text.render(context))
                }
            }
        }

        override fun describeContents() = 0

        // The write order, appearance int then child, must match the read order in
        // createFromParcel.
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(appearance)
            writeParcelable(text, flags)
        }

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<AppearanceText> = object : Parcelable.Creator<AppearanceText> {
                // A null child in the parcel fails at the non-null assertion with a
                // NullPointerException instead of producing a node with no child.
                override fun createFromParcel(parcel: Parcel): AppearanceText = AppearanceText(
                    appearance = parcel.readInt(),
                    text = parcel.readParcelable(AppearanceText::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<AppearanceText?> = arrayOfNulls<AppearanceText>(size)
            }
        }
    }

    data class BoldText(val text: Text) : Text() {
        override fun render(context: Context): CharSequence {
            return SpannableStringBuilder().apply {
                // The bold span covers the whole rendered child, nested around any styling the
                // child already has.
                bold {
                    append(text.render(context))
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(text, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BoldText> = object : Parcelable.Creator<BoldText> {
                override fun createFromParcel(parcel: Parcel): BoldText = BoldText(
                    text = parcel.readParcelable(BoldText::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<BoldText?> = arrayOfNulls<BoldText>(size)
            }
        }
    }

    data class ColoredText(
        val color: com.privovik.resources.Color,
        val text: Text
    ) : Text() {

        override fun render(context: Context): CharSequence {
            return buildSpannedString {
                // The color is resolved against the context passed to each render call rather than
                // once at construction.
                val colorInt = color.resolve(context)
                inSpans(ForegroundColorSpan(colorInt)) {
                    append(text.render(context))
                }
            }
        }

        override fun describeContents() = 0

        /**
         * The color is itself Parcelable and is written before the text; createFromParcel reads
         * the two values in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(color, flags)
            writeParcelable(text, flags)
        }

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<ColoredText> = object : Parcelable.Creator<ColoredText> {
                override fun createFromParcel(parcel: Parcel): ColoredText = ColoredText(
                    color = parcel.readParcelable(ColoredText::class.java.classLoader)!!,
                    text = parcel.readParcelable(ColoredText::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<ColoredText?> = arrayOfNulls<ColoredText>(size)
            }
        }
    }


    data class ConcatenatedText(val texts: List<Text>) : Text() {
        /**
         * Children are rendered in list order and joined with no separator, and each child's spans
         * are kept; an empty list renders as an empty string.
         */
        override fun render(context: Context): CharSequence {
            return buildSpannedString {
                texts.forEach {
                    append(it.render(context))
                }
            }
        }

        @SuppressLint("ParcelClassLoader")
        constructor(source: Parcel) : this(
                texts = List(source.readInt()) { source.readParcelable<Text>(ConcatenatedText::class.java.classLoader)!! }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The size must come before the children, because the Parcel constructor reads the
            // count first to know how many to read.
            writeInt(texts.size)
            texts.forEach { writeParcelable(it, flags) }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConcatenatedText> = object : Parcelable.Creator<ConcatenatedText> {
                override fun createFromParcel(source: Parcel): ConcatenatedText = ConcatenatedText(source)
                override fun newArray(size: Int): Array<ConcatenatedText?> = arrayOfNulls(size)
            }
        }
    }

    data class ImageSuffixText(
        val text: Text,
        val image: com.privovik.resources.Image
    ) : Text() {
        override fun render(context: Context): CharSequence {
            return buildSpannedString {
                append(text.render(context))
                val drawable = image.toDrawable(context)
                // ImageSpan draws the drawable within its bounds, so the bounds are set to the
                // drawable's intrinsic size before the span is created.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // image span covers the space after the text
                inSpans(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)) {
                    // The appended space is a placeholder character, and the drawable sits on the
                    // text baseline. Rendering "Total" with an icon shows "Total" followed by the
                    // icon, while the plain string from toDisplayString is "Total ".
                    append(" ")
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // Text is written before image, matching the read order in createFromParcel.
            writeParcelable(text, flags)
            writeParcelable(image, flags)
        }

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<ImageSuffixText> = object : Parcelable.Creator<ImageSuffixText> {
                override fun createFromParcel(parcel: Parcel): ImageSuffixText {
                    return ImageSuffixText(
                        text = parcel.readParcelable(ImageSuffixText::class.java.classLoader)!!,
                        image = parcel.readParcelable(ImageSuffixText::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<ImageSuffixText?> = arrayOfNulls<ImageSuffixText>(size)
            }
        }
    }

    /**
     * Shows a rendered child with some characters replaced by the mask character; indices maps the
     * child's plain string to the positions to overwrite.
     */
    data class MaskedText(
            val text: Text,
            val indices: (String) -> IntArray,
            val mask: Char
    ) : Text() {

        override fun render(context: Context): CharSequence {
            // The builder starts as a copy of the rendered child, spans included, so masking keeps
            // the child's styling.
            return SpannableStringBuilder(text.render(context)).let { builder ->
                val builtString = builder.toString()
                // Indices are computed once from the unmasked string. Each replace swaps one
                // character for one, so the length never changes and later indices stay valid.
                // Every index must lie in 0 until length, or replace throws, and a duplicate index
                // only masks the same position twice.
                indices(builtString).forEach { index ->
                    builder.replace(index, index + 1, mask.toString())
                }
                builder
            }
        }

        /**
         * The mask character travels as its int code and is restored with toChar; the indices
         * function comes back through readSerializable and is cast to the function type.
         */
        @Suppress("UNCHECKED_CAST")
        @SuppressLint("ParcelClassLoader")
        constructor(source: Parcel) : this(
                text = source.readParcelable<Text>(MaskedText::class.java.classLoader)!!,
                indices = source.readSerializable() as (String) -> IntArray,
                mask = source.readInt().toChar()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(text, flags)
            // writeSerializable needs the indices function to be Serializable; if the function
            // does not implement it, the cast here throws ClassCastException.
            writeSerializable(indices as Serializable)
            writeInt(mask.code)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MaskedText> = object : Parcelable.Creator<MaskedText> {
                override fun createFromParcel(source: Parcel): MaskedText = MaskedText(source)
                override fun newArray(size: Int): Array<MaskedText?> = arrayOfNulls(size)
            }

            /**
             * Dropping the first two indices means the first two characters are never masked; only
             * the remaining positions are handed to everyNth(2) to choose which to mask.
             */
            val PHONE_MASK_INDICES: (String) -> IntArray = { string ->
                string.indices
                        .drop(2)
                        .everyNth(2)
                        .toIntArray()
            }

            val EMAIL_MASK_INDICES: (String) -> IntArray = { string ->
                val lastDotIndex = string.indexOfLast { it == '.' }
                val atIndex = string.indexOf('@')
                string.indices
                        .drop(1) // first letter not obscured
                        .filter { it != atIndex && it < lastDotIndex }
                        .toIntArray()
            }
        }
    }

    /**
     * The internal constructor limits direct creation to this module; render returns the string
     * itself with no spans.
     */
    data class PlainText internal constructor(val value: String) : Text() {

        override fun render(context: Context): CharSequence = value

        @SuppressLint("ParcelClassLoader")
        constructor(source: Parcel) : this(
            value = source.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(value)
        }

        override fun describeContents() = 0

        companion object {
            /**
             * A single shared instance for empty text; being a data class, it compares equal to
             * any PlainText holding "".
             */
            val EMPTY = PlainText("")

            @JvmField
            val CREATOR: Parcelable.Creator<PlainText> = object : Parcelable.Creator<PlainText> {
                override fun createFromParcel(source: Parcel): PlainText = PlainText(source)
                override fun newArray(size: Int): Array<PlainText?> = arrayOfNulls(size)
            }
        }
    }

    data class ResPluralText(
        @PluralsRes val resId: Int,
        val quantity: Int,
        val formatArgs: List<Any?>? = null
    ) : Text() {

        override fun render(context: Context): CharSequence {
            if (formatArgs == null) {
                // Quantity is passed twice, once to pick the plural form and once as the first
                // format argument. A resource "%d items" with quantity 3 gives "3 items".
                return context.resources.getQuantityString(resId, quantity, quantity)
            } else {
                // Extra arguments follow quantity, so in the resource they start at %2$. Text
                // arguments are rendered to plain strings first, losing spans, and other values
                // are passed unchanged.
                return context.resources.getQuantityString(resId, quantity, quantity, *formatArgs.map { if (it is Text) it.toDisplayString(context) else it }.toTypedArray())
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(resId)
            writeInt(quantity)
            // A leading 0 or 1 flag tells a null list apart from an empty one; for 1, the size
            // follows and then each element.
            if (formatArgs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(formatArgs.size)
                // writeValue records each element's type, so every element must be a type
                // Parcel.writeValue accepts; Text arguments travel as Parcelables.
                formatArgs.forEach { writeValue(it) }
            }
        }

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<ResPluralText> = object : Parcelable.Creator<ResPluralText> {
                override fun createFromParcel(parcel: Parcel): ResPluralText {
                    return ResPluralText(
                        resId = parcel.readInt(),
                        quantity = parcel.readInt(),
                        formatArgs = when (parcel.readInt()) {
                            // Any nonzero flag means a size and that many values follow.
                            0 -> null
                            else -> (0 until parcel.readInt()).map { parcel.readValue(ResPluralText::class.java.classLoader) }
                        }
                    )
                }

                override fun newArray(size: Int): Array<ResPluralText?> = arrayOfNulls<ResPluralText>(size)
            }
        }
    }

    data class ResText(
        @StringRes val resId: Int,
        val formatArgs: List<Any?>? = null
    ) : Text() {

        override fun render(context: Context): CharSequence {
            if (formatArgs == null) {
                // Without arguments, the resource is returned unformatted, so any % sequences in
                // it stay literal.
                return context.resources.getString(resId)
            } else {
                // Text arguments are rendered to plain strings before formatting, so their spans
                // do not carry into the result.
                val formatStrings = formatArgs.map { if (it is Text) it.toDisplayString(context) else it }
                return context.resources.getString(resId, *formatStrings.toTypedArray())
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(resId)
            if (formatArgs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(formatArgs.size)
                formatArgs.forEach { writeValue(it) }
            }
        }

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<ResText> = object : Parcelable.Creator<ResText> {
                override fun createFromParcel(parcel: Parcel): ResText {
                    return ResText(
                        resId = parcel.readInt(),
                        formatArgs = when (parcel.readInt()) {
                            0 -> null
                            else -> (0 until parcel.readInt()).map { parcel.readValue(ResText::class.java.classLoader) }
                        }
                    )
                }

                override fun newArray(size: Int): Array<ResText?> = arrayOfNulls<ResText>(size)
            }
        }
    }

    data class StrikeThroughText(val text: Text) : Text() {
        override fun render(context: Context): CharSequence {
            return SpannableStringBuilder().apply {
                inSpans(StrikethroughSpan()) {
                    append(text.render(context))
                }
            }
        }

        @SuppressLint("ParcelClassLoader")
        constructor(source: Parcel) : this(
                text = source.readParcelable(StrikeThroughText::class.java.classLoader)!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(text, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StrikeThroughText> = object : Parcelable.Creator<StrikeThroughText> {
                override fun createFromParcel(source: Parcel): StrikeThroughText = StrikeThroughText(source)
                override fun newArray(size: Int): Array<StrikeThroughText?> = arrayOfNulls(size)
            }
        }
    }

    data class TemporalText(
        val temporal: TemporalAccessor,
        @StringRes val patternResId: Int,
        val formatArgs: List<Any?>? = null
    ) : Text() {

        override fun render(context: Context): CharSequence {
            // The pattern comes from a string resource, formatted with formatArgs through ResText,
            // and is then parsed as a DateTimeFormatter pattern in the default locale. A resource
            // "HH:mm" with LocalTime 09:05 gives "09:05". An invalid pattern makes ofPattern
            // throw, and a field the temporal lacks makes format throw.
            return DateTimeFormatter.ofPattern(ResText(patternResId, formatArgs).toDisplayString(context), Locale.getDefault()).format(temporal)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The temporal goes through writeValue and is cast back to TemporalAccessor when read.
            writeValue(temporal)
            writeInt(patternResId)
            if (formatArgs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(formatArgs.size)
                formatArgs.forEach { writeValue(it) }
            }
        }

        companion object {
            @SuppressLint("ParcelClassLoader")
            @JvmField
            val CREATOR: Parcelable.Creator<TemporalText> = object : Parcelable.Creator<TemporalText> {
                override fun createFromParcel(parcel: Parcel): TemporalText = TemporalText(
                    temporal = parcel.readValue(TemporalText::class.java.classLoader) as TemporalAccessor,
                    patternResId = parcel.readInt(),
                    formatArgs = when (parcel.readInt()) {
                        0 -> null
                        else -> (0 until parcel.readInt()).map { parcel.readValue(TemporalText::class.java.classLoader) }
                    }
                )

                override fun newArray(size: Int): Array<TemporalText?> = arrayOfNulls<TemporalText>(size)
            }
        }
    }

    data class TimeText(
        val hour: Int,
        val minute: Int?,
        @PeriodIndicator val periodIndicator: Int
    ) : Text() {
        /**
         * Fixes the 24-hour choice for this instance instead of following the device setting.
         */
        constructor(hour: Int, minute: Int?, @PeriodIndicator periodIndicator: Int, is24HourFormat: Boolean) : this(hour, minute, periodIndicator) {
            this.is24HourFormat = is24HourFormat
        }

        /**
         * LocalTime.of throws DateTimeException for an hour outside 0..23 or a minute outside
         * 0..59; a null minute is treated as 0 here but is left out of the rendered output.
         */
        private val time: LocalTime = LocalTime.of(hour, minute ?: 0)
        /**
         * Declared outside the primary constructor, so equals, hashCode and copy ignore it.
         * writeToParcel does not write it, so an instance rebuilt from a parcel holds null and
         * follows the device setting.
         */
        private var is24HourFormat: Boolean? = null

        override fun render(context: Context): CharSequence {
            // A null override falls back to the device's 24-hour setting read from the context.
            val is24HourFormat = this.is24HourFormat ?: DateFormat.is24HourFormat(context)
            val timeFormat = buildString {
                // "H" is the 0-23 hour and "h" the 1-12 hour, neither zero-padded.
                if (is24HourFormat) append("H") else append("h")
                if (minute != null) append(":mm")
                val abPeriod = when (is24HourFormat) {
                    true -> ""
                    // The period text is obtained by formatting time with the "a" pattern in the
                    // default locale and case-converted with Locale.ROOT. Any other
                    // periodIndicator value, such as an unexpected int read from a parcel, reaches
                    // the throwing branch.
                    false -> when (periodIndicator) {
                        PERIOD_NONE -> ""
                        PERIOD_LOWERCASE -> DateTimeFormatter.ofPattern("a", Locale.getDefault()).format(time).lowercase(Locale.ROOT)
                        // For 14:05 in an English locale, PERIOD_LOWERCASE gives "2:05pm" with no
                        // space, PERIOD_UPPERCASE gives "2:05 PM" because its pattern has a
                        // leading space, PERIOD_NONE gives "2:05", and 24-hour mode gives "14:05".
                        PERIOD_UPPERCASE -> DateTimeFormatter.ofPattern(" a", Locale.getDefault()).format(time).uppercase(Locale.ROOT)
                        else -> throw IllegalStateException("unknown periodIndicator value: $periodIndicator")
                    }
                }
                // Single quotes make DateTimeFormatter treat the period text as literal characters
                // rather than pattern letters.
                if (abPeriod.isNotEmpty()) append("'$abPeriod'")
            }
            return DateTimeFormatter.ofPattern(timeFormat, Locale.getDefault()).format(time)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(hour)
            // A 0 flag marks a null minute; a 1 flag is followed by the minute value, and
            // createFromParcel reads in the same order.
            if (minute == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minute)
            }
            writeInt(periodIndicator)
        }

        @Suppress("unused")
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(flag = true, value = [
            PERIOD_NONE,
            PERIOD_LOWERCASE,
            PERIOD_UPPERCASE
        ])
        /**
         * Limits periodIndicator parameters to the three constants below; render throws for any
         * other value.
         */
        annotation class PeriodIndicator

        @SuppressLint("ParcelClassLoader")
        companion object {
            @PeriodIndicator
            const val PERIOD_NONE = 1

            @PeriodIndicator
            const val PERIOD_LOWERCASE = 4

            @PeriodIndicator
            const val PERIOD_UPPERCASE = 8

            @JvmField
            val CREATOR: Parcelable.Creator<TimeText> = object : Parcelable.Creator<TimeText> {
                // Reads hour, then the minute flag and the minute only if the flag is nonzero,
                // then the period indicator, mirroring writeToParcel.
                override fun createFromParcel(parcel: Parcel): TimeText = TimeText(
                        hour = parcel.readInt(),
                        minute = if (parcel.readInt() == 0) null else parcel.readInt(),
                        periodIndicator = parcel.readInt()
                )

                override fun newArray(size: Int): Array<TimeText?> = arrayOfNulls(size)
            }
        }
    }
}
