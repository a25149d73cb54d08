/*
 * Supplies thirty shared AddressFormatSpec instances, each holding an integer index, and turns
 * that index into an ordered list of AddressFieldSpec entries that name the address keys and their
 * sequence. The static initializer creates FORMAT_0 through FORMAT_29 with indexes 0 to 29.
 * getAddressFields() switches on the stored index to build its list. The only state is the final
 * index and the constant instances, so calls may come in any order, and each call builds a new
 * list of new spec objects. Many indexes return identical layouts. They differ mainly in whether
 * PostalCode comes before or after Locality, whether PostalCode carries true or false, and which
 * AddressPart labels the locality or postal field.
 */
package app.address.format;

import kotlin.collections.CollectionsKt;

import java.util.List;

import address.AddressKey;
import address.AddressPart;
import address.AddressFieldSpec;
import address.AddressFormatSpec;
import address.FieldOptions;

/**
 * The only instance field is the final index, so an instance never changes after construction. Two
 * instances with the same index produce the same layout, but each call returns a separate list
 * object.
 */
public final class AddressFormat implements AddressFormatSpec {

    /**
     * The number in each constant's name matches the index it is built with, so FORMAT_n selects
     * case n in getAddressFields(). FORMAT_29 has no case of its own and is served by the default
     * branch.
     */
    public static final AddressFormat FORMAT_0;
    public static final AddressFormat FORMAT_1;
    public static final AddressFormat FORMAT_2;
    public static final AddressFormat FORMAT_3;
    public static final AddressFormat FORMAT_4;
    public static final AddressFormat FORMAT_5;
    public static final AddressFormat FORMAT_6;
    public static final AddressFormat FORMAT_7;
    public static final AddressFormat FORMAT_8;
    public static final AddressFormat FORMAT_9;
    public static final AddressFormat FORMAT_10;
    public static final AddressFormat FORMAT_11;
    public static final AddressFormat FORMAT_12;
    public static final AddressFormat FORMAT_13;
    public static final AddressFormat FORMAT_14;
    public static final AddressFormat FORMAT_15;
    public static final AddressFormat FORMAT_16;
    public static final AddressFormat FORMAT_17;
    public static final AddressFormat FORMAT_18;
    public static final AddressFormat FORMAT_19;
    public static final AddressFormat FORMAT_20;
    public static final AddressFormat FORMAT_21;
    public static final AddressFormat FORMAT_22;
    public static final AddressFormat FORMAT_23;
    public static final AddressFormat FORMAT_24;
    public static final AddressFormat FORMAT_25;
    public static final AddressFormat FORMAT_26;
    public static final AddressFormat FORMAT_27;
    public static final AddressFormat FORMAT_28;
    public static final AddressFormat FORMAT_29;

    // Selects which field layout getAddressFields() returns.
    public final int index;

    /**
     * Stores the layout selector without checking it. Any int is accepted, and values outside 0 to
     * 28 (for example 29, -1 or 100) all reach the default branch and get the three-field layout.
     */
    public AddressFormat(int i) {
        this.index = i;
    }

    static {
        // Each constant is constructed into a local and then assigned. Java requires every static
        // final field to be assigned exactly once in this block, so adding a constant means adding
        // both its declaration and an assignment here.
        AddressFormat addressFormat = new AddressFormat(0);
        FORMAT_0 = addressFormat;
        AddressFormat addressFormat2 = new AddressFormat(1);
        FORMAT_1 = addressFormat2;
        AddressFormat addressFormat3 = new AddressFormat(2);
        FORMAT_2 = addressFormat3;
        AddressFormat addressFormat4 = new AddressFormat(3);
        FORMAT_3 = addressFormat4;
        AddressFormat addressFormat5 = new AddressFormat(4);
        FORMAT_4 = addressFormat5;
        AddressFormat addressFormat6 = new AddressFormat(5);
        FORMAT_5 = addressFormat6;
        AddressFormat addressFormat7 = new AddressFormat(6);
        FORMAT_6 = addressFormat7;
        AddressFormat addressFormat8 = new AddressFormat(7);
        FORMAT_7 = addressFormat8;
        AddressFormat addressFormat9 = new AddressFormat(8);
        FORMAT_8 = addressFormat9;
        AddressFormat addressFormat10 = new AddressFormat(9);
        FORMAT_9 = addressFormat10;
        AddressFormat addressFormat11 = new AddressFormat(10);
        FORMAT_10 = addressFormat11;
        AddressFormat addressFormat12 = new AddressFormat(11);
        FORMAT_11 = addressFormat12;
        AddressFormat addressFormat13 = new AddressFormat(12);
        FORMAT_12 = addressFormat13;
        AddressFormat addressFormat14 = new AddressFormat(13);
        FORMAT_13 = addressFormat14;
        AddressFormat addressFormat15 = new AddressFormat(14);
        FORMAT_14 = addressFormat15;
        AddressFormat addressFormat16 = new AddressFormat(15);
        FORMAT_15 = addressFormat16;
        AddressFormat addressFormat17 = new AddressFormat(16);
        FORMAT_16 = addressFormat17;
        AddressFormat addressFormat18 = new AddressFormat(17);
        FORMAT_17 = addressFormat18;
        AddressFormat addressFormat19 = new AddressFormat(18);
        FORMAT_18 = addressFormat19;
        AddressFormat addressFormat20 = new AddressFormat(19);
        FORMAT_19 = addressFormat20;
        AddressFormat addressFormat21 = new AddressFormat(20);
        FORMAT_20 = addressFormat21;
        AddressFormat addressFormat22 = new AddressFormat(21);
        FORMAT_21 = addressFormat22;
        AddressFormat addressFormat23 = new AddressFormat(22);
        FORMAT_22 = addressFormat23;
        AddressFormat addressFormat24 = new AddressFormat(23);
        FORMAT_23 = addressFormat24;
        AddressFormat addressFormat25 = new AddressFormat(24);
        FORMAT_24 = addressFormat25;
        AddressFormat addressFormat26 = new AddressFormat(25);
        FORMAT_25 = addressFormat26;
        AddressFormat addressFormat27 = new AddressFormat(26);
        FORMAT_26 = addressFormat27;
        AddressFormat addressFormat28 = new AddressFormat(27);
        FORMAT_27 = addressFormat28;
        AddressFormat addressFormat29 = new AddressFormat(28);
        FORMAT_28 = addressFormat29;
        // Index 29 falls outside the explicit cases 0 to 28, so this constant receives the default
        // layout of AddressLine1, AddressLine2 and Locality.
        AddressFormat addressFormat30 = new AddressFormat(29);
        FORMAT_29 = addressFormat30;
    }

    /**
     * In every branch the second AddressFieldSpec argument is true for AddressLine1 and false for
     * AddressLine2, and fields without options pass null. Every FieldOptions passes false, null, 2
     * and null around an AddressPart, which is the only argument that varies between them.
     */
    @Override // address.AddressFormatSpec
    public final List getAddressFields() {
        // The entry order inside each branch is the order returned, so swapping entries changes
        // the sequence callers receive. For example, index 8 yields AddressLine1, AddressLine2,
        // Locality, PostalCode, while index 0 yields AddressLine1, AddressLine2, PostalCode,
        // Locality.
        switch (this.index) {
            // Four fields with PostalCode before Locality, both flagged true and labelled Postal
            // and City. Indexes 6, 10, 19 and 24 return the same layout.
            case 0:
                AddressFieldSpec.Companion companion = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Five fields: a true Locality, then AdministrativeArea labelled Province and
            // PostalCode, both flagged false. This is the only layout where AdministrativeArea is
            // false and PostalCode comes last.
            case 1:
                AddressFieldSpec.Companion companion2 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.AdministrativeArea, false, new FieldOptions(false, null, AddressPart.Province, 2, null)), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)));
            // PostalCode precedes Locality and is flagged false while Locality stays true. Indexes
            // 5, 9, 14, 26 and 28 return the same layout.
            case 2:
                AddressFieldSpec.Companion companion3 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Three fields with no postal or area entry. This matches indexes 7, 11, 13, 17, 20
            // and 23 and the default branch.
            case 3:
                AddressFieldSpec.Companion companion4 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Five fields with PostalCode, Locality and AdministrativeArea (Province) all flagged
            // true, in that order. This layout belongs to index 4 alone.
            case 4:
                AddressFieldSpec.Companion companion5 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.AdministrativeArea, true, new FieldOptions(false, null, AddressPart.Province, 2, null)));
            // Same as index 2: PostalCode, flagged false, precedes a true Locality.
            case 5:
                AddressFieldSpec.Companion companion6 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same as index 0: PostalCode and Locality are both true, with the postal code first.
            case 6:
                AddressFieldSpec.Companion companion7 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same three-field layout as index 3.
            case 7:
                AddressFieldSpec.Companion companion8 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Locality before PostalCode, both true. Indexes 16 and 25 return the same list.
            case 8:
                AddressFieldSpec.Companion companion9 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)));
            // Same as index 2: PostalCode is false and listed before Locality.
            case 9:
                AddressFieldSpec.Companion companion10 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same as index 0.
            case 10:
                AddressFieldSpec.Companion companion11 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same three-field layout as index 3.
            case 11:
                AddressFieldSpec.Companion companion12 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same order and flags as index 8, but Locality is labelled PostTown instead of City.
            // This is the only branch that uses PostTown.
            case 12:
                AddressFieldSpec.Companion companion13 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.PostTown, 2, null)), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)));
            // Same three-field layout as index 3.
            case 13:
                AddressFieldSpec.Companion companion14 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same as index 2.
            case 14:
                AddressFieldSpec.Companion companion15 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Index 0's layout plus a trailing SortingCode flagged false and labelled Cedex,
            // giving five fields. Index 22 returns the same list.
            case 15:
                AddressFieldSpec.Companion companion16 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.SortingCode, false, new FieldOptions(false, null, AddressPart.Cedex, 2, null)));
            // Same as index 8: Locality, then PostalCode, both true.
            case 16:
                AddressFieldSpec.Companion companion17 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)));
            // Same three-field layout as index 3.
            case 17:
                AddressFieldSpec.Companion companion18 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Three fields ending in a PostalCode flagged false, with no Locality at all. This is
            // the only branch that omits Locality, so code reading these lists cannot assume a
            // Locality entry exists.
            case 18:
                AddressFieldSpec.Companion companion19 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)));
            // Same as index 0.
            case 19:
                AddressFieldSpec.Companion companion20 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same three-field layout as index 3.
            case 20:
                AddressFieldSpec.Companion companion21 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // The only layout not led by AddressLine1: PostalCode, flagged false, comes first,
            // followed by the two address lines and a true Locality.
            case 21:
                AddressFieldSpec.Companion companion22 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same as index 15, including the trailing SortingCode labelled Cedex.
            case 22:
                AddressFieldSpec.Companion companion23 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.SortingCode, false, new FieldOptions(false, null, AddressPart.Cedex, 2, null)));
            // Same three-field layout as index 3.
            case 23:
                AddressFieldSpec.Companion companion24 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same as index 0.
            case 24:
                AddressFieldSpec.Companion companion25 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Same as index 8.
            case 25:
                AddressFieldSpec.Companion companion26 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Postal, 2, null)));
            // Same as index 2.
            case 26:
                AddressFieldSpec.Companion companion27 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Locality, then PostalCode, both true, as in index 8, but PostalCode is labelled Zip
            // rather than Postal. This is the only branch that uses Zip.
            case 27:
                AddressFieldSpec.Companion companion28 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)), new AddressFieldSpec(AddressKey.PostalCode, true, new FieldOptions(false, null, AddressPart.Zip, 2, null)));
            // Same as index 2.
            case 28:
                AddressFieldSpec.Companion companion29 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.PostalCode, false, new FieldOptions(false, null, AddressPart.Postal, 2, null)), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
            // Reached by FORMAT_29 and by any other index outside 0 to 28 passed to the public
            // constructor. It returns the same three fields as index 3, so an unexpected index
            // gives a layout without a postal code instead of throwing.
            default:
                AddressFieldSpec.Companion companion30 = AddressFieldSpec.Companion;
                return CollectionsKt.listOf(new AddressFieldSpec(AddressKey.AddressLine1, true, (FieldOptions) null), new AddressFieldSpec(AddressKey.AddressLine2, false, (FieldOptions) null), new AddressFieldSpec(AddressKey.Locality, true, new FieldOptions(false, null, AddressPart.City, 2, null)));
        }
    }
}
