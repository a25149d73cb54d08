/*
 * Builds a constructor descriptor for a class as a declaration with empty annotations, and chooses
 * its visibility from the kind of the containing class. After the base constructor runs, it
 * rejects null arguments, then picks the visibility and calls initialize with an empty list and
 * that visibility.
 */
package descriptors;

import annotations.AnnotationSet;

import descriptor.ClassCategory;
import descriptor.ClassInfo;
import descriptor.MemberKind;
import descriptor.SourceInfo;
import descriptor.Visibilities;
import descriptor.VisibilityValue;

import descriptorimpl.ConstructorDescriptorBase;

import java.util.Collections;

public class DefaultClassConstructorDescriptor extends ConstructorDescriptorBase {
    /**
     * Throws IllegalArgumentException naming the null argument: index 1 means source, and any
     * other index means containingClass.
     */
    private static void $$$reportNull$$$0(int i) {
        Object[] objArr = new Object[3];
        if (i != 1) {
            objArr[0] = "containingClass";
        } else {
            objArr[0] = "source";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/DescriptorFactory$DefaultClassConstructorDescriptor";
        objArr[2] = "<init>";
        String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
        throw new IllegalArgumentException(format);
    }

    /**
     * sealedProtected matters only for sealed classes that are neither enums nor singletons.
     */
    public DefaultClassConstructorDescriptor(ClassInfo containingClass, SourceInfo source, boolean sealedProtected) {
        super(containingClass, null, AnnotationSet.EMPTY, true, MemberKind.DECLARATION, source);
        // Because reportNull always throws, a null containingClass never reaches the kind() call
        // below.
        if (containingClass == null) {
            $$$reportNull$$$0(0);
        }
        if (source == null) {
            $$$reportNull$$$0(1);
        }
        Collections.emptyList();
        int i = DescriptorChecks.LOADED;
        ClassCategory kind = containingClass.kind();
        VisibilityValue visibility;
        // Enum classes and singletons get a private constructor; for example, an enum class skips
        // all the inner checks and ends with PRIVATE.
        if (kind != ClassCategory.ENUM_CLASS && !kind.isSingleton()) {
            // Sealed classes get PROTECTED when sealedProtected is true and PRIVATE when it is
            // false.
            if (DescriptorChecks.isSealedClass(containingClass)) {
                if (sealedProtected) {
                    visibility = Visibilities.PROTECTED;
                    if (visibility == null) {
                        DescriptorChecks.reportNull(50);
                        throw null;
                    }
                } else {
                    visibility = Visibilities.PRIVATE;
                    if (visibility == null) {
                        DescriptorChecks.reportNull(51);
                        throw null;
                    }
                }
            } else if (DescriptorChecks.isAnonymousObject(containingClass)) {
                visibility = Visibilities.DEFAULT;
                if (visibility == null) {
                    DescriptorChecks.reportNull(52);
                    throw null;
                }
            } else {
                visibility = Visibilities.PUBLIC;
                if (visibility == null) {
                    DescriptorChecks.reportNull(53);
                    throw null;
                }
            }
        } else {
            visibility = Visibilities.PRIVATE;
            if (visibility == null) {
                DescriptorChecks.reportNull(49);
                throw null;
            }
        }
        initialize(Collections.emptyList(), visibility);
    }
}
