/*
 * Models bookable services as a sealed hierarchy of two variants: a single-priced DefaultService,
 * and a RangeOfServices that adds min–max cost and duration ranges and an optional list of
 * assignments. Nested Category and Tax value types sit alongside them, and every one of these
 * types can be passed through an Android Parcel. Each type's writeToParcel writes its fields in
 * one fixed order, and its Parcel constructor, called from its CREATOR companion, reads them back
 * in exactly that order. The service variants delegate nested values to Category, CostRange,
 * DurationRange and Assignment. Nullable nested values are preceded by an int flag, and Money,
 * Duration and Currency travel as Serializable objects.
 */
package com.privovik.squire.data.features.services

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money
import java.time.Duration
import java.util.ArrayList
import java.util.Currency

/**
 * Because the class is sealed, a when over Service needs only DefaultService and RangeOfServices
 * branches; Tax and Category are nested here but do not extend Service.
 */
sealed class Service : Parcelable {
    abstract val id: String
    abstract val name: String
    abstract val description: String?
    abstract val order: Int
    /**
     * Null means no category, which a parcel encodes as a single 0 flag in place of the category's
     * fields.
     */
    abstract val category: Category?
    abstract val cost: Money
    abstract val duration: Duration
    abstract val isPrepaidOnly: Boolean

    /**
     * The explicit equals, hashCode and toString below replace the ones the data class would
     * generate. A new property must therefore be added by hand to all three and to both parcel
     * methods.
     */
    data class DefaultService constructor(
        override val id: String,
        override val name: String,
        override val description: String?,
        override val order: Int,
        override val category: Category?,
        override val isPrepaidOnly: Boolean,
        val currency: Currency,
        override val cost: Money,
        override val duration: Duration
    ) : Service(), Parcelable {
        /**
         * Reads fields in the order writeToParcel wrote them. The non-null assertions on id and
         * name throw NullPointerException if null was written there, while description may come
         * back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                // Flag 0 means writeToParcel found no category, so no category fields follow.
                null
            } else {
                // Any non-zero flag means the category's two strings follow at this position.
                Category.createFromParcel(parcel)
            },
            parcel.readInt() != 0,
            parcel.readSerializable() as Currency,
            parcel.readSerializable() as Money,
            parcel.readSerializable() as Duration
        )

        /**
         * Multiplies the running result by 31 and adds each field's hash, in the same field order
         * that equals compares, with a null description or category adding 0. For example, two
         * services differing only by 1 in order have hashes 31^5 = 28,629,151 apart, because five
         * more fields are folded in after order. The Int arithmetic wraps silently on overflow.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + order
            result = 31 * result + (category?.hashCode() ?: 0)
            // Boolean.hashCode gives 1231 for true and 1237 for false.
            result = 31 * result + isPrepaidOnly.hashCode()
            result = 31 * result + currency.hashCode()
            result = 31 * result + cost.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        /**
         * Only another DefaultService can be equal, so a RangeOfServices with identical shared
         * fields is not. The == on nullable description and category treats two nulls as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DefaultService) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (order != other.order) return false
            if (category != other.category) return false
            if (isPrepaidOnly != other.isPrepaidOnly) return false
            if (currency != other.currency) return false
            if (cost != other.cost) return false
            if (duration != other.duration) return false

            return true
        }

        override fun toString(): String {
            return "DefaultService(id=$id, name=$name, description=$description, order=$order, " +
                "category=$category, isPrepaidOnly=$isPrepaidOnly, currency=$currency, cost=$cost, " +
                "duration=$duration)"
        }

        /**
         * Returning 0 declares that the written contents hold no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * The write order must stay the read order of the Parcel constructor above. Inserting,
         * removing or reordering one write without the matching read shifts every later field and
         * breaks unparcelling.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(description)
            dest.writeInt(order)
            // The 0 or 1 flag lets the reader tell an absent category from one whose strings
            // follow.
            if (category == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                category.writeToParcel(dest, flags)
            }
            // Written as 1 or 0, and read back as true for any non-zero value.
            dest.writeInt(if (isPrepaidOnly) 1 else 0)
            // Currency, Money and Duration go through writeSerializable, so they must stay
            // Serializable, and the reader casts each one back.
            dest.writeSerializable(currency)
            dest.writeSerializable(cost)
            dest.writeSerializable(duration)
        }

        /**
         * Android looks up this CREATOR by name when unparcelling; it delegates to the Parcel
         * constructor.
         */
        companion object CREATOR : Parcelable.Creator<DefaultService> {
            override fun createFromParcel(parcel: Parcel): DefaultService {
                return DefaultService(parcel)
            }

            override fun newArray(size: Int): Array<DefaultService?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Does not declare Parcelable itself but inherits it through Service. Like DefaultService, it
     * replaces the generated equals, hashCode and toString with hand-written ones.
     */
    data class RangeOfServices(
        override val id: String,
        override val name: String,
        override val description: String?,
        override val order: Int,
        override val category: Category?,
        override val isPrepaidOnly: Boolean,
        val currency: Currency,
        override val cost: Money,
        override val duration: Duration,
        val costRange: CostRange,
        val durationRange: DurationRange,
        val assignments: List<Assignment>?
    ) : Service() {
        /**
         * Reads the shared fields in DefaultService's sequence, then the two ranges through their
         * own creators, then the assignment list.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                null
            } else {
                Category.createFromParcel(parcel)
            },
            parcel.readInt() != 0,
            parcel.readSerializable() as Currency,
            parcel.readSerializable() as Money,
            parcel.readSerializable() as Duration,
            CostRange.createFromParcel(parcel),
            DurationRange.createFromParcel(parcel),
            if (parcel.readInt() == 0) {
                // Flag 0 restores null, which stays distinct from an empty list.
                null
            } else {
                // The count sizes the list and bounds the loop, so assignments come back in
                // written order; a count of 0 yields an empty ArrayList.
                val size = parcel.readInt()
                ArrayList<Assignment>(size).also { list ->
                    repeat(size) { list.add(Assignment.createFromParcel(parcel)) }
                }
            }
        )

        /**
         * Uses DefaultService's 31-based folding with the three extra fields appended. A null
         * assignments list adds 0, whereas an empty list adds the List hash of 1.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + order
            result = 31 * result + (category?.hashCode() ?: 0)
            result = 31 * result + isPrepaidOnly.hashCode()
            result = 31 * result + currency.hashCode()
            result = 31 * result + cost.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + costRange.hashCode()
            result = 31 * result + durationRange.hashCode()
            result = 31 * result + (assignments?.hashCode() ?: 0)
            return result
        }

        /**
         * Assignments are compared with list equality, so the same assignments in a different
         * order make two services unequal, and a null list never equals an empty one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RangeOfServices) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (order != other.order) return false
            if (category != other.category) return false
            if (isPrepaidOnly != other.isPrepaidOnly) return false
            if (currency != other.currency) return false
            if (cost != other.cost) return false
            if (duration != other.duration) return false
            if (costRange != other.costRange) return false
            if (durationRange != other.durationRange) return false
            if (assignments != other.assignments) return false

            return true
        }

        override fun toString(): String {
            return "RangeOfServices(id=$id, name=$name, description=$description, order=$order, " +
                "category=$category, isPrepaidOnly=$isPrepaidOnly, currency=$currency, cost=$cost, " +
                "duration=$duration, costRange=$costRange, durationRange=$durationRange, " +
                "assignments=$assignments)"
        }

        override fun describeContents(): Int = 0

        /**
         * Writes the shared fields exactly as DefaultService does, then lets each range write its
         * own min and max.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(description)
            dest.writeInt(order)
            if (category == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                category.writeToParcel(dest, flags)
            }
            dest.writeInt(if (isPrepaidOnly) 1 else 0)
            dest.writeSerializable(currency)
            dest.writeSerializable(cost)
            dest.writeSerializable(duration)
            costRange.writeToParcel(dest, flags)
            durationRange.writeToParcel(dest, flags)
            // Only a 0 is written for a null list, so the reader must not expect a count after it.
            if (assignments == null) {
                dest.writeInt(0)
            } else {
                // Presence flag, then the count, then each assignment
                dest.writeInt(1)
                dest.writeInt(assignments.size)
                for (assignment in assignments) {
                    assignment.writeToParcel(dest, flags)
                }
            }
        }

        /**
         * Holds a lower and an upper cost, taken as given; min is always written and read before
         * max.
         */
        data class CostRange(
            val min: Money,
            val max: Money
        ) : Parcelable {
            /**
             * Computed once at construction and not a constructor property, so it is not parcelled
             * and stays out of the generated equals and hashCode. CostRange(m, m) gives false,
             * while any max different from min gives true.
             */
            val hasRange: Boolean = min != max

            constructor(parcel: Parcel) : this(parcel.readSerializable() as Money, parcel.readSerializable() as Money)

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(min)
                dest.writeSerializable(max)
            }

            companion object CREATOR : Parcelable.Creator<CostRange> {
                override fun createFromParcel(parcel: Parcel): CostRange {
                    return CostRange(parcel)
                }

                override fun newArray(size: Int): Array<CostRange?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class DurationRange(
            val min: Duration,
            val max: Duration
        ) : Parcelable {
            /**
             * Follows the same rule as CostRange: a 30-minute min with a 30-minute max gives
             * false, and a 45-minute max gives true.
             */
            val hasRange: Boolean = min != max

            constructor(parcel: Parcel) : this(parcel.readSerializable() as Duration, parcel.readSerializable() as Duration)

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(min)
                dest.writeSerializable(max)
            }

            companion object CREATOR : Parcelable.Creator<DurationRange> {
                override fun createFromParcel(parcel: Parcel): DurationRange {
                    return DurationRange(parcel)
                }

                override fun newArray(size: Int): Array<DurationRange?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Pairs an assigneeId with a serviceId, each optionally carrying its own duration and
         * cost.
         */
        data class Assignment(
            val duration: Duration?,
            val cost: Money?,
            val assigneeId: String,
            val serviceId: String
        ) : Parcelable {
            /**
             * A null duration or cost round-trips as null through the serializable methods. The
             * two ids are required and throw if null was written.
             */
            constructor(parcel: Parcel) : this(
                parcel.readSerializable() as Duration?,
                parcel.readSerializable() as Money?,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(duration)
                dest.writeSerializable(cost)
                dest.writeString(assigneeId)
                dest.writeString(serviceId)
            }

            companion object CREATOR : Parcelable.Creator<Assignment> {
                override fun createFromParcel(parcel: Parcel): Assignment {
                    return Assignment(parcel)
                }

                override fun newArray(size: Int): Array<Assignment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The nested types each have their own CREATOR, which the Parcel constructor above calls
         * directly.
         */
        companion object CREATOR : Parcelable.Creator<RangeOfServices> {
            override fun createFromParcel(parcel: Parcel): RangeOfServices {
                return RangeOfServices(parcel)
            }

            override fun newArray(size: Int): Array<RangeOfServices?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A tax rate nested in Service but not a Service subtype; the percentage is stored as given,
     * with no range applied here.
     */
    data class Tax(
        val id: String,
        val name: String,
        val percentage: Float,
        val shouldAddToPrice: Boolean
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readInt() != 0
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the float percentage, then the flag as 1 or 0, in the order the Parcel
         * constructor reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeFloat(percentage)
            parcel.writeInt(if (shouldAddToPrice) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Tax> {
            override fun createFromParcel(parcel: Parcel): Tax {
                return Tax(parcel)
            }

            override fun newArray(size: Int): Array<Tax?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both strings are read back with non-null assertions, so neither may be written as null.
     */
    data class Category constructor(
        val id: String,
        val name: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun describeContents(): Int = 0

        /**
         * Writes only the two strings. The presence flag before them comes from the enclosing
         * service, so a Category parcelled on its own carries no flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return Category(parcel)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
