/*
 * Declares the queries and builders a type checker uses over the marker interfaces. It covers
 * converting a type to an argument list or a simple, flexible or captured form, and reading
 * arguments, bounds, supertypes and constructors. It also tests class kinds and nullability, and
 * produces nullable, non-null or intersected types. Because it extends SubtypingChecker, every
 * implementation must also answer isSubtype. Inputs are mostly markers, while several results are
 * concrete u0_2, T_2, G0_2 or D_2 values.
 */
package app.types.checker;

import Ug.D_2;
import Ug.G0_2;
import Ug.T_2;
import Ug.o0_2;
import Ug.u0_2;
import Ug.u_2;
import Ug.w0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface TypeSystemContext extends SubtypingChecker {
    /**
     * Returns nothing, so its effect shows only through the implementation's later answers.
     */
    void addSubtypeConstraint(TypeMarker typeMarker, TypeVariableMarker typeVariableMarker);

    /**
     * Counts entries of an argument list such as asArgumentList returns; getTypeArgument reads
     * those entries by index.
     */
    int argumentsCount(TypeBoundsMarker typeBoundsMarker);

    TypeBoundsMarker asArgumentList(TypeMarker typeMarker);

    o0_2 asSimpleType(TypeMarker typeMarker);

    o0_2 asFlexibleTypeOrNull(TypeArgumentMarker typeArgumentMarker);

    CapturedTypeMarker asCapturedType(TypeMarker typeMarker);

    D_2 getTypeConstructorOfStub(TypeArgumentMarker typeArgumentMarker);

    T_2 getClassifierLowerBound(ClassifierTypeMarker classifierTypeMarker);

    Vg.b_2 getCaptureStatus(TypeMarker typeMarker);

    u0_2 captureFromExpression(Hg.b_2 captureSource);

    /**
     * Pairs with getArgument and getArgumentOrStar, which take an index into a type's arguments.
     */
    int countArguments(TypeArgumentMarker typeArgumentMarker);

    u0_2 getArgument(TypeMarker typeMarker, int i);

    u0_2 getArgumentOrStar(TypeArgumentMarker typeArgumentMarker, int i);

    T_2 getArgumentOfType(D_2 type);

    G0_2 getBoundsOf(u0_2 argument);

    u_2 getTypeParameterClassifier(TypeMarker typeMarker);

    int getIndex(u0_2 argument);

    /**
     * Pairs with getUpperBoundIfFlexible, which returns G0_2 rather than T_2.
     */
    T_2 getLowerBoundIfFlexible(TypeArgumentMarker typeArgumentMarker);

    T_2 getLowerBound(TypeArgumentMarker typeArgumentMarker);

    /**
     * Returns an untyped List, so callers cast each element.
     */
    List getLowerBounds(TypeArgumentMarker typeArgumentMarker);

    T_2 getLowerTypeBound(D_2 type);

    u0_2 getTypeArgument(TypeBoundsMarker typeBoundsMarker, int i);

    DefinitelyNotNullMarker getTypeArgumentAt(TypeVariableMarker typeVariableMarker, int i);

    rg.h_2 getTypeConstructorOfTypeParameter(D_2 type);

    w0_2 getTypeConstructor(TypeArgumentMarker typeArgumentMarker);

    Collection getTypeParameters(TypeVariableMarker typeVariableMarker);

    Vg.l getTypeSystemMode(CapturedTypeMarker capturedTypeMarker);

    ConstraintPosition getTypeParameterKind(CapturedTypeMarker capturedTypeMarker);

    int getTypeParameterCount(TypeVariableMarker typeVariableMarker);

    int getTypeParameterIndexOf(DefinitelyNotNullMarker definitelyNotNullMarker);

    T_2 getUpperBound(TypeArgumentMarker typeArgumentMarker);

    List getUpperBounds(TypeVariableMarker typeVariableMarker);

    G0_2 getUpperBoundIfFlexible(TypeArgumentMarker typeArgumentMarker);

    TypeArgumentMarker getOriginalTypeConstructor(TypeArgumentMarker typeArgumentMarker);

    G0_2 getSuperTypes(CapturedTypeMarker capturedTypeMarker);

    Collection getSupertypes(TypeMarker typeMarker);

    boolean isAbstractClass(TypeArgumentMarker typeArgumentMarker);

    boolean isDynamic(TypeArgumentMarker typeArgumentMarker);

    boolean isClassType(TypeMarker typeMarker);

    boolean isCommonFinalClass(CapturedTypeMarker capturedTypeMarker);

    /**
     * One of two overloads: this one checks a DefinitelyNotNullMarker against a variable; the next
     * takes the variable alone.
     */
    boolean isCapturedType(DefinitelyNotNullMarker definitelyNotNullMarker, TypeVariableMarker typeVariableMarker);

    boolean isCapturedType(TypeVariableMarker typeVariableMarker);

    boolean isDefinitelyNotNullType(TypeVariableMarker typeVariableMarker);

    boolean isDenotable(CapturedTypeMarker capturedTypeMarker);

    boolean isEqualTypeConstructors(TypeVariableMarker typeVariableMarker, TypeVariableMarker typeVariableMarker2);

    boolean isEnumClass(TypeArgumentMarker typeArgumentMarker);

    boolean isFinalClass(TypeMarker typeMarker);

    boolean isInlineClass(TypeArgumentMarker typeArgumentMarker);

    boolean isInterface(TypeArgumentMarker typeArgumentMarker);

    boolean isIntersection(TypeVariableMarker typeVariableMarker);

    boolean isMarkedNullable(TypeMarker typeMarker);

    boolean isPrimitiveType(TypeVariableMarker typeVariableMarker);

    boolean isProjectionNotNull(u0_2 argument);

    boolean isPrimitive(TypeMarker typeMarker);

    boolean isNullableType(TypeMarker typeMarker);

    boolean isStarProjection(TypeVariableMarker typeVariableMarker);

    boolean isStubType(TypeMarker typeMarker);

    boolean isCapturedStub(TypeVariableMarker typeVariableMarker);

    boolean isTypeVariable(TypeVariableMarker typeVariableMarker);

    boolean isPrimitiveArray(TypeMarker typeMarker);

    /**
     * Takes a list of types and returns a single intersected G0_2.
     */
    G0_2 intersectTypes(ArrayList arrayList);

    T_2 makeNotNullable(TypeMarker typeMarker);

    /**
     * Returns a TypeMarker, while makeNotNullable and withNullability return T_2.
     */
    TypeMarker makeNullable(TypeMarker typeMarker);

    /**
     * The boolean picks the nullability of the result, covering both makeNullable and
     * makeNotNullable in one call.
     */
    T_2 withNullability(TypeMarker typeMarker, boolean z);
}
