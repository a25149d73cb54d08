/*
 * Type element that exposes its annotations and can be resolved against a TypeName into a
 * SimpleType.
 */
package app.types;

import java.util.Collection;

import typenames.TypeName;

public interface Annotated extends TypeElement {
    Collection getAnnotations();

    SimpleType resolve(TypeName context);
}
